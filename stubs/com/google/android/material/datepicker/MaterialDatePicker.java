// Stand-in for Material's MaterialDatePicker: J() is its confirm step (under its shrunk name); its caller throws right
// after, so J never returns.
package com.google.android.material.datepicker;

public class MaterialDatePicker {
    public void J() { throw new IllegalStateException("No date selection to confirm"); }
}
