/*
 * Turns music on in the options, then chooses quit and waits in turn for the slide, state 10, the
 * midlet being cleared, the partner request and the emulator dropping the midlet, with no player
 * left playing.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {
	@Test
	public void quitSlidesAwayStopsTheMusicAndDestroysTheMidlet() {
		GameScreen screen = Phone.start(320);
		Phone.mainMenu(3, 3);
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(() -> Phone.playing() == 1);
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.DOWN);
		Phone.select(2);
		// Four downs from the first item reach the fifth, QUIT.
		for (int i = 0; i < 4; i++)
			Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(() -> ((MenuScreen) screen.menu).offsetY != 0);
		Phone.waitFor(() -> screen.state == 10);
		Phone.waitFor(() -> screen.midlet == null);
		Phone.waitFor(() -> Phone.messages.toString().contains("http://games.example/?partner=PARTNER_ID"));
		Phone.waitFor(() -> MIDletBridge.getMIDletContext(Phone.midlet) == null);
		assertEquals(0, Phone.playing());
	}
}
