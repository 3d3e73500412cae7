/*
 * An Entity that advances its animation until its summed update time reaches the static LIFETIME,
 * and from then on only sets expired, which GameView checks to remove it. LIFETIME is public and
 * mutable, so one change affects every instance.
 */
package com.garrelin.jacksoncombat;

import com.garrelin.jacksoncombat.character.Animation2;
import com.garrelin.jacksoncombat.character.Entity;

import java.lang.reflect.Constructor;

public class ExpiringSprite extends Entity {
    
    private int elapsed;
    boolean expired = false;
    public static int LIFETIME = 1000;
    
    public ExpiringSprite(Animation2 frames) {
        super(frames);
        elapsed = 0;
    } 
    
    @Override
    public void update(long elapsedTime) {
        elapsed += elapsedTime;
        if (elapsed >= LIFETIME) {
            expired = true;
            return;
        }
        currentState.update(elapsedTime);
    }
    
    @Override
    public Object clone() {
        // Copies by building the runtime class through its first public constructor with a clone
        // of currentState; any failure prints the stack trace and returns null.
        Constructor constructor =
            getClass().getConstructors()[0];
        
        try {
            return constructor.newInstance(
                new Object[] {
                    currentState.clone()});
        } catch (Exception ex) { ex.printStackTrace(); }
        return null;
    }
}
