package widget;

/** Told of the page that VistaDeslizante settles on; Jh is the listener the app registers. */
public interface OnCambioVistaListener {}
