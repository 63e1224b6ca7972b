/*
 * Shows a long toast, using the app instance as its context.
 */
package com.calnedor.fczbx.utils;

import android.widget.Toast;

import com.calnedor.fczbx.app.App;

public class ToastUitl {
    public static void showLong(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
