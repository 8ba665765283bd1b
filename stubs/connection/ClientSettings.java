// Stand-in for the ads SDK's ClientSettings, handed to ApiClient.configure.
package connection;

public final class ClientSettings {
}
