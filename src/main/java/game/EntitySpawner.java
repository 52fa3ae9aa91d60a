/*
 * Turns each parsed stage row into an actor and tests whether two actors are close enough to
 * collide. onStage builds a net, player, computer or ball from a type name and two integer
 * coordinates, using the characters picked in MenuScreen. It keeps the net, player and ball on the
 * GameScreen and adds each one to the stage.
 */
package game;

import unnamed.Actor;
import unnamed.Ball;
import unnamed.DefenderAi;
import unnamed.Interaction;
import unnamed.Net;
import unnamed.Player2;
import unnamed.Sprite2;
import unnamed.Stage;

public final class EntitySpawner extends Interaction {
	
	public final void onStage(Stage stage, final String[] handle, int id) {
		// handle[0] picks the type and handle[1] and handle[2] are parsed as integers; a name
		// matching no branch adds nothing, and a non-numeric coordinate makes parseInt throw.
		String typeName = handle[0];

		//Create Net
		if (typeName.equals("Net"))
		{
			((GameScreen)stage).net = new Net(new Sprite2[] { new Sprite2(stage, "sprites/level_1_file.sif", 0, 0, 0, 0, 0, 0) }, Integer.parseInt(handle[1]), Integer.parseInt(handle[2]), 3, id);
			stage.addActor(((GameScreen)stage).net);
		}
		
		//Create Player1
		if (typeName.equals("Player1"))
		{
			((GameScreen)stage).player1 = Player2.create(stage, Integer.parseInt(handle[1]), Integer.parseInt(handle[2]), 1, id, MenuScreen.playerOneChoice);
			stage.addActor(((GameScreen)stage).player1);
		}
		
		//Create Player2
		if (typeName.equals("Player2"))
		{
			((GameScreen)stage).player1 = Player2.create(stage, Integer.parseInt(handle[1]), Integer.parseInt(handle[2]), 1, id, MenuScreen.playerTwoChoice);
			stage.addActor(((GameScreen)stage).player1);						
		}
		
		//Create Computer1
		if (typeName.equals("Computer1"))
		{
			stage.addActor(DefenderAi.create(stage, Integer.parseInt(handle[1]), Integer.parseInt(handle[2]), 2, id, MenuScreen.computerOneChoice));					
		}
		
		//Create Computer2
		if (typeName.equals("Computer2"))
		{
			stage.addActor(DefenderAi.create(stage, Integer.parseInt(handle[1]), Integer.parseInt(handle[2]), 2, id, MenuScreen.computerTwoChoice));					
		}
					
		//Create Ball
		if (typeName.equals("Ball"))
		{
			((GameScreen)stage).ball = Ball.create(stage, Integer.parseInt(handle[1]), Integer.parseInt(handle[2]), 4, id);
			stage.addActor(((GameScreen)stage).ball);
		}
	};

	public final boolean canCollide(Actor first, Actor second, int depth) {
		// Depth 1 limits x and y by Player2.reach and depth 3 by DefenderAi.margin; second's x and
		// y are divided by 10 and its z by 30 before comparing with first's position and sprite 1
		// range. Other depths return false.
		switch (depth) {
			case 1:
				if (Math.abs(first.x - second.x / 10) < Player2.reach && Math.abs(first.y - second.y / 10) < Player2.reach && Math.abs(second.z / 30) < first.sprites[1].getRange())
				{
					return true;
				}
				break;
			case 3:
				if (Math.abs(first.x - second.x / 10) < DefenderAi.margin && Math.abs(first.y - second.y / 10) < DefenderAi.margin && Math.abs(second.z / 30) < first.sprites[1].getRange())
				{
					return true;
				}
			default:
				break;
		}

		return false;
	}
}
