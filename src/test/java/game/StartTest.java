/*
 * Checks that a fresh 320 phone starts in state 0 on menu group 1 with the full canvas size, and
 * that fire moves on to group 2.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsFullScreenOnTheLogoAndFireGoesOnToTheMainMenu() {
		GameScreen screen = Phone.start(320);
		assertEquals(0, screen.state);
		assertEquals(1, screen.menu.group);
		assertEquals(320, screen.screenWidth);
		assertEquals(320, screen.screenHeight);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(() -> screen.menu.group == 2);
	}
}
