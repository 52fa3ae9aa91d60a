package unnamed;

import game.GameScreen;

import javax.microedition.lcdui.Display;

/**
 * The ball's flight, stepped by GameThread's pump.
 */
public final class Physics {
	/** Fall speed gained a step, in the ball's height units. */
	static final int GRAVITY = 1;

	/**
	 * Moves the ball in flight one step. When it lands the rally ends: the point goes to the side
	 * that did not let it land, which serves next.
	 */
	public static void step(GameEngine engine) {
		Actor[] actors = ((Stage) engine).actors;
		if (actors == null || !((Ball) actors[5]).active)
			return;
		Ball ball = (Ball) actors[5];
		ball.x += ball.vx;
		ball.y += ball.vy;
		ball.z += ball.vz;
		ball.vz -= GRAVITY;
		Ball.phase = ball.vz < 0 ? 0 : 1;
		if (ball.z > 0)
			return;
		ball.z = 0;
		ball.active = false;
		ball.hits = 0;
		GameScreen screen = (GameScreen) engine;
		if (ball.y < actors[2].y * 10) {
			// on the players' half: the computers' point, defender 0 serves
			screen.scoreRight++;
			ball.rightTicks = 30;
			DefenderAi server = (DefenderAi) actors[0];
			server.state = "serviceBall";
			server.ballHit = true;
			ball.holder = 0;
		} else {
			screen.scoreLeft++;
			ball.leftTicks = 30;
			((Player2) actors[ball.holder]).idle = true;
		}
		if (engine.vibraOn)
			Display.getDisplay(engine.midlet).vibrate(300);
	}
}
