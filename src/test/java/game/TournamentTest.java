/*
 * Plays a tournament on a 640 phone with sounds off, picking two characters and checking the actor
 * slots of a round. It then wins three rounds in turn, checking each round's level and its
 * computer pair from the pair table.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Ball;
import unnamed.DefenderAi;
import unnamed.Net;
import unnamed.Player2;

public class TournamentTest {
	@Test
	public void picksTwoThenRoundsAtRandomLevelsWithANewComputerPairEachRound() {
		GameScreen screen = Phone.start(640);
		Phone.mainMenu(2, 4);
		Phone.press(Canvas.RIGHT);
		Phone.press(Canvas.RIGHT);
		Phone.select(5);
		Phone.press(Canvas.LEFT);
		Phone.pick(1);
		assertFalse(GameScreen.friendlyMode);
		assertTrue(screen.actors[0] instanceof DefenderAi && screen.actors[1] instanceof DefenderAi);
		assertTrue(screen.actors[2] instanceof Net && screen.actors[5] instanceof Ball);
		assertTrue(screen.actors[3] instanceof Player2 && screen.actors[4] instanceof Player2);
		assertEquals(6, screen.actors.length);
		assertEquals("sounds are off: no start sounds", 0, Phone.players().size());
		int one = MenuScreen.playerOneChoice, two = MenuScreen.playerTwoChoice;
		assertEquals("the arrows turn the picker, fire takes the one shown", 3, one);
		assertEquals("left from the first free one", 5, two);
		for (int round = 0; round < 3; round++) {
			if (round < 2)
				assertTrue(screen.level >= 1 && screen.level <= 3);
			else
				assertEquals(4, screen.level);
			// Each round's computers are the pair-table row of that round, and neither is one of
			// the two player picks.
			assertEquals(MenuScreen.pairTable[round][0], MenuScreen.computerOneChoice);
			assertEquals(MenuScreen.pairTable[round][1], MenuScreen.computerTwoChoice);
			for (int computer : MenuScreen.pairTable[round])
				assertTrue(computer != one && computer != two && computer > 0);
			// A left score of 15 makes the round qualified (state 7), after which the next round
			// loads and plays.
			screen.scoreLeft = 15;
			Phone.waitFor(() -> screen.state == 7);
			Phone.waitFor(() -> screen.state == 1);
		}
		// Each pair is folded into one number, first times ten plus second, so the first two
		// rounds must have different pairs.
		assertNotEquals(MenuScreen.pairTable[0][0] * 10 + MenuScreen.pairTable[0][1], MenuScreen.pairTable[1][0] * 10 + MenuScreen.pairTable[1][1]);
	}
}
