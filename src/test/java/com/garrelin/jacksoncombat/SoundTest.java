/*
 * Checks the sound settings screen and the music service against Robolectric's media shadows. A
 * LocalService is bound before each test, and its private player and soundPool fields are read by
 * reflection to see what it plays. The setting is read back from default shared preferences under
 * the key "sound setting". The tests cover the toggle button with its image and music, playing,
 * pausing and stopping each track, starting by command, and the five sound effects.
 */
package com.garrelin.jacksoncombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import com.garrelin.jacksoncombat.sound.LocalService;
import com.garrelin.mario.adventure.superjump.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    private LocalService service;

    @Before
    public void setUp() {
        service = Host.bindLocalService();
    }

    /**
     * Null whenever no music is loaded. The name must match the service's field, or reflection
     * fails.
     */
    private MediaPlayer music() {
        return ReflectionHelpers.getField(service, "player");
    }

    /**
     * The raw resource the player was set from. It needs a player, so call it only while music is
     * loaded.
     */
    private int track() {
        return shadowOf(music()).getSourceResId();
    }

    /**
     * Null until the setting has been written once.
     */
    private static String setting() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("sound setting", null);
    }

    @Test
    public void theSoundButtonTogglesTheSettingTheImageAndTheMusic() {
        SoundConfActivity settings = Robolectric.setupActivity(SoundConfActivity.class);
        assertEquals(R.drawable.btn_sound_on,
                shadowOf(settings.soundButton.getBackground()).getCreatedFromResId());
        settings.soundButton.performClick();
        assertEquals("off", setting());
        assertEquals(R.drawable.btn_sound_off,
                shadowOf(settings.soundButton.getBackground()).getCreatedFromResId());
        // Turning sound off leaves no player at all, not a paused one.
        assertNull(music());
        settings.soundButton.performClick();
        assertEquals("on", setting());
        assertEquals(R.drawable.btn_sound_on,
                shadowOf(settings.soundButton.getBackground()).getCreatedFromResId());
        // Turning it back on starts the main screen track.
        assertEquals(R.raw.background_main_screen, track());

        settings.findViewById(R.id.ID_soundconf_btn_back).performClick();
        assertTrue(settings.isFinishing());

        // A tap before the service has connected still changes the setting
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), LocalService.class));
        // Binding to LocalService now fails, so this screen never gets a service, and the click
        // must still store off.
        SoundConfActivity early = Robolectric.setupActivity(SoundConfActivity.class);
        early.soundButton.performClick();
        assertEquals("off", setting());
    }

    @Test
    public void theServicePlaysPausesAndStopsEachTrack() {
        service.playMusic(LocalService.MusicTrack.LEVEL_COMPLETE);
        assertEquals(R.raw.background4_level_complete, track());
        assertTrue(music().isPlaying());
        MediaPlayer playing = music();
        // Asking for another track while one plays keeps the current player, so GAME_OVER does not
        // replace LEVEL_COMPLETE here.
        service.playMusic(LocalService.MusicTrack.GAME_OVER);
        assertSame(playing, music());
        service.pauseMusic();
        assertFalse(music().isPlaying());
        // The paused track is released when the next one starts
        MediaPlayer paused = music();
        service.playMusic(LocalService.MusicTrack.GAME_OVER);
        // END is the shadow's state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        assertTrue(music().isPlaying());
        service.stopMusic();
        assertNull(music());

        service.playMusic(LocalService.MusicTrack.GAME_OVER);
        assertEquals(R.raw.background5_game_over, track());
        service.stopMusic();
        service.playMusic(LocalService.MusicTrack.GAME_SCREEN);
        // The game screen track is picked from four backgrounds, so any of them passes.
        assertTrue(List.of(R.raw.background1, R.raw.background2, R.raw.background3, R.raw.background4)
                .contains(track()));
        service.stopMusic();

        // The extra under "sound setting" switches the music: off drops the player, and on starts
        // the main screen track.
        service.onStartCommand(new Intent().putExtra("sound setting", "off"), 0, 1);
        assertNull(music());
        service.onStartCommand(new Intent().putExtra("sound setting", "on"), 0, 1);
        assertEquals(R.raw.background_main_screen, track());
    }

    @Test
    public void theServicePlaysTheFiveSoundEffects() {
        SoundPool sounds = ReflectionHelpers.getField(service, "soundPool");
        // Must list the files in the declaration order of SoundEffect.values(), since index i
        // pairs each file with an effect.
        int[] files = { R.raw.eat_coin, R.raw.eat_star, R.raw.fire, R.raw.jump, R.raw.mario_die };
        LocalService.SoundEffect[] effects = LocalService.SoundEffect.values();
        for (int i = 0; i < effects.length; i++) {
            // Checked as unplayed first, so the assertion after the call proves that this call
            // played it.
            assertFalse(shadowOf(sounds).wasResourcePlayed(files[i]));
            service.playSoundEffect(effects[i]);
            assertTrue(shadowOf(sounds).wasResourcePlayed(files[i]));
        }
    }
}
