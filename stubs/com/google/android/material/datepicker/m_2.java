// Stand-in for Material's date picker: J() is its confirm step; its caller throws right after, so J never returns.
package com.google.android.material.datepicker;

public class m_2 {
    public void J() { throw new IllegalStateException("No date selection to confirm"); }
}
