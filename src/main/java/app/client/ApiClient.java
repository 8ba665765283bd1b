/*
 * Contract for a connectable API client: its connection lifecycle, state and error queries,
 * configuration from settings and a set, error delivery and listener registration.
 */
package app.client;

import connection.ClientSettings;
import connection.ConnectionError;
import callback.ClientListener;

import com.google.android.gms.common.Feature;

import java.util.Set;

public interface ApiClient {
    boolean isConnected();

    Set getScopes();

    void disconnect(String message);

    int getErrorCode();

    boolean isReady();

    Feature[] getFeatures();

    void connect();

    void configure(ClientSettings clientSettings, Set set);

    String getName();

    void onError(ConnectionError connectionError);

    void addListener(ClientListener clientListener);

    void release();

    boolean isActive();
}
