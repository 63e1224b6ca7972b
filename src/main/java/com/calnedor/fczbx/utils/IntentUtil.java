/*
 * Starts an activity by its class from any context. A context that is not an activity, such as the
 * application, gets FLAG_ACTIVITY_NEW_TASK, which Android requires there.
 */
package com.calnedor.fczbx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentUtil {
    public static void startActivity(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
