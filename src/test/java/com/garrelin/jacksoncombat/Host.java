package com.garrelin.jacksoncombat;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.garrelin.jacksoncombat.data.GameDatabase;
import com.garrelin.jacksoncombat.map.TileMap;
import com.garrelin.jacksoncombat.sound.LocalService;
import com.garrelin.mario.adventure.superjump.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Iterator;

/**
 * Does the part of a phone that Robolectric leaves out, and no more.
 */
final class Host {

    private Host() {
    }

    /**
     * Robolectric connects a null binder unless told which service to bind, and decodes no media:
     * a real LocalService is bound, and every sound file counts as one second long.
     */
    static LocalService bindLocalService() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        LocalService service = Robolectric.setupService(LocalService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LocalService.class),
                service.onBind(null));
        return service;
    }

    /** Each test starts from a new install: the shared database instance is dropped. */
    static void newInstall() {
        GameDatabase old = ReflectionHelpers.getStaticField(GameDatabase.class, "instance");
        if (old != null)
            ((SQLiteDatabase) ReflectionHelpers.getField(old, "db")).close();
        ReflectionHelpers.setStaticField(GameDatabase.class, "instance", null);
        SelectBoardActivity.setSelectedBoard(1);
    }

    /** Starts GameActivity as SelectLevelActivity does and waits for its delayed load. */
    static ActivityController<GameActivity> startGame(int board, int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("level", level).putExtra("selected board", board);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return game;
    }

    /**
     * The phone's surface callback, which Robolectric never makes: the game view gets its size.
     */
    static GameView surface(GameActivity activity, int width, int height) {
        GameView view = (GameView) ((ViewGroup) activity.findViewById(R.id.ID_surface_view)).getChildAt(0);
        view.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, width, height);
        return view;
    }

    /** Steps the game as GameLoop does, 16 ms a frame, while the view's mode is 1. */
    static void step(GameView view, int frames) {
        for (int i = 0; i < frames && view.mode == 1; i++) {
            if (!view.isGamePaused()) {
                view.update(16);
                view.drawFrame(new Canvas());
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void touch(android.view.View button, int action) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    /** The first sprite of the given kind on the map, or null. */
    static <T> T first(TileMap map, Class<T> kind) {
        for (Iterator it = map.spriteIterator(); it.hasNext();) {
            Object sprite = it.next();
            if (kind.isInstance(sprite))
                return kind.cast(sprite);
        }
        return null;
    }

    static int count(TileMap map, Class<?> kind) {
        int n = 0;
        for (Iterator it = map.spriteIterator(); it.hasNext();) {
            if (kind.isInstance(it.next()))
                n++;
        }
        return n;
    }
}
