package tracking;

import alarm.RalraBexConstants;

import app.promo.HttpStatusListener;

import http.ListenerBase;

import pelmeria.RalraBex.RalraBex_Activity;

/** Sends one error report, with the device's data, to the maker's server on a thread of its own. */
public final class PetHttpRequest extends Thread {
    public final String tag, trace;
    // cleared by HttpStatusListener mode 1 when the request ends
    public boolean waitingResponse;

    public PetHttpRequest(String tag, String trace) {
        super();
        this.tag = tag;
        this.trace = trace;
    }

    @Override public void run() {
        RalraBexConstants state = RalraBex_Activity.appState;
        if (state == null || state.deviceInfo == null || state.baseUrl == null) return;
        ListenerBase request = new HttpStatusListener(this, 1);
        waitingResponse = true;
        request.send(state.baseUrl + state.urlPath, "InfoErroresApp",
                ListenerBase.deviceData(",'Error':'" + tag.replace('\'', '"') + "','Traza':'" + String.valueOf(trace).replace('\'', '"') + "'"));
        while (waitingResponse) {
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
    }
}
