/*
 * Drives an Actor with an extra special animation. Each update picks the animation from the
 * horizontal velocity and the Actor state, then advances timers that move state 1 to 2, state 2 to
 * 3, and state 5 back to 0. Position is not integrated from velocity here, because this update
 * does not call the superclass one.
 */
package com.garrelin.jacksoncombat.character;

import com.garrelin.jacksoncombat.GameView;

import java.lang.reflect.Constructor;

public class Jumper extends Actor {

    private int stateTimer;
    /**
     * Shown while state is 5.
     */
    Animation2 special;

    public Jumper(Animation2 leftAnim, Animation2 rightAnim, Animation2 leftAttackAnim,
                  Animation2 rightAttackAnim, Animation2 hurtAnim, Animation2 special) {
        super(leftAnim, rightAnim, leftAttackAnim, rightAttackAnim, hurtAnim);
        this.special = special;
    }

    @Override
    public void update(long delta) {
        // if the character fall down
        if (this.getPosY() > GameView.screenHeight) {
            // Once below the screen height, the state is set to 3 and no animation or timer work
            // happens for this update.
            this.setState(3);
            return;
        }
        // Lifts by one speed-scale step per call, regardless of delta.
        if (this.getMode() == 2) {
            setPosY(getPosY() - this.getSpeedScale());
        }
        Animation2 anim = currentState;
        // Zero velocity keeps the current animation, so the last facing direction stays.
        if (this.getVelX() < 0) {
            anim = leftAnim;
        } else if (this.getVelX() > 0) {
            anim = rightAnim;
        }

        if (this.state == 1 && anim == leftAnim) {
            anim = leftAttackAnim;
        } else if (this.state == 1 && anim == rightAnim) {
            anim = rightAttackAnim;
        } else if (this.state == 2) {
            anim = hurtAnim;
        } else if (this.state == 5) {
            anim = special;
        }

        // A newly chosen animation starts from its beginning; an unchanged one is advanced by
        // delta.
        if (this.currentState != anim) {
            this.currentState = anim;
            this.currentState.reset();
        } else {
            this.currentState.update(delta);
        }
        stateTime += delta;
        if (state == 1 && stateTime >= longDuration) {
            setState(2);
        } else if (state == 2 && stateTime >= shortDuration) {
            this.setState(3);

        }
        if (this.state == 5) {
            stateTimer += delta;
            if (stateTimer > 1200) {
                // Set directly rather than through setState, after stateTimer passes 1200.
                state = 0;
                stateTimer = 0;
            }
        }
    }

    @Override
    public Object clone() {
        // Relies on the first public constructor of the runtime class taking six animations; on
        // any failure it prints the trace and returns null.
        Constructor<Actor>[] constructor = (Constructor<Actor>[]) getClass().getConstructors();
        try {
            return constructor[0].newInstance(leftAnim.clone(),
                    rightAnim.clone(),
                    leftAttackAnim.clone(),
                    rightAttackAnim.clone(),
                    hurtAnim.clone(), special.clone());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
