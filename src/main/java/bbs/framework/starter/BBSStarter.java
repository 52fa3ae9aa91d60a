/*
 * Runs the game as a MIDlet: the first startApp builds and shows the subclass's game full screen,
 * later startApp calls resume it, and quitApp tears it down.
 */
package bbs.framework.starter;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameEngine;

public abstract class BBSStarter extends MIDlet {

	private GameEngine game;
	private String url;

	public abstract GameEngine getGame();

	public abstract String getUrl();

	@Override
	protected void pauseApp() {
		game.onPause();
	}

	@Override
	protected void startApp() {
		if (game == null) {
			url = getUrl();
			game = getGame();
			Display.getDisplay(this).setCurrent(game);
			game.setFullScreenMode(true);
			game.onStart();
		} else {
			game.onResume();
		}
	}

	public void quitApp() {
		destroyApp(true);
		notifyDestroyed();
	}

	@Override
	protected void destroyApp(boolean conditional) {
		// State 10 and the 300 ms sleep come before the references are dropped; a non-empty URL is
		// then opened, with any exception ignored.
		game.state = 10;
		GameEngine.sleep(300L);
		game.midlet = null;
		game = null;
		System.gc();
		try {
			if(url.length() > 0)
				platformRequest(url);
		} catch (Exception e) {}
	}
}
