/*
 * Callback told a new code when it changes, or told of a reset.
 */
package app.client;

public interface StateListener {
    void onCodeChanged(int code);
    void onReset();
}
