package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import game.GameScreen;
import game.Phone;

/** A rally, pause and resume, and the end of a match on one friendly round, in order, as a player plays them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RallyTest {
	static GameScreen screen = Phone.start(320);
	static Ball ball;

	static {
		Phone.mainMenu(1, 6);
		Phone.pick(4);
		ball = (Ball) screen.actors[5];
	}

	@Test
	public void a_fireServesOverTheNetAndTheArrowsMoveThePlayer() {
		Player2 server = (Player2) screen.actors[3];
		assertFalse(ball.active);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(() -> ball.active);
		assertTrue("toward the computers", ball.vy > 0);
		assertTrue("the landing spot shows", ball.sprites[2].visible);
		Phone.waitFor(() -> server.actions == 0);
		int x = server.x;
		Phone.hold(Canvas.LEFT, true);
		Phone.waitFor(() -> server.x < x);
		Phone.hold(Canvas.LEFT, false);
	}

	@Test
	public void b_theBallLandsAndTheSideThatLetItLandLosesThePoint() {
		Phone.waitFor(() -> screen.scoreLeft + screen.scoreRight == 1);
		assertFalse(ball.active);
		if (screen.scoreRight == 1) {
			assertTrue(ball.rightTicks > 0 && ball.rightTicks <= 30);
			// the computers serve
			Phone.waitFor(() -> ball.active);
			assertTrue(ball.vy < 0);
		} else {
			assertTrue(ball.leftTicks > 0 && ball.leftTicks <= 30);
			Phone.press(Canvas.FIRE);
			Phone.waitFor(() -> ball.active);
		}
	}

	@Test
	public void c_pauseStopsTheActorsAndTheBallAndResumeGoesOn() throws Exception {
		Phone.host().pauseApp();
		assertEquals(6, screen.state);
		GameEngine.sleep(100);
		int frame = screen.frame, x = ball.x, z = ball.z, defender = screen.actors[0].sprites[1].animGroup;
		GameEngine.sleep(300);
		assertEquals(frame, screen.frame);
		assertEquals(x, ball.x);
		assertEquals(z, ball.z);
		Phone.host().startApp();
		assertEquals(1, screen.state);
		Phone.waitFor(() -> ball.z != z && screen.frame > frame);
	}

	@Test
	public void d_fifteenPointsEndTheMatch() {
		// friendly rounds are level 4: qualifying reaches level 5, CONGRATS, and play goes on
		screen.scoreLeft = 14;
		land(3000, -800);
		Phone.waitFor(() -> screen.state == 7);
		assertEquals(5, screen.level);
		assertEquals(0, screen.scoreLeft + screen.scoreRight);
		Phone.waitFor(() -> screen.state == 1);
		screen.scoreRight = 14;
		land(3000, -1600);
		Phone.waitFor(() -> screen.state == 9);
		assertEquals(0, screen.scoreLeft + screen.scoreRight);
		Phone.waitFor(() -> screen.state == 1);
		assertEquals(5, screen.level);
	}

	/**
	 * The ball, landing at (x, y) on the next step, set while the game is paused; phase 1 keeps
	 * the actors from striking it first.
	 */
	private static void land(int x, int y) {
		Phone.host().pauseApp();
		// a step under way ends
		GameEngine.sleep(100);
		ball.vx = ball.vy = 0;
		ball.vz = -30;
		ball.z = 1;
		Ball.phase = 1;
		ball.x = x;
		ball.y = y;
		ball.active = true;
		try {
			Phone.host().startApp();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
