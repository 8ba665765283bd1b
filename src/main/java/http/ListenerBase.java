package http;

import app.task.TaskRunnable;

import data.KeyValueStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import pelmeria.RalraBex.RalraBex_Activity;

/**
 * One request to the maker's server (also named requests.ListenerBase). send() posts the request
 * name and its data on a thread of its own (TaskRunnable 5, which calls process); onStatus hears
 * each status: 2 sending, 5 done (response holds the answer), negative failed.
 */
public abstract class ListenerBase {
    public String url, name, data, response;
    public int status;

    public abstract void onStatus(int status);

    public final void setStatus(int status) {
        this.status = status;
        onStatus(status);
    }

    public final void send(String url, String name, String data) {
        this.url = url;
        this.name = name;
        this.data = data;
        response = null;
        new Thread(new TaskRunnable(this, 5)).start();
    }

    public final void process() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("Pet=" + URLEncoder.encode(name, "UTF-8") + "&Dat=" + URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != 200) {
                setStatus(-1);
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            response = body.toString("UTF-8");
            setStatus(5);
        } finally {
            connection.disconnect();
        }
    }

    /** The request data: the app's name, the device's data and the given extra fields ("'Key':'value',…"). */
    public static String deviceData(String extra) {
        KeyValueStore device = RalraBex_Activity.appState.deviceInfo;
        return "{'NombApp':'" + RalraBex_Activity.appState.appName + "','Id':'" + device.get("Id")
                + "','Fabricante':'" + device.get("Fabricante") + "','ModeloDisp':'" + device.get("ModeloDisp")
                + "','VApi':'" + device.get("VApi") + "','VSoft':'" + device.get("VSoft") + "'" + extra + "}";
    }
}
