/*
 * Runs three tests on one phone, in the order of their names, and each test starts where the one
 * before left the menu: cursor bounds, option toggles and the more-games item.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The main menu, the options and more games on one phone, in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	/**
	 * Started once for the class, since the later tests rely on the menu state the earlier ones
	 * leave.
	 */
	static GameScreen screen = Phone.start(320);

	@Test
	public void a_mainMenuMovesOverItsItemsAndWaitsWhileItSlides() {
		Phone.press(Canvas.FIRE);
		Phone.press(Canvas.DOWN);
		Phone.waitFor(() -> screen.menu.group == 2);
		assertTrue(((MenuScreen) screen.menu).offsetX != 0);
		Phone.waitFor(() -> ((MenuScreen) screen.menu).offsetX == 0);
		// The down press came while the menu was sliding, so the cursor is still on the first
		// item.
		assertEquals("a key while sliding is ignored", 1, screen.menu.cursor);
		for (int i = 0; i < 6; i++)
			Phone.press(Canvas.DOWN);
		// Six downs from item 1 stop on 5, the last main item, so the cursor does not wrap.
		assertEquals(5, screen.menu.cursor);
		Phone.press(Canvas.UP);
		assertEquals(4, screen.menu.cursor);
		for (int i = 0; i < 4; i++)
			Phone.press(Canvas.UP);
		// The fourth up is held at item 1, which is where the next test expects the cursor to be.
		assertEquals(1, screen.menu.cursor);
	}

	@Test
	public void b_optionsToggleTheirFlagsAndLabelsAndMusicPlays() {
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.DOWN);
		Phone.select(3);
		// The array is kept rather than read again, so the checks below see the menu change its
		// strings in place.
		String[] labels = screen.menu.menuItems[2];
		assertEquals("SOUNDS OFF", labels[0]);
		Phone.press(Canvas.FIRE);
		assertTrue(screen.soundOn);
		assertEquals("SOUNDS ON", labels[0]);
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		assertEquals("MUSIC ON", labels[1]);
		// Music runs on a media player of its own, found in the emulator's player list.
		Phone.waitFor(() -> Phone.playing() == 1);
		Phone.press(Canvas.FIRE);
		assertEquals("MUSIC OFF", labels[1]);
		Phone.waitFor(() -> Phone.playing() == 0);
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		assertTrue(screen.vibraOn);
		assertEquals("VIBRA ON", labels[2]);
		Phone.press(Canvas.DOWN);
		Phone.select(2);
		// Leaving the options keeps the settings and their labels.
		assertEquals("SOUNDS ON", labels[0]);
	}

	@Test
	public void c_moreGamesOpensThePartnerAddress() {
		for (int i = 0; i < 3; i++)
			Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		// A platform request reaches the emulator as a message, so the address is looked for in
		// the collected texts.
		Phone.waitFor(() -> Phone.messages.toString().contains("http://games.example/?partner=PARTNER_ID"));
		// The game stays on the main menu, in state 0, after handing over the address.
		assertEquals(2, screen.menu.group);
		assertEquals(0, screen.state);
	}
}
