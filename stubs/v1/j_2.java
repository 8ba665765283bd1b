// Stand-in for the ads SDK's load error (shortened name): a code and a message.
package v1;

public final class j_2 {
    public final int a;
    public final String b;

    public j_2(int code, String message) {
        a = code;
        b = message;
    }
}
