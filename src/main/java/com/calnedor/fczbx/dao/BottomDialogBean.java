/*
 * Read-only holder of a text value and a checked flag.
 */
package com.calnedor.fczbx.dao;

public class BottomDialogBean {
    private String data;
    private boolean checked;

    public String getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }
}
