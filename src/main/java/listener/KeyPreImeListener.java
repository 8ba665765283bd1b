package listener;

/** Told of each key that reaches RichEditText before the input method (RichEditText.onKeyPreIme). */
public interface KeyPreImeListener {
    default void onKeyPreIme() {}
}
