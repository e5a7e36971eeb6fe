/*
 * Walks the launcher path end to end, printing what each step shows and asserting where it stops.
 * The test loop runs up to ten rounds. Each round idles the main looper for a second, then reacts
 * to what appeared. A screen started for result is built, printed, torn down and answered with
 * RESULT_CANCELED while the main activity is stopped and restarted. A one-button dialog is
 * clicked, and any other dialog ends the walk. start turns an intent into a built, printed
 * activity, and print walks a view tree collecting its visible texts and buttons.
 */
package com.lorsaza.gphone.aDataOnOff.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program as Android does: Robolectric creates the Application and the providers that
 * the manifest names, then the MAIN/LAUNCHER activity is started, and what each screen and dialog
 * shows is printed. Like a user, it leaves each screen that opens with Back and answers each
 * one-button notice; it stops at the first dialog that offers a choice.
 * Run: mvn -B -q test -Dtest=LaunchMainTest
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMainTest {
    @Test
    public void launcherGoesThroughItsStepsToTheLicenceRefusal() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        System.out.println("== application " + ctx.getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        // The first activity in this package that answers MAIN/LAUNCHER is the one started; get(0)
        // throws if the manifest declares none.
        String name = ctx.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        ActivityController<? extends Activity> started = start(launch.setClassName(ctx, name));
        Activity main = started.get();

        List<Integer> pages = new ArrayList<>();
        Dialog choice = null;
        // Ten rounds bound the walk. If no choice dialog appears, choice stays null and the later
        // findViewById throws NullPointerException.
        for (int i = 0; i < 10 && choice == null; i++) {
            // Advances the looper clock by one second and runs the tasks due by then, so delayed
            // steps get to show.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
            Dialog dlg = ShadowDialog.getLatestDialog();
            if (opened != null) {
                // Each opened page's "sp" extra, or 0 if it is absent, is recorded to check the
                // order of pages.
                pages.add(opened.intent.getIntExtra("sp", 0));
                // The main activity is stopped before the page runs and restarted after the
                // result, the lifecycle it sees when another screen covers it and is closed.
                started.pause().stop();
                start(opened.intent).pause().stop().destroy();
                // The page is answered as Back would answer it: cancelled, with no data.
                shadowOf(main).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
                started.restart().resume();
            } else if (dlg != null && dlg.isShowing()) {
                List<Button> buttons = print("dialog", dlg.getWindow().getDecorView());
                // Exactly one button counts as a notice to accept; any other count, including
                // none, ends the loop with this dialog kept as the choice.
                if (buttons.size() == 1) {
                    buttons.get(0).performClick();
                } else {
                    choice = dlg;
                }
            }
        }
        TextView msg = choice.findViewById(android.R.id.message);
        assertEquals(ctx.getString(R.string.mlic_msg), msg.getText().toString());
        // Quick help, then what's new, came first; nothing led on past the refusal.
        assertEquals("[4, 1]", pages.toString());
        // Nothing was started after the choice dialog appeared.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // Resolves the class named by the intent's component; throws if it is missing or not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        Bundle extras = intent.getExtras();
        // Extras are added to the heading only when the bundle exists and is not empty.
        print("screen " + cls.getName() + (extras != null && extras.size() > 0 ? " " + extras : ""), c.get().getWindow().getDecorView());
        return c;
    }

    /** Prints the texts shown under root; returns the buttons among them. */
    private static List<Button> print(String what, View root) {
        System.out.println("== " + what);
        List<Button> buttons = new ArrayList<>();
        // views works as a queue: children are appended while the index moves forward, so the tree
        // is visited breadth-first without recursion.
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            // A view that is not visible is skipped along with its whole subtree, because its
            // children are never queued.
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                // Button is a subclass of TextView, so buttons pass the check above and are
                // printed in square brackets; views with empty text are not printed.
                System.out.println((v instanceof Button ? "  [" : "  ") + ((TextView) v).getText() + (v instanceof Button ? "]" : ""));
                if (v instanceof Button) {
                    buttons.add((Button) v);
                }
            }
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    views.add(((ViewGroup) v).getChildAt(c));
                }
            }
        }
        return buttons;
    }
}
