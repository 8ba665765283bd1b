package listener;

/** Told of each key that reaches RichEditText before the input method (RichEditText.onKeyPreIme). */
public interface KeyPreImeListener {
    void onKeyPreIme();
}
