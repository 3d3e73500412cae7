/*
 * Static helpers used around the app: a random integer in a range, a modal alert dialog, an ad
 * request tagged with test devices, and opening a store listing. Each method stands alone, and the
 * only shared state is the test device list.
 */
package com.garrelin.jacksoncombat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdRequest;

import java.util.Random;

public class AppUtils {

    public static String[] testDeviceIds = { "YOUR_TEST_DEVICE_ID" };

    /**
     * Returns a value in [min, max] inclusive: for min 3 and max 5, nextInt(3) gives 0..2, and
     * adding 3 gives 3..5. Needs max >= min, because nextInt rejects a bound below one.
     */
    public static int randomInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt(max - min + 1) + min;
    }

    /**
     * All buttons share one listener, which tells them apart by its which argument. Back presses
     * and outside touches are ignored, so only a button closes the dialog, which is already
     * showing when returned.
     */
    public static Dialog showAlertDialog(Context context, String title, String msg, String positive, String negative, String neutral, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positive, listener);

        builder.setCancelable(false);
        builder.setNegativeButton(negative, listener);
        if (neutral != null)
            builder.setNeutralButton(neutral, listener);

        Dialog ac = builder.create();
        ac.setCanceledOnTouchOutside(false);
        ac.show();
        return ac;
    }

    public static AdRequest createAdRequest() {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        for (int i = 0; i < testDeviceIds.length; i++) {
            adRequest.addTestDevice(testDeviceIds[i]);
        }
        return adRequest.build();
    }

    public static void rateApp(Context context) {
        openStorePage(context, context.getPackageName());
    }

    /**
     * Tries the store app's market scheme first, and falls back to the https listing when no
     * activity handles it. NEW_TASK lets a non-activity context start either one.
     */
    public static void openStorePage(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
