package widget;

/** Told of the page that VistaDeslizante settles on; app.ralrabex.list.NotePagerAdapter is the listener the app registers. */
public interface OnCambioVistaListener {}
