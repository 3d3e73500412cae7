/*
 * Thread that updates and draws the GameView over and over while its mode is 1, passing update the
 * milliseconds since the previous pass.
 */
package com.garrelin.jacksoncombat;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameLoop extends Thread {

    private GameView game;
    private SurfaceHolder holder;

    public GameLoop(GameView gameView) {
        game = gameView;
        holder = game.getHolder();
    }

    @Override
    public void run() {
        long timeNow, slideTime;
        timeNow = System.currentTimeMillis();
        while(game.mode == 1) {
            slideTime = System.currentTimeMillis() - timeNow;
            // Time advances even while the game is paused or no canvas is available, so those
            // stretches never reach update.
            timeNow += slideTime;
            if (!game.isGamePaused()) {
                Canvas c = holder.lockCanvas();
                if (c != null) {
                    game.update(slideTime);
                    game.drawFrame(c);
                    holder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
