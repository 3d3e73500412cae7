/*
 * Checks that the shop grants items only for paid billing flows and records them in the game
 * database. The first test opens the shop from the win screen and goes through an unpaid round,
 * then one paid purchase with its success dialog, then the skip button. The second test buys
 * through each of the six buttons in turn.
 */
package com.garrelin.jacksoncombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.garrelin.jacksoncombat.data.GameDatabase;
import com.garrelin.mario.adventure.superjump.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Buy buttons in screen order. eachSkuGrantsItsOwnAmount pairs index i with bullets[i] and
     * seconds[i], so this order must match those arrays.
     */
    private static final int[] BUY = { R.id.ID_shop_bt_buy_1, R.id.ID_shop_bt_buy_2, R.id.ID_shop_bt_buy_3,
        R.id.ID_shop_bt_buy_4, R.id.ID_shop_bt_buy_5, R.id.ID_shop_bt_buy_6 };

    @Before
    public void setUp() {
        Host.newInstall();
        Host.bindLocalService();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaidPurchaseGrantsItsItemsAndShowsTheNewTotals() {
        WinActivity win = Robolectric.setupActivity(WinActivity.class);
        win.findViewById(R.id.ID_win_btn_shop).performClick();
        // The win screen opens the shop for a result, and its intent is reused to build the shop,
        // so the shop starts with what the win screen asked for.
        Intent open = shadowOf(win).getNextStartedActivityForResult().intent;
        assertEquals(ShopItemActivity.class.getName(), open.getComponent().getClassName());

        // Registered before the shop is built, because a price query is answered at once from the
        // registered list. The bullet_500 price is the one that shows on button 2.
        BillingClient.registerSkuDetails(new SkuDetails("bullet_500", "$1.99"));
        ShopItemActivity shop = Robolectric.buildActivity(ShopItemActivity.class, open).setup().get();
        assertEquals("$1.99", ((TextView) shop.findViewById(R.id.ID_shop_bt_buy_2_price)).getText().toString());

        // Unpaid, as the store answers by default: nothing is granted and no dialog shows
        for (int id : BUY)
            shop.findViewById(id).performClick();
        GameDatabase database = GameDatabase.getInstance(shop);
        assertEquals(0, database.getBuyBullet());
        assertEquals(0, database.getBuyTime());
        assertNull(ShadowDialog.getLatestDialog());

        // launchBillingFlow clears the token after one delivery, so only the next click is paid.
        // The loop in the second test arms a fresh token each round for the same reason.
        BillingClient.setPendingPurchase("token");
        shop.findViewById(R.id.ID_shop_bt_buy_1).performClick();
        assertEquals(150, database.getBuyBullet());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(shop.getString(R.string.info_Success), text(dialog, R.id.ID_infodgl_tv_00));
        assertEquals("-150 " + shop.getString(R.string.info_Dan), text(dialog, R.id.ID_infodgl_tv_02));
        assertEquals("-0 s " + shop.getString(R.string.info_MacGiap), text(dialog, R.id.ID_infodgl_tv_03));

        shop.findViewById(R.id.ID_shop_btn_skip).performClick();
        assertEquals(11, shadowOf(shop).getResultCode());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void eachSkuGrantsItsOwnAmount() {
        ShopItemActivity shop = Robolectric.setupActivity(ShopItemActivity.class);
        GameDatabase database = GameDatabase.getInstance(shop);
        // Running totals, since each paid click adds to what earlier ones granted. Button 2 adds
        // 500 bullets (150 + 500 = 650) and button 3 adds 1000. Buttons 4 to 6 add no bullets but
        // 50, 200 and 500 seconds (50 + 200 = 250).
        int[] bullets = { 150, 650, 1650, 1650, 1650, 1650 };
        int[] seconds = { 0, 0, 0, 50, 250, 750 };
        for (int i = 0; i < BUY.length; i++) {
            BillingClient.setPendingPurchase("token " + i);
            shop.findViewById(BUY[i]).performClick();
            assertEquals(bullets[i], database.getBuyBullet());
            assertEquals(seconds[i], database.getBuyTime());
        }
    }
}
