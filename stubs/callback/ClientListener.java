// Stand-in for the ads SDK's client callbacks, handed to ApiClient.addListener.
package callback;

public interface ClientListener {
}
