/*
 * Robolectric tests for the AppUtils helpers. They check the inclusive range of randomInt, an
 * alert dialog that cannot be cancelled and sends every button to one listener, the test devices
 * in the ad request, and the store-page intents started by rateApp and openStorePage. Each test
 * runs a helper against the Robolectric application or a set-up MainActivity and reads the result
 * through shadows.
 */
package com.garrelin.jacksoncombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void randomIntIncludesBothBounds() {
        // Each value from 2 to 5 maps to index value - 2, so 0 to 3. Only the two ends are
        // asserted, because they show the range includes both bounds; over 300 draws a bound that
        // never comes up is unlikely.
        boolean[] seen = new boolean[4];
        for (int i = 0; i < 300; i++) {
            int value = AppUtils.randomInt(2, 5);
            assertTrue(value >= 2 && value <= 5);
            seen[value - 2] = true;
        }
        assertTrue(seen[0] && seen[3]);
    }

    @Test
    public void theAlertDialogStaysUpAndSendsEveryButtonToOneListener() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        List<Integer> clicks = new ArrayList<>();
        AlertDialog dialog = (AlertDialog) AppUtils.showAlertDialog(activity, "Title", "Message",
                "Yes", "No", "Later", (d, which) -> clicks.add(which));
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs any click handling posted there before the list is compared,
        // so the recorded order is positive, negative, neutral.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
                AlertDialog.BUTTON_NEUTRAL), clicks);

        // Without a negative button the neutral one still shows
        AlertDialog two = (AlertDialog) AppUtils.showAlertDialog(activity, "Title", "Message",
                "Yes", null, "Later", (d, which) -> clicks.add(which));
        // With a null label the negative button still exists but is GONE, so getButton can be
        // called on it safely.
        assertEquals(View.GONE, two.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.VISIBLE, two.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
    }

    @Test
    public void theAdRequestCarriesTheTestDevices() {
        assertTrue(AppUtils.createAdRequest().isTestDevice(AppUtils.testDeviceIds[0]));
        assertFalse(AppUtils.createAdRequest().isTestDevice("another device"));
    }

    /**
     * Registers a fake store activity for ACTION_VIEW on the given URI. With checkActivities on,
     * Robolectric throws when a started intent resolves to nothing, so these registrations decide
     * which URIs the helpers can open.
     */
    private static void handles(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "StoreActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void theStorePageOpensInTheStoreAppOrElseOnTheWeb() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // At this point only the web URI resolves, so rateApp is expected to start the web page
        // for this app's own package name.
        handles("https://play.google.com/store/apps/details?id=" + name);
        AppUtils.rateApp(RuntimeEnvironment.getApplication());
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + name, web.getDataString());

        handles("market://details?id=other");
        // Once the market URI resolves, openStorePage starts it for the package named in the call.
        AppUtils.openStorePage(RuntimeEnvironment.getApplication(), "other");
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=other", market.getDataString());
        // FLAG_ACTIVITY_NEW_TASK is needed because the helper is called with the application
        // context, and Android requires a new task when an activity is started from outside an
        // activity.
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
