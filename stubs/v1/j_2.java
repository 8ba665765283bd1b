// Stand-in for the ads SDK's load error (shortened name): made from a code and a message, which nothing reads.
package v1;

public final class j_2 {
    public j_2(int code, String message) {
    }
}
