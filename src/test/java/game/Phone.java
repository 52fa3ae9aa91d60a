package game;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import unnamed.GameEngine;

/**
 * The phone for the tests: MicroEmulator, headless, running game.TestStarter as the start command
 * does. Each test class runs in a JVM of its own.
 */
public final class Phone {
	public static TestStarter midlet;
	public static GameScreen screen;
	/** The host's messages; a platform request is one. */
	public static final Vector messages = new Vector();

	/** Starts the MIDlet on a size x size canvas and waits for the logo. */
	public static GameScreen start(int size) {
		Message.addListener((level, title, text, e) -> messages.addElement(text));
		Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "" + size, "" + size, "game.TestStarter"});
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof TestStarter
				&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof GameScreen);
		midlet = (TestStarter) MIDletBridge.getCurrentMIDlet();
		screen = (GameScreen) Display.getDisplay(midlet).getCurrent();
		waitFor(() -> screen.menu != null);
		return screen;
	}

	public static MIDletAccess host() {
		return MIDletBridge.getMIDletAccess(midlet);
	}

	/** Presses and releases the key of a game action (Canvas.UP, FIRE, ...). */
	public static void press(int gameAction) {
		hold(gameAction, true);
		GameEngine.sleep(60);
		hold(gameAction, false);
		GameEngine.sleep(60);
	}

	public static void hold(int gameAction, boolean down) {
		DisplayAccess display = host().getDisplayAccess();
		if (down)
			display.keyPressed(screen.getKeyCode(gameAction));
		else
			display.keyReleased(screen.getKeyCode(gameAction));
	}

	/** Presses fire and waits for the menu to slide to group. */
	public static void select(int group) {
		press(Canvas.FIRE);
		waitFor(() -> screen.menu.group == group);
		GameEngine.sleep(800);
	}

	/** From the logo: the main menu, then item (1 FRIENDLY .. 5 QUIT) chosen. */
	public static void mainMenu(int item, int group) {
		select(2);
		for (int i = 1; i < item; i++)
			press(Canvas.DOWN);
		select(group);
	}

	/** Picks count characters, then waits for the round to be played. */
	public static void pick(int count) {
		for (int i = 1; i < count; i++)
			select(screen.menu.group + 1);
		press(Canvas.FIRE);
		waitFor(() -> screen.state == 1);
	}

	/** The platform's media players that are playing. */
	public static int playing() {
		int playing = 0;
		for (Object player : players())
			if (((Player) player).getState() == Player.STARTED)
				playing++;
		return playing;
	}

	public static List players() {
		try {
			Field field = MIDletBridge.class.getDeclaredField("players");
			field.setAccessible(true);
			return (List) field.get(null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits up to 30 s for the condition; fails after. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			GameEngine.sleep(10);
		}
	}
}
