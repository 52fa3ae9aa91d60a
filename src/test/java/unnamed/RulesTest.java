/*
 * Checks the game's rules by stepping the actors and the ball's physics by hand on a friendly
 * round whose host is paused. A static block starts the phone, picks the round, pauses the host
 * and wraps the emulator device in a proxy that counts vibrate calls. Before each test the ball,
 * both players and the computer defender are read from actor slots 5, 3, 4 and 0. play advances
 * all six actors and the physics one tick at a time, and hang parks the ball above an actor. The
 * screen is static, so state carries over between tests.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

import game.GameScreen;
import game.Phone;

/**
 * The rules under the rally, on a friendly round that the host has paused, stepped by hand.
 */
public class RulesTest {
	static GameScreen screen = Phone.start(320);
	static int vibrations;
	Ball ball;
	Player2 one, two;
	DefenderAi computer;
	/** Game time: it only goes on, as the game's does. */
	static int frame = 1 << 20;

	static {
		Phone.mainMenu(1, 6);
		Phone.pick(4);
		Phone.host().pauseApp();
		Device device = DeviceFactory.getDevice();
		// Every Device call goes through to the original device; only vibrate is counted first, so
		// a test can check how many times a landing vibrated.
		DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] {Device.class}, (proxy, method, args) -> {
			if (method.getName().equals("vibrate"))
				vibrations++;
			return method.invoke(device, args);
		}));
	}

	@Before
	public void pieces() {
		ball = (Ball) screen.actors[5];
		one = (Player2) screen.actors[3];
		two = (Player2) screen.actors[4];
		computer = (DefenderAi) screen.actors[0];
	}

	/** Every actor, then the ball's flight, once a tick, until the condition holds. */
	private void play(java.util.function.BooleanSupplier until) {
		// The counter stops a run at 400 ticks, so a condition that never holds fails with "too
		// long" instead of looping forever.
		for (int tick = 0; !until.getAsBoolean(); tick++) {
			assertTrue("too long", tick < 400);
			for (int i = 0; i < 6; i++)
				screen.actors[i].update(screen, frame);
			Physics.step(screen);
			// frame grows by 30 per tick and is never reset, so actors see time go forward across
			// all tests.
			frame += 30;
		}
	}

	/** The ball in flight at actor's place, height pixels up, neither rising nor going anywhere. */
	private void hang(Actor actor, int height, int hits) {
		// Ball coordinates are ten times an actor's and its height is thirty per pixel, so
		// hang(one, 40, 0) sets z to 1200.
		ball.x = actor.x * 10;
		ball.y = actor.y * 10;
		ball.z = height * 30;
		ball.vx = ball.vy = ball.vz = 0;
		ball.hits = hits;
		ball.active = true;
		// Ball.phase is static and shared; 0 lets the actors strike the ball.
		Ball.phase = 0;
	}

	@Test
	public void aPassCountsATouchAndHandsTheKeysToThePartnerAndTheThirdTouchGoesOver() {
		hang(one, 40, 0);
		// Action 2 returns 0 for a ball in play; action 5 is a pass that counts a touch and moves
		// holder to 4, the partner's slot.
		assertEquals("no serve of a ball in play", 0, ball.interact(screen, one, 2));
		assertEquals(1, ball.interact(screen, one, 5));
		assertEquals(1, ball.hits);
		assertEquals(4, ball.holder);
		assertTrue(two.sprites[2].visible && !one.sprites[2].visible);
		KeyState keys = new KeyState();
		keys.left = true;
		one.actions = two.actions = 0;
		screen.handleEvent(keys, 0);
		assertTrue(two.actions > 0);
		assertEquals(0, one.actions);
		hang(two, 40, 2);
		// Starting from two touches, the partner's touch is the third; hits returns to 0 as the
		// ball goes over.
		play(() -> ball.hits == 0);
		assertTrue("over the net", ball.vy > 0 && ball.active);
	}

	@Test
	public void aPassLandsOnTheSpotItShows() {
		play(() -> one.partner != null);
		// Player two stands 7 units beside player one so the pass has a target.
		two.x = one.x + 7;
		two.y = one.y;
		hang(one, 40, 0);
		assertEquals(1, ball.interact(screen, one, 5));
		while (ball.active)
			Physics.step(screen);
		// The landing-spot sprite is placed at ((x + y) / 10, (x - y) / 20); for a ball at (3000,
		// -800) that is (220, 190).
		assertEquals((ball.x + ball.y) / 10, ball.sprites[2].x);
		assertEquals((ball.x - ball.y) / 20, ball.sprites[2].y);
	}

	@Test
	public void theComputersServeAndAPlayerAtTheLandingSpotReturnsIt() {
		ball.active = false;
		ball.holder = 0;
		computer.state = "serviceBall";
		computer.ballHit = true;
		play(() -> ball.active);
		assertTrue("toward the players", ball.vy < 0);
		assertEquals("the shadow stands at the defender's depth, 2", computer.x / 2 - computer.y / 2 - 1, computer.sprites[0].y);
		Player2 receiver = (Player2) screen.actors[ball.holder];
		assertFalse(receiver.idle);
		assertTrue(receiver.sprites[2].visible);
		// Inverts that projection: (sx + 2sy) / 2 gives x / 10 and (sx - 2sy) / 2 gives y / 10,
		// the receiver's own units.
		receiver.x = (ball.sprites[2].x + 2 * ball.sprites[2].y) / 2;
		receiver.y = (ball.sprites[2].x - 2 * ball.sprites[2].y) / 2;
		play(() -> ball.hits == 1 || !ball.active);
		assertTrue("returned", ball.active);
	}

	@Test
	public void aLandingIsAPointForTheOtherSideWhichServesNextAndVibratesWhileVibraIsOn() {
		int left = screen.scoreLeft, right = screen.scoreRight;
		screen.vibraOn = true;
		vibrations = 0;
		ball.holder = 3;
		// Height 0 with z = 1 and vz = -1 makes one physics step land the ball on the computers'
		// side.
		hang(computer, 0, 1);
		ball.z = 1;
		ball.vz = -1;
		Physics.step(screen);
		assertFalse(ball.active);
		assertEquals(left + 1, screen.scoreLeft);
		assertEquals(30, ball.leftTicks);
		assertTrue("player one serves", one.idle);
		assertEquals(1, vibrations);
		screen.vibraOn = false;
		// With vibraOn false, this landing must leave the count at 1.
		hang(two, 0, 1);
		ball.z = 1;
		ball.vz = -1;
		Physics.step(screen);
		assertEquals(right + 1, screen.scoreRight);
		assertEquals(30, ball.rightTicks);
		assertEquals("serviceBall", computer.state);
		assertTrue(computer.ballHit);
		assertEquals(0, ball.holder);
		assertEquals(1, vibrations);
	}

	@Test
	public void anAnimationStepsOncePerDurationAndQueueMoveGivesItsSteps() {
		Sprite2 sprite = new Sprite2(screen, "sprites/front1.sif", 0, 0, 0, 0, 0, 0);
		sprite.addAnimation(new int[] {0}, 30, false);
		sprite.addAnimation(new int[] {1, 2, 3}, 90, false);
		assertEquals(60, sprite.getRange());
		assertEquals(3, sprite.queueMove(2, 0));
		int steps = 0;
		// Ten calls 30 units apart give only three steps for the animation with duration 90.
		for (int time = 0; time <= 270; time += 30)
			if (sprite.setAnimation(2, 0, time, false))
				steps++;
		assertEquals(3, steps);
		assertFalse("another animation starts afresh", sprite.setAnimation(1, 0, 300, false));
		assertEquals(1, sprite.animGroup);
	}

	@Test
	public void hitsNeedTheBallWithinReachAndBelowTheBodysHeight() {
		Interaction rules = screen.listener;
		hang(one, 40, 0);
		assertTrue(rules.canCollide(one, ball, 1));
		assertTrue(rules.canCollide(one, ball, 3));
		assertFalse("no other depth", rules.canCollide(one, ball, 2));
		// Shifting by the reach times ten puts the ball just outside it.
		ball.x += Player2.reach * 10;
		assertFalse(rules.canCollide(one, ball, 1));
		hang(one, 60, 0);
		assertFalse(rules.canCollide(one, ball, 1));
	}

	@Test
	public void splitCutsAtEachDelimiterWithoutATrailingEmptyPiece() {
		assertArrayEquals(new String[] {"Net", "1", "-2"}, Util.split("Net,1,-2", ","));
		// A trailing delimiter gives no empty piece, but two delimiters in a row give one, and
		// empty input gives none.
		assertArrayEquals(new String[] {"a", "", "b"}, Util.split("a\r\n\r\nb\r\n", "\r\n"));
		assertEquals(0, Util.split("", ",").length);
	}
}
