// Stand-in for the ads SDK's built ad request: its parameters, a number and a text.
package app.ads;

public final class AdRequest {
    public final AdParams params;
    public final int number;
    public final String text;

    public AdRequest(AdParams params, int number, String text) {
        this.params = params;
        this.number = number;
        this.text = text;
    }
}
