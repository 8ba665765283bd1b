/*
 * Sends one GET to the given URL and logs a warning for any status outside 200–299 or any error;
 * the connection is closed afterwards.
 */
package network;

import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/** Pings a URL once with a GET and logs an answer outside 200-299 (the pinger run by diagnostics.WorkerThread 1). */
public final class PingSender {
    public PingSender(Context context) {
        super();
    }

    public final void send(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Reading the status sends the request and waits for the answer.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) Log.w("HttpUrlPinger", "Received non-success response code " + code + " from pinging URL: " + url);
        } catch (Exception e) {
            Log.w("HttpUrlPinger", "Error while pinging URL: " + url + ". " + e.getMessage(), e);
        } finally {
            // Runs after errors too; null when opening the connection threw.
            if (connection != null) connection.disconnect();
        }
    }
}
