/*
 * Resolves the app's launcher activity by asking the package manager for a MAIN/LAUNCHER intent
 * limited to the app's own package, starts that activity under Robolectric, and prints the visible
 * view tree under its content root. The test method does the lookup and startup, then hands the
 * content view to the recursive print helper. The helper walks the tree depth first and adds two
 * spaces of indent per level.
 */
package com.calnedor.fczbx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the launcher activity that the manifest names, against the API server at the fczbx.server
 * setting (by default this machine's), and prints the views its screen shows. Run by start-app.sh.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match only; if the manifest declares no launcher activity, the list is
        // empty and get(0) throws IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        // The activity class is loaded by the name in the resolved info, and the unchecked cast is
        // the reason for the warning suppression on the method.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // The intent gets the resolved component, so the activity receives the launcher intent;
        // setup() takes it through create, start and resume.
        Activity activity = Robolectric.buildActivity(type, intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).setup().get();
        // Lets 500 of idle time pass through AppTest before the screen is read, so work posted
        // during setup can still change the views.
        AppTest.idle(500);
        System.out.println("Screen of " + type.getSimpleName() + ":");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    /**
     * An invisible or gone view returns before the recursion, so its whole subtree is left out of
     * the printout.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only positive ids are named; a view without an id has View.NO_ID (-1) and prints by
        // class alone.
        if (view.getId() > 0) line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            // getCurrentItem is zero-based, so the first of three pages prints as "page 1 of 3".
            line.append(" page ").append(pager.getCurrentItem() + 1).append(" of ").append(pager.getAdapter().getCount());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
