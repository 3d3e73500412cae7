/*
 * Robolectric tests for the Player2 and Animation2 rules that need no running game: frame timing,
 * lives lost by falling or by a stun, the forms reached through advance and startAttack, the timed
 * charge, and the order in which bullets are spent. Each test builds a Player2 from blank bitmaps,
 * sets its counters directly, advances it with update(ms), and reads the result through getters.
 */
package com.garrelin.jacksoncombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.garrelin.jacksoncombat.character.Animation2;
import com.garrelin.jacksoncombat.character.Player2;
import com.garrelin.jacksoncombat.map.TileMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CharacterRulesTest {

    private static Bitmap image(int height) {
        return Bitmap.createBitmap(10, height, Bitmap.Config.ARGB_8888);
    }

    private static Animation2[] forms() {
        Animation2[] forms = new Animation2[5];
        for (int i = 0; i < forms.length; i++) {
            forms[i] = new Animation2();
            // Forms 1 and 2 get 30-pixel-high frames and the others 15, so those two forms are
            // taller.
            forms[i].addFrame(image(i == 1 || i == 2 ? 30 : 15), 100);
        }
        return forms;
    }

    private static Player2 player() {
        Player2 player = new Player2(forms(), forms(), forms(), forms(), forms(), forms(), forms(), forms());
        player.setLives(3);
        return player;
    }

    @Test
    public void animationsWrapIntoOneCycle() {
        Bitmap a = image(1);
        Bitmap b = image(2);
        Bitmap c = image(3);
        Animation2 animation = new Animation2();
        animation.addFrame(a, 100);
        animation.addFrame(b, 100);
        animation.addFrame(c, 200);
        // Frames last 100, 100 and 200 ms, a cycle of 400. At 100 ms the first frame still shows,
        // at 101 the second, at 251 the third. At 450 the time wraps to 50, back on the first
        // frame.
        animation.update(100);
        assertSame(a, animation.getCurrentImage());
        animation.update(1);
        assertSame(b, animation.getCurrentImage());
        animation.update(150);
        assertSame(c, animation.getCurrentImage());
        animation.update(199);
        assertEquals(50, animation.getElapsed());
        assertSame(a, animation.getCurrentImage());
        // After reset, one full 400 ms cycle lands exactly on elapsed 0 with the first frame
        // showing.
        animation.reset();
        animation.update(400);
        assertSame(a, animation.getCurrentImage());
        assertEquals(0, animation.getElapsed());
    }

    @Test
    public void fallingOffOrAStunInTheBaseFormCostsALife() {
        GameView.screenWidth = 800;
        GameView.screenHeight = 480;
        Player2 player = player();
        player.setBullets(5);
        // Y 481 is one pixel below the 480-pixel screen. One update sets mode 3, takes a life,
        // empties the picked-up bullets and knocks the player out; the second update shows the
        // life is taken only once.
        player.setPosY(481);
        player.update(16);
        assertEquals(3, player.getMode());
        assertEquals(2, player.getLives());
        assertEquals(0, player.getBullets());
        assertTrue(player.isKnockedOut());
        player.update(16);
        assertEquals(2, player.getLives());

        player = player();
        player.startStun();
        assertEquals(1, player.getMode());
        // A stun in the base form sets mode 1 for 1500 ms. At 1499 ms no life is lost; the last
        // millisecond takes one and sets mode 3 without a knock-out.
        player.update(1499);
        assertEquals(3, player.getLives());
        player.update(1);
        assertEquals(2, player.getLives());
        assertEquals(3, player.getMode());
        assertFalse(player.isKnockedOut());

        // With no lives left, a fall leaves the count at 0 rather than going negative.
        player.setLives(0);
        player.setState(0);
        player.setPosY(481);
        player.update(16);
        assertEquals(0, player.getLives());
    }

    @Test
    public void aStunInTheAdvancedFormLastsTwoSecondsAndAnotherMushroomGivesALife() {
        Player2 player = player();
        player.setPosY(100);
        // The first advance sets form 1 and lowers the player's y; the second gives an extra life
        // instead of a new form.
        player.advance();
        assertEquals(1, player.getForm());
        assertEquals(3, player.getLives());
        assertTrue(player.getPosY() < 100);
        player.advance();
        assertEquals(4, player.getLives());

        player.setBullets(9);
        // A stun in form 1 costs no life: it clears the bullets, sets mode 0 and lasts 2000 ms,
        // after which the player drops back to form 0.
        player.startStun();
        assertTrue(player.isStunned());
        assertEquals(0, player.getBullets());
        assertEquals(0, player.getMode());
        player.update(1999);
        assertTrue(player.isStunned());
        player.update(1);
        assertFalse(player.isStunned());
        assertEquals(0, player.getForm());
    }

    @Test
    public void anAttackLastsFifteenSecondsAndAChargeAsLongAsItsTime() {
        Player2 player = player();
        player.advance();
        player.startAttack();
        assertEquals(2, player.getForm());
        // The hit timer counts the attack up to 15000 ms. At that point the form returns to 1 and
        // the timer is set to -1.
        player.update(14999);
        assertEquals(14999, player.getHitTimer());
        player.update(1);
        assertEquals(1, player.getForm());
        assertEquals(-1, player.getHitTimer());

        // A charge spends timer seconds. With 2 seconds the count reaches 0 by 1500 ms, yet the
        // attack form holds until 2001 ms have passed in all.
        player.setTimerSeconds(2);
        player.toggleCharge();
        assertTrue(player.isAttacking());
        player.update(1500);
        assertEquals(0, player.getTimerSeconds());
        assertTrue(player.isAttacking());
        player.update(501);
        assertEquals(1, player.getForm());
        assertEquals(0, player.getTimerSeconds());

        // A charge can't be toggled during an attack, and one still on holds the form past it
        player.setTimerSeconds(60);
        player.toggleCharge();
        player.startAttack();
        // This toggle falls during the attack and is ignored, so the first charge is still on
        // after 15000 ms. It keeps form 2, and the 60 seconds are not spent during the attack.
        player.toggleCharge();
        player.update(15000);
        assertEquals(2, player.getForm());
        assertEquals(60, player.getTimerSeconds());
    }

    @Test
    public void firingSpendsPickedUpBulletsBeforeBoughtOnes() {
        Player2 player = player();
        // Picked-up bullets are spent first and bought ones after, and consumeBullet returns false
        // once both are empty.
        assertFalse(player.consumeBullet());
        player.setBullets(1);
        player.setBoughtBullets(1);
        player.setWorld(new TileMap(1, 1));
        // The loader builds the bullet that each shot copies
        new LevelLoader(RuntimeEnvironment.getApplication().getResources());
        assertTrue(player.consumeBullet());
        assertEquals(0, player.getBullets());
        assertEquals(1, player.getBoughtBullets());
        assertTrue(player.consumeBullet());
        assertEquals(0, player.getBoughtBullets());
        assertFalse(player.consumeBullet());
    }
}
