/*
 * Robolectric tests for two things each screen does. First, the phone-call listener a screen
 * registers should pause the LocalService music, or stop it on the high-score screen. Second, the
 * ad screens should put one banner into their admob region. setUp makes a fresh install and binds
 * the service. The call helper restarts the main-screen track, passes a call state straight to the
 * listener held by the screen's TelephonyManager, and returns the service's private player field
 * for inspection.
 */
package com.garrelin.jacksoncombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;

import com.garrelin.jacksoncombat.sound.LocalService;
import com.garrelin.mario.adventure.superjump.R;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallsAndAdsTest {

    private LocalService service;

    @Before
    public void setUp() {
        Host.newInstall();
        service = Host.bindLocalService();
    }

    private MediaPlayer call(Activity screen, int state) {
        // Stopping and then playing gives every call a freshly started track, so the player's
        // state reflects only that call.
        service.stopMusic();
        service.playMusic(LocalService.MusicTrack.MAIN_SCREEN);
        // The phone tells the listener that this screen registered last
        TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).getListener().onCallStateChanged(state, "5550100");
        return ReflectionHelpers.getField(service, "player");
    }

    @Test
    public void aCallPausesTheMusicAndStopsItOnTheHighScores() {
        Class<?>[] pausing = { WinActivity.class, SoundConfActivity.class, SelectLevelActivity.class,
            ShopItemActivity.class };
        List<ActivityController<? extends Activity>> open = new ArrayList<>();
        for (Class<?> kind : pausing) {
            open.add(Robolectric.buildActivity(kind.asSubclass(Activity.class)).setup());
            Activity screen = open.get(open.size() - 1).get();
            // Ringing and off-hook must each leave the player paused, and idle must resume it. The
            // same player object survives throughout, unlike on the high-score screen below.
            assertFalse(kind.getSimpleName(), call(screen, TelephonyManager.CALL_STATE_RINGING).isPlaying());
            assertFalse(kind.getSimpleName(), call(screen, TelephonyManager.CALL_STATE_OFFHOOK).isPlaying());
            assertTrue(kind.getSimpleName(), call(screen, TelephonyManager.CALL_STATE_IDLE).isPlaying());
        }
        open.add(Robolectric.buildActivity(HighScoreActivity.class).setup());
        Activity scores = open.get(open.size() - 1).get();
        // On the high-score screen a call leaves the player field null, which shows the music was
        // stopped and released rather than paused.
        assertNull(call(scores, TelephonyManager.CALL_STATE_RINGING));
        assertNull(call(scores, TelephonyManager.CALL_STATE_OFFHOOK));

        // A closed screen hears no more calls
        for (ActivityController<? extends Activity> screen : open)
            screen.pause().stop().destroy();
        // After every screen has been paused, stopped and destroyed, setting the ringing state
        // reaches only listeners that are still registered. Music that keeps playing shows each
        // screen removed its listener while closing.
        service.playMusic(LocalService.MusicTrack.MAIN_SCREEN);
        shadowOf((TelephonyManager) scores.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(service, "player")).isPlaying());
    }

    @Test
    public void theAdScreensShowTheBanner() {
        Class<?>[] screens = { WinActivity.class, SoundConfActivity.class, SelectLevelActivity.class };
        for (Class<?> kind : screens) {
            Activity screen = Robolectric.setupActivity(kind.asSubclass(Activity.class));
            LinearLayout region = screen.findViewById(R.id.admobRegion);
            // Exactly one child, an AdView, so each screen adds its banner once.
            assertEquals(1, region.getChildCount());
            assertTrue(region.getChildAt(0) instanceof AdView);
        }
    }
}
