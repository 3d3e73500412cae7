/*
 * Moves an entity up and down between its starting height and one frame height lower, choosing the
 * animation by mode. In mode 0 it climbs during the first half of each 10000 ms cycle and descends
 * in the second half. Mode 2 rises steadily with the attack animation, and after switchTime it
 * becomes mode 3, where it no longer moves. setMode resets the elapsed time.
 */
package com.garrelin.jacksoncombat.character;

import java.lang.reflect.Constructor;

public class Patroller extends Entity {
    private float startY; // position at the start
    private float endY;
    /**
     * Milliseconds that mode 2 lasts before update switches to mode 3.
     */
    public int switchTime = 1000;
    private Animation2 idleState, attackState;
    private int mode;
    private long elapsed;
    public Patroller(Animation2 idleState, Animation2 attackState) {
        super(idleState);
        this.idleState = idleState;
        this.attackState = attackState;
        this.mode = 0;
        elapsed = 0;
    }

    @Override
    public float getSpeedScale() {
        // A tenth of the Entity factor; for example, 0.98 becomes 0.098 per unit of delta.
        return super.getSpeedScale() / 10.0f;
    }

    @Override
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        elapsed = 0;
    }

    @Override
    public void update(long delta) {
        // A startY of exactly 0 counts as unset, so the bounds come from the first update's
        // position; with posY 100 and a frame 40 high, the patroller moves between 100 and 140.
        if (startY == 0) {
            startY = getPosY();
            endY = startY + getFrameHeight();
        }
        elapsed += delta; // to keep track of the time

        if (getMode() == 2) {
            // Multiplying back by ten gives the full Entity factor per call.
            setPosY(getPosY() - getSpeedScale() * 10.0f);
        } else if (getMode() == 0) {
            // Position within the 10000 ms cycle; each half clamps at its bound and stops there.
            long time = elapsed % 10000;
            if (time >= 0 && time <= 5000) {
                if (getPosY() > startY) {
                    setVelY(-getSpeedScale());
                } else {
                    setPosY(startY);
                    setVelY(0.0f);
                }
            } else {
                if (getPosY() < endY) {
                    setVelY(getSpeedScale());
                } else {
                    setPosY(endY);
                    setVelY(0.0f);
                }
            }
            // Position is integrated here because this override does not call Entity.update.
            setPosX(getPosX() + getVelX() * delta);
            setPosY(getPosY() + getVelY() * delta);
        }
        Animation2 anim = this.currentState;
        if (mode == 0) {
            anim = idleState;

        } else if (mode == 2) {
            anim = attackState;
        }

        if (this.currentState != anim) {
            this.currentState = anim;
            this.currentState.reset();
        } else {
            this.currentState.update(delta);
        }

        if (mode == 2 && elapsed >= switchTime) {
            this.setMode(3);
        }
    }

    @Override
    public Object clone() {
        Constructor<Patroller>[] constructor = (Constructor<Patroller>[]) getClass().getConstructors();
        try {
            return constructor[0].newInstance(idleState.clone(),
                    attackState.clone());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
