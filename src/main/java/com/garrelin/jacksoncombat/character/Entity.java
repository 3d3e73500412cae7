/*
 * Holds a game object's position, velocity and current animation, and advances them together:
 * update moves the position by velocity times elapsed time, then steps the animation. Frame size
 * and the drawn bitmap come from whichever animation is current, so they change when a subclass
 * swaps animations. Speed and jump factors are looked up from the static GameView.layoutSize and
 * GameView.densityBucket on every call rather than stored.
 */
package com.garrelin.jacksoncombat.character;

import android.graphics.Bitmap;

import com.garrelin.jacksoncombat.GameView;

public class Entity {
    private float posX;
    private float posY; // position of the entity
    private float velX; // velocity of the entity on the X axis
    private float velY;
    /**
     * Subclasses replace this with another animation to change what is drawn; getFrame,
     * getFrameWidth and getFrameHeight all read it.
     */
    protected Animation2 currentState; // the state of the entity

    public Entity(Animation2 currentState) {
        this.currentState = currentState;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public int getFrameWidth() {
        return currentState.getCurrentImage().getWidth();
    }

    public int getFrameHeight() {
        return currentState.getCurrentImage().getHeight();
    }

    public float getVelX() {
        return velX;
    }

    public float getVelY() {
        return velY;
    }


    public Bitmap getFrame() {
// return the current image frame
        return currentState.getCurrentImage();
    }
    /**
     * Looks up a movement factor from a fixed table keyed first by layoutSize, then by
     * densityBucket, each covering 0 to 3; for example, size 1 with density 2 gives 0.98. Any pair
     * the table does not cover, including values outside 0 to 3, ends in 0.0. Patroller divides
     * this result by ten.
     */
    public float getSpeedScale() {
        int size = GameView.layoutSize;
        int density = GameView.densityBucket;
        if (size == 0) {
            if (density == 0 || density == 1) {
                return 0.5f;
            } else if (density == 2) {
                return 1.0f;
            } else if (density == 3) {
                return 1.37f;
            } else {
                return 0.0f;
            }
        } else if (size == 1) {
            if (density == 0) {
                return 0.50f;
            } else if (density == 1) {
                return 0.68f;
            } else if (density == 2) {
                return 0.98f;
            } else if (density == 3) {
                return 1.4f;
            }
        } else if (size == 2) {
            if (density == 0 || density == 1 || density == 2) {
                return 1.0f;
            } else if (density == 3) {
                return 1.5f;
            } else {
                return 0.0f;
            }
        } else if (size == 3) {
            if (density == 0) {
                return 0.1f;
            } else if (density == 1) {
                return 1.1f;
            } else if (density == 2) {
                return 1.0f;
            } else if (density == 3) {
                return 1.5f;
            } else {
                return 0.0f;
            }
        }
        return 0.0f;
    }
    public void setPosY(float posY) {
        this.posY = posY;
    }

    /**
     * Velocity is in units per unit of delta, so velX 0.2 with delta 16 moves posX by 3.2. The
     * position changes before the animation advances.
     */
    public void update(long delta) {
        // update the position for the next update
        posX += velX * delta;
        posY += velY * delta;
        currentState.update(delta);
    }

    /**
     * Builds a new entity around the same animation object, with position and velocity left at
     * zero.
     */
    public Object clone() {
        return new Entity(currentState);
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void setVelX(float velX) {
        this.velX = velX;
    }

    public void setVelY(float velY) {
        this.velY = velY;
    }

    /**
     * Uses the same layoutSize and densityBucket lookup as getSpeedScale but with its own table;
     * for example, size 2 with density 3 gives 0.38, and uncovered pairs give 0.0.
     */
    public float getJumpSpeed() {
        int size = GameView.layoutSize;
        int density = GameView.densityBucket;
        if (size == 0) {
            if (density == 0 || density == 1) {
                return 0.1f;
            } else if (density == 2) {
                return 0.21f;
            } else if (density == 3) {
                return 0.26f;
            } else {
                return 0.0f;
            }
        } else if (size == 1) {
            if (density == 0) {
                return 0.1f;
            } else if (density == 1) {
                return 0.135f;
            } else if (density == 2) {

                return 0.21f;
            } else if (density == 3) {
                return 0.27f;
            }
        } else if (size == 2) {
            if (density == 0 || density == 1 || density == 2) {
                return 0.2f;
            } else if (density == 3) {
                return 0.38f;
            } else {
                return 0.0f;
            }
        } else if (size == 3) {
            if (density == 0) {
                return 0.1f;
            } else if (density == 1) {
                return 0.28f;
            } else if (density == 2) {
                return 0.28f;
            } else if (density == 3) {
                return 0.3f;
            } else {
                return 0.0f;
            }
        }
        return 0.0f;
    }
    /**
     * Default for entities without modes; Patroller overrides it, and Jumper compares the result
     * against 2.
     */
    public int getMode() {
        return -1;
    }
}
