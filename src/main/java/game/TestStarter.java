/*
 * Supplies a GameScreen as the game and the address opened when the app is destroyed.
 */
package game;

import bbs.framework.starter.BBSStarter;

import unnamed.GameEngine;

public class TestStarter extends BBSStarter {

	public GameEngine getGame() {
		return new GameScreen(this);
	}

	public String getUrl() {
		return "http://games.example/?partner=PARTNER_ID";
	}
}
