/*
 * Runs a match: startRound picks a level and, when friendlyMode is false, this round's computer
 * pair, feeds each stage row to EntitySpawner while ticking the loading overlay, then commits the
 * actors. Each frame, render draws actors 0 to 4 in depth order with the ball, actors[5], slotted
 * in before its nearest actor. It also moves the state field on qualification and elimination and
 * draws the scores and a small position map. handleEvent hands keys to actors 3 and 4.
 */
package game;

import bbs.framework.starter.BBSStarter;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import unnamed.Actor;
import unnamed.Ball;
import unnamed.Interaction;
import unnamed.KeyState;
import unnamed.Movable;
import unnamed.Overlay;
import unnamed.Renderer;
import unnamed.SoundUtil;
import unnamed.Stage;

public final class GameScreen extends Stage
  {
	/**
	 * Set by MenuScreen; when true, startRound always uses level 4 and leaves the computer choices
	 * as they were picked.
	 */
	public static boolean  friendlyMode = false;
	
	/**
	 * Rounds started so far, static so it survives new rounds; it selects the pairTable row and
	 * switches to level 4 from the third round on.
	 */
	private static int     roundIndex = 0;
	
	public GameScreen (BBSStarter starter)
      {
    	super (starter);
      }
	
	public Actor			 player1;
	public Ball			 ball;
	public Actor			 net;
	
	public int	   			scoreLeft  = 0;
	public int	   			scoreRight = 0;
	
	/**
	 * Working values for render's search for the actor just in front of the ball; closestIndex 5
	 * means none was found.
	 */
	private int				minBallDistance;
	private int 			closestIndex;
	private char			scoreDigits[] = new char[6];
	/**
	 * Text size passed to drawText for each score: 1 normally, 2 while that side's point animation
	 * runs.
	 */
	private int 			leftScoreAnim = 1;
	private int 			rightScoreAnim = 1;
	
	//GUI layout
	private static int     hudLeftX;
	/**
	 * HUD layout, set only by updateScreenSize for 640x640 and 320x320 images; other sizes keep
	 * the earlier values, which are zero before any call.
	 */
	private static int     hudY;
	private static int     hudWidth;
	private static int     hudHeight;
	private static int     hudMidX;
	private static int     hudMarkerY;
	private static int	   markerSize;
	private static int	   ballMarkerSize;

  protected final Interaction createListener ()
    {
      return new EntitySpawner ();
    }
  
  public final String[] getSpriteNames ()
  {
    String[] result = new String[3];

    result[0] = "badaboombb12sred";
    result[1] = "badaboombb12swhite";
    result[2] = "badaboombb12sblack";

    return result;
  }

  public final Movable createMenu ()
    {
      return new MenuScreen (this);
    }

  public final Overlay createOverlay ()
    {
      return new ColoredScreen (this, 2);
    }

  public final void startRound ()
    {
      renderer = new Renderer ();
      
      //Choose level
      if(friendlyMode == false)
      {
    	//Random game levels
      	if( roundIndex < 2 )
      	{
      	  // level comes out as 1, 2 or 3: nextInt()%3 lies in -2..2, abs gives 0..2, and 1 is
      	  // added.
      	  Random random = new Random();
      	  level         = Math.abs(random.nextInt()%3) + 1;
      	  random.setSeed(System.currentTimeMillis());
      	}
      	
      	//Later rounds use level 4
      	else
      	{
      	  level = 4;
      	}
      	
      	// Each round reads its own row of the three pairs MenuScreen built, so round 0 uses pair
      	// 0.
      	MenuScreen.computerOneChoice = MenuScreen.pairTable[roundIndex][0];
      	MenuScreen.computerTwoChoice = MenuScreen.pairTable[roundIndex][1];
      	
      }
      
      else
      {
    	  level = 4;
      }
      
      String tiles[][] = loadStage (level);
      
      overlay.total = tiles.length + 5;

      renderer.load (this, level, 2, 0, 0, 1, false);
      this.overlay.tick (this);
      
      //Play applause and 2 voices befor game starts
      SoundUtil.playSound(this, "applause");
      this.overlay.tick(this);
      SoundUtil.playSound(this, "ahhgirl");
      this.overlay.tick(this);
      SoundUtil.playSound(this, "ahhman");
      this.overlay.tick(this);
      
      for (int i = 0; i < tiles.length; ++i)
      {
    	  listener.onStage (this, tiles[i], i);
    	  this.overlay.tick (this);
      }

      commitActors ();
      this.overlay.tick (this);
      // This is incremented in friendly rounds too, so a later tournament round starts at a higher
      // row.
      roundIndex++;
      this.overlay.tick (this);
    }
  
  public final void updateScreenSize()
  {
	  //Hide the extra sprite of actor 4
	  actors[4].sprites[2].visible = false;
	  
	//Layout for 640x640 pixels
	  if( renderer.image.getHeight() == 640 && renderer.image.getWidth() == 640 )
	  {
		  hudLeftX   = 50;
		  hudY       = 36;
		  hudWidth   = 46;
		  hudHeight  = 30;
		  hudMidX    = 28;
		  hudMarkerY = 93;
		  
		  markerSize = 4;
		  ballMarkerSize = 2;
	      
	  }
	  
	  //Layout for 320x320 pixels
	  else if(renderer.image.getHeight() == 320 && renderer.image.getWidth() == 320)
	  {
		  hudLeftX   = 25;
		  hudY       = 20;
		  hudWidth   = 23;
		  hudHeight  = 15;
		  hudMidX  = 14;
		  hudMarkerY = 49;
		  
		  markerSize = 2;
		  ballMarkerSize = 1;
	  }
	  
	  
	  
	  
  }

  public final void render (final Graphics screen)
    {
	  renderer.draw (this, screen);
	  
	  //Find the nearest actor in front of the ball
      minBallDistance = Integer.MAX_VALUE;
	  // Among actors 0 to 4, the one whose y is below ball.y/10 by the smallest margin wins; with
	  // ball.y 500 and actors 0, 1, 2 at y 20, 45, 60, the gaps are 30 and 5, so index 1 is
	  // picked.
	  closestIndex = 5;
	  
	  for (int i = 0; i < 5; i++)
	  {
		  if( ((ball.y / 10) > actors[i].y) && ((ball.y / 10) - actors[i].y) < minBallDistance)
		  {
			  minBallDistance = (ball.y / 10) - actors[i].y;
			  closestIndex = i;
		  }  
	  }
	  
	  //Draw actors 0 and 1 in depth order, ball before its nearest actor
	  if(actors[0].sprites[1].depth >= actors[1].sprites[1].depth)
	  {
		  // The actor with the higher or equal sprite depth is drawn first so the other covers it;
		  // drawBallFor puts the ball just before whichever actor was found closest.
		  drawBallFor(screen, 1);
		  actors[1].drawSprite(this, screen, 0);
		  actors[1].drawSprite(this, screen, 1);
		  drawBallFor(screen, 0);
		  actors[0].drawSprite(this, screen, 0);
		  actors[0].drawSprite(this, screen, 1);
	  }
	  
	  else if(actors[0].sprites[1].depth < actors[1].sprites[1].depth)
	  {
		  drawBallFor(screen, 0);
		  actors[0].drawSprite(this, screen, 0);
		  actors[0].drawSprite(this, screen, 1);
		  drawBallFor(screen, 1);
		  actors[1].drawSprite(this, screen, 0);
		  actors[1].drawSprite(this, screen, 1);
	  }
	  
	  //Draw actor 2, then actors 3 and 4
	  drawBallFor(screen, 2);
	  actors[2].drawSprite(this, screen, 0);
	  
	  // Actors 3 and 4 follow the same rule and also draw sprite 2 between sprites 0 and 1 when it
	  // is visible.
	  if(actors[3].sprites[1].depth >= actors[4].sprites[1].depth)
	  {
		  drawBallFor(screen, 4);
		  actors[4].drawSprite(this, screen, 0);
		  if(actors[4].sprites[2].visible == true)
			  actors[4].drawSprite(this, screen, 2);
		  actors[4].drawSprite(this, screen, 1);
		  drawBallFor(screen, 3);
		  actors[3].drawSprite(this, screen, 0);
		  if(actors[3].sprites[2].visible == true)
			  actors[3].drawSprite(this, screen, 2);
		  actors[3].drawSprite(this, screen, 1);	  
	  }
	  
	  else if(actors[3].sprites[1].depth < actors[4].sprites[1].depth)
	  {
		  drawBallFor(screen, 3);
		  actors[3].drawSprite(this, screen, 0);
		  if(actors[3].sprites[2].visible == true)
			  actors[3].drawSprite(this, screen, 2);
		  actors[3].drawSprite(this, screen, 1);
		  drawBallFor(screen, 4);
		  actors[4].drawSprite(this, screen, 0);
		  if(actors[4].sprites[2].visible == true)
			  actors[4].drawSprite(this, screen, 2);
		  actors[4].drawSprite(this, screen, 1);
	  }
	  
	  // If no actor was in front of the ball, closestIndex is still 5 and the ball is drawn last,
	  // over everything.
	  drawBallFor(screen, 5);
	  
	  if( state == 9 )
	  {
		  drawText( screen, screenWidth / 2, screenHeight / 2, "KEEP ON TRYING", null , 2, 1 );
		  sleep( 2000L );
		  state = 1;
	  }
      
	  if( state == 7 )
      {
		  // Level 5 is reached only by qualifying from level 4, since the 15-point check below
		  // increments level and sets state 7.
		  if ( level == 5 )
		  {
			  drawText( screen, screenWidth / 2, screenHeight / 2, "CONGRATS :)", null , 2, 1 );
			  sleep( 2000L );
			  state = 1;
		  }
		  
		  else
		  {
	          sleep( 2000L );
	          state = 3;
		  }
      }
	  
	  //Show who made the point for 30 ticks
      if( ball.leftTicks > 30 || ball.leftTicks == 0 )
      {
    	  // A leftTicks value from 1 to 30 shows the larger score and counts down one per frame; 0
    	  // or anything above 30 shows size 1 and is left unchanged here.
    	  leftScoreAnim = 1;
      }
      
      else
      {
    	  //Grow numbers when score is made
    	  leftScoreAnim = 2;
    	  ball.leftTicks--;
      }
      
      if( ball.rightTicks > 30 || ball.rightTicks == 0 )
      {
    	  rightScoreAnim = 1;
      }
      
      else
      {
    	  //Grow numbers when score is made
    	  rightScoreAnim = 2;
    	  ball.rightTicks--;
      }
      
      //Draw score centered
      drawText( screen, screenWidth / 2 - screenWidth / 5, 0 , null, toDigits( scoreLeft ), leftScoreAnim , 1 );
      drawText( screen, screenWidth / 2, 0 , " _ " , null, 2 , 1 );
      drawText( screen, screenWidth / 2 + screenWidth / 5, 0 , null, toDigits( scoreRight ), rightScoreAnim , 1 );
      
      //Show message when a side reaches 15 points
      if( scoreLeft == 15 || scoreRight == 15 )
      {
    	  // A side at 15 ends the match: a left win raises level and sets state 7, a right win
    	  // sets state 9, and both reset the scores so the check fires once.
    	  if( scoreLeft > scoreRight )
    	  {
    		  drawText( screen, screenWidth / 2, screenHeight / 2, "QUALIFIED", null , 2, 1 );
    	      level++;
    	      state = 7;
    	      scoreLeft = 0;
    	      scoreRight = 0;
    	  }
    	  
    	  else if( scoreLeft < scoreRight )
    	  {
    		  drawText( screen, screenWidth / 2, screenHeight / 2, "YOU ARE ELIMINATED", null , 2, 1 );
    		  state = 9;
    		  scoreLeft = 0;
    	      scoreRight = 0;
    	  }
      } 
      
      //Draw GUI
      screen.setColor(255,255,255);
      
      //Draw player area
      screen.drawRect(screenWidth - hudLeftX, screenHeight - hudY, hudWidth, hudHeight);
      //Draw border
      screen.drawRect(screenWidth - hudMidX, screenHeight - hudY, 0, hudHeight);
      
      // Each mark places an actor's y/8 leftward from the right edge and its x/8 downward from
      // hudMarkerY above the bottom, so x 80, y 160 lands 20 px in and 10 px down.
      screen.setColor(255, 0, 0);
      
      //Draw player marks
      screen.fillRect(screenWidth - Math.abs(actors[3].y / 8), screenHeight - hudMarkerY + Math.abs(actors[3].x /8), markerSize, markerSize);
      screen.fillRect(screenWidth - Math.abs(actors[4].y / 8), screenHeight - hudMarkerY + Math.abs(actors[4].x /8), markerSize, markerSize);
      screen.fillRect(screenWidth - Math.abs(actors[0].y / 8), screenHeight - hudMarkerY + Math.abs(actors[0].x /8), markerSize, markerSize);
      screen.fillRect(screenWidth - Math.abs(actors[1].y / 8), screenHeight - hudMarkerY + Math.abs(actors[1].x /8), markerSize, markerSize);
      
      // The ball's coordinates are divided by 10 first, the same scale render uses for ball.y.
      screen.setColor(0, 0, 0);
      //Draw ball depth
      screen.fillRect(screenWidth - Math.abs((actors[5].y / 10) / 8), screenHeight - hudMarkerY + Math.abs((actors[5].x /10) / 8), ballMarkerSize, ballMarkerSize);
    }
  
  /**
   * Builds a right-aligned six-slot number; slots above the highest digit are set to char 0, so 42
   * gives {0,0,0,0,'4','2'}.
   */
  private char[] toDigits(final int digit)
  {
	  int hundredThousands  = digit / 100000;
	  int tenThousands      = (digit % 100000) / 10000;
	  int thousands		    = (digit % 10000) / 1000;
	  int hundreds			= (digit % 1000) / 100;
	  int tens			    = (digit % 100) / 10;
	  int units   			= digit % 10;
	  
	  scoreDigits[5] = (char) (units + '0');
	  
	  if( digit >= 10 )
	  { 
		  scoreDigits[4] = (char) (tens + '0');
	  }
	 
	  else 
	  {
		  scoreDigits[4] = 0;
	  }
	  
	  if( digit >= 100 )
	  { 
		  scoreDigits[3] = (char) (hundreds + '0');
	  }
	 
	  else 
	  {
		  scoreDigits[3] = 0;
	  }
	  
	  if( digit >= 1000 )
	  { 
		  scoreDigits[2] = (char) (thousands + '0');
	  }
	 
	  else 
	  {
		  scoreDigits[2] = 0;
	  }
	  
	  if( digit >= 10000 )
	  { 
		  scoreDigits[1] = (char) (tenThousands + '0');
	  }
	 
	  else 
	  {
		  scoreDigits[1] = 0;
	  }
	  
	  if( digit >= 100000 )
	  { 
		  scoreDigits[0] = (char) (hundredThousands + '0');
	  }
	 
	  else 
	  {
		  scoreDigits[0] = 0;
	  }
	  
	  return scoreDigits;
  }
  
  /**
   * Called at each slot in render's drawing order; only the slot matching closestIndex draws the
   * ball's three sprites.
   */
  private void drawBallFor(Graphics screen, int index) 
  {	  
	  if(index == closestIndex)
	  {
		  //Draw ball
		  actors[5].drawSprite(this, screen, 2);
		  actors[5].drawSprite(this, screen, 0);
		  actors[5].drawSprite(this, screen, 1);
	  }
  }

  public final void handleEvent (final KeyState keys, final int id)
    {
	  //Player Controls
      actors[3].handleInput(this, keys);
      // Only actors 3 and 4 get key input; the id argument is not used.
      actors[4].handleInput(this, keys);
    }
  }
