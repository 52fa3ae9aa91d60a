/*
 * Starts a friendly game on a 320 phone with sounds on, then checks the round it loads: level
 * four, six actors, four different characters, eleven loading steps, three new sounds and a court
 * image as wide as the canvas.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class FriendlyTest {
	@Test
	public void picksAllFourThenLoadsARoundAtLevelFourWithTheStartSounds() {
		GameScreen screen = Phone.start(320);
		Phone.mainMenu(3, 3);
		// Fire on the first options item turns sounds on, and sounds only play while it is on.
		Phone.press(Canvas.FIRE);
		for (int i = 0; i < 3; i++)
			Phone.press(Canvas.DOWN);
		Phone.select(2);
		Phone.select(6);
		// Counted before the pick, so the difference below holds only the players started while
		// the round loads.
		int sounds = Phone.players().size();
		Phone.pick(4);
		assertTrue(GameScreen.friendlyMode);
		assertEquals(4, screen.level);
		assertEquals(6, screen.actors.length);
		int[] picks = {MenuScreen.playerOneChoice, MenuScreen.playerTwoChoice, MenuScreen.computerOneChoice, MenuScreen.computerTwoChoice};
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < i; j++)
				assertTrue(picks[i] > 0 && picks[i] != picks[j]);
		assertEquals("six level lines and five steps", 11, screen.overlay.total);
		assertEquals("applause, ahhgirl, ahhman", 3, Phone.players().size() - sounds);
		assertEquals(320, screen.renderer.image.getWidth());
	}
}
