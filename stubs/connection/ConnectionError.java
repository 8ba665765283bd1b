// Stand-in for the ads SDK's ConnectionResult, handed to ApiClient.onError.
package connection;

public final class ConnectionError {
}
