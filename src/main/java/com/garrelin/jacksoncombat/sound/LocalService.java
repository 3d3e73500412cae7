/*
 * Runs as a bound and started Android service that owns one looping MediaPlayer for background
 * music and a SoundPool of short effects. onCreate loads the five effects and maps each
 * SoundEffect to its pool id, which playSoundEffect then plays at the music stream's current
 * volume. playMusic, stopMusic and pauseMusic share the single player field, and onDestroy and
 * onError release it. Clients reach the instance through LocalBinder, and a start intent whose
 * sound setting extra is on resumes music or starts the main screen track.
 */
package com.garrelin.jacksoncombat.sound;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.garrelin.mario.adventure.superjump.R;

import java.util.HashMap;
import java.util.Random;

public class LocalService extends Service implements MediaPlayer.OnErrorListener {
    public enum MusicTrack {
        MAIN_SCREEN,
        LEVEL_COMPLETE,
        GAME_OVER,
        GAME_SCREEN
    }
    private final IBinder binder = new LocalBinder();
    MediaPlayer player;
    private int pausePosition = 0;
    private SoundPool soundPool;
    private HashMap<SoundEffect, Integer> soundIds;

    public LocalService() {
    }

    public void pauseMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
            pausePosition = player.getCurrentPosition();
        }
    }

    /**
     * Does nothing while music is already playing, so a request for a different track only takes
     * effect after pauseMusic or stopMusic. Otherwise the previous player is released first, so
     * only one player exists at a time.
     */
    public void playMusic(MusicTrack track) {
        if (player != null && player.isPlaying()) {
            return;
        }
        stopMusic();
        switch (track) {
            case MAIN_SCREEN:
                player = MediaPlayer.create(this, R.raw.background_main_screen);
                break;
            case LEVEL_COMPLETE:
                player = MediaPlayer.create(this, R.raw.background4_level_complete);
                break;
            case GAME_OVER:
                player = MediaPlayer.create(this, R.raw.background5_game_over);
                break;
            case GAME_SCREEN:
                // randomly plays one of the sounds
                String soundPath = "background" + (new Random().nextInt(4) + 1);
                // The resource is found by name at run time, so raw resources named background1
                // through background4 are expected. MediaPlayer.create returns null if loading
                // fails, and the null check below handles that.
                int resID = getResources().getIdentifier(soundPath, "raw", getPackageName());
                player = MediaPlayer.create(this, resID);
                break;
        }

        if (player != null) {
            player.setLooping(true);
            player.setVolume(50, 50);
            player.start();
        }
    }
    public void playSoundEffect(SoundEffect effect) {
        AudioManager audioManager = (AudioManager) getSystemService(
                Context.AUDIO_SERVICE);
        // The cast makes the division floating point, so a stream volume of 6 out of 15 gives 0.4
        // rather than 0.
        float volume = (float) audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC)
                / audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Unboxing the map value requires the effect to have been loaded in onCreate.
        int soundId = soundIds.get(effect);
        soundPool.play(soundId, volume, volume, 1, 0, 1f);
    }

    public void stopMusic() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Up to 16 effects can sound at once on the music stream.
        soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<SoundEffect, Integer>();
        soundIds.put(SoundEffect.EAT_STAR,
                soundPool.load(this, R.raw.eat_star, 1));
        soundIds.put(
                SoundEffect.EAT_COIN,
                soundPool.load(this, R.raw.eat_coin, 1));
        soundIds.put(
                SoundEffect.FIRE,
                soundPool.load(this, R.raw.fire, 1));
        soundIds.put(
                SoundEffect.JUMP,
                soundPool.load(this, R.raw.jump, 1));
        soundIds.put(
                SoundEffect.DIE,
                soundPool.load(this, R.raw.mario_die, 1));
    }

    @Override
    public void onDestroy() {
        Log.d("===================", "service destroyed");
        super.onDestroy();
        // Both the pool and the player are released; the finally clears the field even if stop
        // throws.
        soundPool.release();
        if (player != null) {
            try {
                player.stop();
                player.release();
            } finally {
                player = null;
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(this, "music player failed", Toast.LENGTH_SHORT).show();
        if (player != null) {
            try {
                player.stop();
                player.release();
            } finally {
                player = null;
            }
        }
        // Returning false tells MediaPlayer that the error was not handled here.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String setting = intent.getStringExtra("sound setting");
            if (setting != null && setting.equals("on")) {
                // An existing player, such as one paused by pauseMusic, resumes where it stopped;
                // otherwise the main screen track starts.
                if (player != null) {
                    player.start();
                } else {
                    playMusic(MusicTrack.MAIN_SCREEN);
                }
            }
        }
        // if system kills the service (due to low memory), the service
        // will be recreated when memory is recovered and onStartCommand() will be called
        // the Intent parameter will be set as null
        // return START_STICKY indicates that the service should be left running
        // and wait until start command
        return START_STICKY;
    }

    public class LocalBinder extends Binder {
        public LocalService getService() {
            return LocalService.this;
        }
    }

    public enum SoundEffect {
        EAT_COIN,
        EAT_STAR,
        FIRE,
        JUMP,
        DIE
    }
}
