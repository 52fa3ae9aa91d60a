/*
 * Drives the menus and character picking through numbered groups: group 1 is the logo, 2 the main
 * list, 3 the options, 4 and 5 the tournament picks for two players, and 6 to 9 the friendly picks
 * for two players and two computers. selectMenuItem answers a confirmed cursor mostly by calling
 * queueMove with the next group's number. handleInput moves the cursor or the character picker and
 * records picks, and paintMenu draws the current group and starts or stops the looping menu music.
 * Picks go into static fields that GameScreen and EntitySpawner read when a round is built.
 */
package game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import unnamed.GameEngine;
import unnamed.KeyState;
import unnamed.Steerable;
import unnamed.Util;

public final class MenuScreen extends Steerable
  {
    public MenuScreen  (final GameEngine game)
    {
    	super(game);
    }
    
    //Next character to be picked for player
    private static int nextCharacter = 1;
    
    //Selected characters
    public static int playerOneChoice   = -1;
    /**
     * Picks hold a character number from 1 to 5, or -1 while unpicked; the friendly groups set all
     * four, while tournament picks set the players and the computers come from pairTable.
     */
    public static int playerTwoChoice   = -1;
    public static int computerOneChoice = -1;
    public static int computerTwoChoice = -1;
    
    //Selection images
    private Sprite charSprite;
    /**
     * Frames 0 to 4, one per character; a choice c is shown with setFrame(c - 1).
     */
    private int[] frameSequence = new int[] {0, 1, 2, 3, 4};
    private Sprite headSprite;
    
    //Possible computer pairs
    public static  int[][] pairTable = new int[3][2];
    /**
     * pairTable has three rows because five characters minus two different player picks leave
     * three, which form exactly three pairs; pairIndex counts the rows filled.
     */
    private 	   int     pairIndex = 0;
    
    //Menu music loop count
    private int loopCount = 100;
    
    /**
     * is stays open while p plays, and both are released together in paintMenu and stopMusic.
     */
    private InputStream is;
	private Player p;
    
                    
    /**
     * The row index is group minus 1, so group 1 has the empty row, group 2 the five main entries
     * and group 3 the four options.
     */
    public final String[][] getMenuItems ()
      {
        return new String[][]{{},
                              {"FRIENDLY", "TOURNAMENT", "OPTIONS", "MORE GAMES", "QUIT"},
                              {"SOUNDS OFF", "MUSIC OFF", "VIBRA OFF", "BACK"}};
      }
                    
    
    public final void selectMenuItem (final GameEngine game, final int cursor)
      {
        // cursor is 1-based, so case 1 is the first entry of the current group's row.
        switch (group)
          {
            // The logo group accepts any confirm and goes to the main list.
            case 1:
              queueMove (2, 1);
              break;
                            
            case 2:
              switch (cursor)
                {                   
                  case 1:
                	//Set it to true in selection of friendly option
                	GameScreen.friendlyMode = true;
                	
                	//Load selection characters
                	charSprite = new Sprite(game.loadImage("menu/char.png"), game.loadImage("menu/char.png").getWidth()/3, game.loadImage("menu/char.png").getHeight()/2);
                	// char.png is split into 3 columns and 2 rows and head.png into 5 and 2, so a
                	// 300x200 char image gives 100x100 frames; the frame sequence limits both to
                	// frames 0 to 4.
                	charSprite.setFrameSequence(frameSequence);
                	
                	//Load selection heads
                	headSprite = new Sprite(game.loadImage("menu/head.png"), game.loadImage("menu/head.png").getWidth()/5, game.loadImage("menu/head.png").getHeight()/2);
                	headSprite.setFrameSequence(frameSequence);
                	
                    // Friendly starts at group 6; tournament, below, starts at group 4.
                    queueMove (6, 1);
                    break;
                  case 2:
                	//Set it to false in selection of tournament option
                	GameScreen.friendlyMode = false;
                	
                	//Load selection characters
                	charSprite = new Sprite(game.loadImage("menu/char.png"), game.loadImage("menu/char.png").getWidth()/3, game.loadImage("menu/char.png").getHeight()/2);
                	charSprite.setFrameSequence(frameSequence);
                	
                	//Load selection heads
                	headSprite = new Sprite(game.loadImage("menu/head.png"), game.loadImage("menu/head.png").getWidth()/5, game.loadImage("menu/head.png").getHeight()/2);
                	headSprite.setFrameSequence(frameSequence);
                	
                	queueMove(4, 1);
                    break;
                  case 3:
                    queueMove (3, 1);
                    break;
                  case 4:
                	Util.openUrl (game.midlet, "http://games.example/?partner=PARTNER_ID");
                    break;
                  case 5:
                    queueMove (-1, 2);
                    break;
                }
              break;
              
            // Toggles the option at the cursor, then rewrites all three labels from the flags, so
            // the labels also match after BACK.
            case 3:
              switch (cursor)
                {
                  case 1:
                    game.soundOn = !game.soundOn;
                    break;
                  case 2:
                    game.musicOn = !game.musicOn;
                    break;
                  case 3:
                    game.vibraOn = !game.vibraOn;
                    break;
                  case 4:
                    queueMove (2, 1);
                    break;
                    
                }
              
              if (game.soundOn)
                  menuItems[2][0] = "SOUNDS ON";
              else
                menuItems[2][0] = "SOUNDS OFF";
              
              if (game.musicOn)
                menuItems[2][1] = "MUSIC ON";
              else
                menuItems[2][1] = "MUSIC OFF";
              
              if (game.vibraOn)
                menuItems[2][2] = "VIBRA ON";
              else
                menuItems[2][2] = "VIBRA OFF";
              break;
              
            // Groups 4 and 6 to 8 advance one group per confirm; handleInput stores the pick after
            // this call.
            case 4:
            	queueMove(5, 1);
              break;
              
            case 5:
            	// The last tournament pick queues move 0 and hides the picker sprites; friendly
            	// group 9 queues the same move without hiding them.
            	queueMove(0, 2);
            	charSprite.setVisible(false);
            	headSprite.setVisible(false);
              break;
              
            case 6:
            	queueMove(7, 1);
              break;
              
            case 7:
            	queueMove(8, 1);
              break;
              
            case 8:
            	queueMove(9, 1);
              break;
              
            case 9:
            	queueMove(0, 2);
              break;
              
          }
      }

    //Stop music
    public final void stopMusic (final GameEngine game)
    {
    	// State 3 is set even when no player exists, and the player is released only when p is
    	// set.
    	game.state = 3;
    	
    	// A non-null p marks the player as made. When making it failed, is stays set and p null,
    	// so no new player is tried.
    	if( p != null )
    	{
    		try
  			{
    			p.stop();
    			p.close();
    			p = null;
    			is.close();
    			is = null;
    			System.gc();
  			}
  			catch( MediaException me )
  			{}
  			catch( IOException ioe )
  			{}
    	}
    }
    
    //MenuScreen Painter
    public final void paintMenu (final GameEngine game, final Graphics g)
      {
    	//Play midi from sources jar file
        if (game.musicOn && is == null)  
      	{
          // This runs on each paint while music is on and is is null; the stream is opened before
          // createPlayer, and the loop count of 100 is set before start.
          try
          {
        	is = this.getClass().getResourceAsStream("/res/sounds/volleyMusic.mid");
    		p  = Manager.createPlayer(is, "audio/midi");
    		p.setLoopCount(loopCount);
    		p.start();
          }
          catch( IOException ioe )
          {}
          catch( MediaException me )
          {}
      	}
      	
        else if (!game.musicOn && p != null)
      	{
      		// Releasing also resets is to null, so switching music back on creates a fresh player.
      		try
			{
  				p.stop();
  				p.close();
  				p  = null;
  				is.close();
  				is = null;
  				System.gc();
			}
			catch( MediaException me )
			{}
			catch( IOException ioe )
			{}
      	}  
        
        //Fill background with black
        g.setColor(0, 0, 0);
        // Clearing to black comes first so every group paints over a clean frame.
        g.fillRect(0, 0, game.screenWidth, game.screenHeight);
        //Logo screen
        if (group == 1)  
          {
           // The logo is centred and shifted by the same offsets as the other groups.
           g.drawImage (game.loadImage ("menu/jarbull.png"), game.screenWidth / 2 + offsetX, game.screenHeight / 2 - offsetY, Graphics.HCENTER | Graphics.VCENTER);
           return;
          }
        
        //Draw characters
        else if (group == 4 || group == 5)
        {
           
        	//Selection background
        	g.drawImage (game.loadImage ("menu/charBackground.png"), game.screenWidth / 2 + offsetX, game.screenHeight / 2 - offsetY, Graphics.HCENTER | Graphics.VCENTER);
       	 	g.drawImage (game.loadImage ("menu/palm.png"), -offsetX, game.screenHeight - game.loadImage( "menu/palm.png" ).getHeight() + offsetY, Graphics.LEFT | Graphics.TOP);
        
	        //Character picker
	        charSprite.setPosition(game.screenWidth/2-game.loadImage("menu/char.png").getWidth()/6 - offsetX, game.screenHeight/2-game.loadImage("menu/char.png").getHeight()/4 - offsetY);
	        // The picker is centred by subtracting half a frame: width/6 is half of width/3, and
	        // height/4 is half of height/2.
	        charSprite.paint(g);
	        
	        //Player selection
	        if (playerOneChoice != -1)       
	        {
	            headSprite.setFrame(playerOneChoice-1);
	            headSprite.setPosition(0, 0);
	            headSprite.paint(g);
	        }
	        
	        //Versus selection
	        if(playerTwoChoice != -1)        
	        {
	       	 headSprite.setFrame(playerTwoChoice-1);
	       	 // Player heads go at the top left, the second one frame width to the right.
	       	 headSprite.setPosition(game.loadImage("menu/head.png").getWidth()/5, 0);
	       	 headSprite.paint(g);
	       	 
	       	 //Collect the pairs of characters left for the computer
	       	 pairIndex = 0;
	       	 // Lists every pair first < second of characters 1 to 5 that neither player took, so
	       	 // picks 1 and 2 give (3,4), (3,5), (4,5); the first pair becomes the default
	       	 // computers, and this reruns each frame once the second player is picked.
	       	 for (int first = 1; first < 6; first++)
	       	 {
	       		 if (first != playerOneChoice && first != playerTwoChoice)
	       		 {
	       			 for (int second = first + 1; second < 6; second++)
	       			 {
	       				 if (second != playerOneChoice && second != playerTwoChoice)
	       				 {
	       					 pairTable[pairIndex][0] = first;
	       					 pairTable[pairIndex][1] = second;
	       					 pairIndex++;
	       				 }
	       			 }
	       		 }
	       	 }
	       	 computerOneChoice = pairTable[0][0];
	       	 computerTwoChoice = pairTable[0][1];
	        }
	        
	        g.drawImage(game.loadImage("menu/left_Arrow.png"), 0, game.screenHeight/2 - game.loadImage("menu/right_Arrow.png").getHeight(), 0);
	        g.drawImage(game.loadImage("menu/right_Arrow.png"), game.screenWidth - game.loadImage("menu/right_Arrow.png").getWidth(), game.screenHeight/2 - game.loadImage("menu/right_Arrow.png").getHeight(), 0);
	        
	        return;
        }
        
        //Draw friendly mode characters
        else if (group == 6 || group == 7 || group == 8 || group == 9 )
        {
           
        	//Selection background
        	g.drawImage (game.loadImage ("menu/charBackground.png"), game.screenWidth / 2 + offsetX, game.screenHeight / 2 - offsetY, Graphics.HCENTER | Graphics.VCENTER);
       	 	g.drawImage (game.loadImage ("menu/palm.png"), -offsetX, game.screenHeight - game.loadImage( "menu/palm.png" ).getHeight() + offsetY, Graphics.LEFT | Graphics.TOP);
        
	        //Character picker
	        charSprite.setPosition(game.screenWidth/2-game.loadImage("menu/char.png").getWidth()/6 - offsetX, game.screenHeight/2-game.loadImage("menu/char.png").getHeight()/4 - offsetY);
	        charSprite.paint(g);
	        
	        //Player selection
	        if (playerOneChoice != -1)       
	        {
	            headSprite.setFrame(playerOneChoice-1);
	            headSprite.setPosition(0, 0);
	            headSprite.paint(g);
	        }
	        
	        //Versus selection
	        if(playerTwoChoice != -1)        
	        {
	       	 headSprite.setFrame(playerTwoChoice-1);
	       	 headSprite.setPosition(game.loadImage("menu/head.png").getWidth()/5, 0);
	       	 headSprite.paint(g);
	        }
	        
	        //Computer selection
	        if(computerOneChoice != -1)        
	        {
	       	 headSprite.setFrame(computerOneChoice-1);
	       	 // Computer heads mirror the players from the right edge, the second two frame widths
	       	 // in through the shift by 1.
	       	 headSprite.setPosition(game.screenWidth - game.loadImage("menu/head.png").getWidth()/5, 0);
	       	 headSprite.paint(g);
	        }
	        
	        if(computerTwoChoice != -1)        
	        {
	       	 headSprite.setFrame(computerTwoChoice-1);
	       	 headSprite.setPosition(game.screenWidth - (game.loadImage("menu/head.png").getWidth()/5 << 1), 0);
	       	 headSprite.paint(g);
	        }
	        
	        // Arrows sit at the left and right edges, both raised by the right arrow's height
	        // above the middle.
	        g.drawImage(game.loadImage("menu/left_Arrow.png"), 0, game.screenHeight/2 - game.loadImage("menu/right_Arrow.png").getHeight(), 0);
	        g.drawImage(game.loadImage("menu/right_Arrow.png"), game.screenWidth - game.loadImage("menu/right_Arrow.png").getWidth(), game.screenHeight/2 - game.loadImage("menu/right_Arrow.png").getHeight(), 0);
	        
	        return;
        }

        //Main menu
        g.drawImage (game.loadImage ("menu/menu.png"), game.screenWidth / 2 + offsetX, game.screenHeight / 2 - offsetY, Graphics.HCENTER | Graphics.VCENTER);
                
        // Items are spaced 20 px and end at the bottom, so the five main entries start 100 px
        // above it.
        drawItems (game, g, -offsetX, game.screenHeight + offsetY - menuItems[group - 1].length * 20, 4, 20, 2, 1, 0);
      }
    
    //Controls
    public final void handleInput (final GameEngine game, final KeyState keys)
      {
        // No input is handled while offsetX is nonzero.
        if (offsetX != 0)
          return;
       
        // Up and down move the cursor only in the list groups, between 1 and the row's length.
        if (group != 4 && group != 5 && group != 6 && group != 7 && group != 8 && group != 9 )
        {
        	if (keys.down && cursor < menuItems[group - 1].length)
        		cursor++;
        
		    if (keys.up && cursor > 1)
		    	cursor--;
        }
            
        // In a pick group the arrows turn the picker to the next free character, 1 to 5.
        if (group >= 4 && (keys.left || keys.right))
        {
        	// Right steps 1 to 5 and wraps to 1, and left steps down and wraps to 5: from 3, right
        	// gives (3+0)%5+1 = 4 and left gives (3+3)%5+1 = 2. Taken characters are skipped by
        	// repeating the step.
        	do
        		nextCharacter = (nextCharacter + (keys.right ? 0 : 3)) % 5 + 1;
        	while (nextCharacter == playerOneChoice || nextCharacter == playerTwoChoice || nextCharacter == computerOneChoice || nextCharacter == computerTwoChoice);
        	charSprite.setFrame(nextCharacter-1);
        }
        
        // The pick blocks below run after selectMenuItem has queued its move.
        if (keys.fire || keys.select)
          selectMenuItem (game, cursor);
        else
          return;
        
        // The pick blocks below run on a fire or select press: the character shown is taken, and
        // the picker turns to the first one still free.
        if (group == 4) 		 //Select playerOneChoise
        {
        	playerOneChoice = nextCharacter;
        	// After a pick the picker restarts at 1 and steps up past every taken character, so
        	// with 1 and 3 taken it lands on 2.
        	nextCharacter = 1;
        	
        	while (nextCharacter == playerOneChoice || nextCharacter == playerTwoChoice || nextCharacter == computerOneChoice || nextCharacter == computerTwoChoice)
        	{
        		if(nextCharacter < 6)    
        			nextCharacter++;
        	}
        	
        	charSprite.setFrame(nextCharacter-1);
        }
        
        else if (group == 5) 	  //Select playerTwoChoise
        {
        	// Group 5 stores only the second player; the picker is not moved because the
        	// tournament picks end here.
        	playerTwoChoice = nextCharacter;
        }
        
        else if (group == 6)      //Select FrplayerOneChoise
        {
        	playerOneChoice = nextCharacter;
        	nextCharacter = 1;
        	
        	while (nextCharacter == playerOneChoice || nextCharacter == playerTwoChoice || nextCharacter == computerOneChoice || nextCharacter == computerTwoChoice)
        	{ 
        		if(nextCharacter < 6)    
        			nextCharacter++;
        	}
        	charSprite.setFrame(nextCharacter-1);
        }
        
        else if (group == 7)      //Select FrplayerTwoChoise
        {
        	playerTwoChoice = nextCharacter;
        	nextCharacter = 1;
        	
        	while (nextCharacter == playerOneChoice || nextCharacter == playerTwoChoice || nextCharacter == computerOneChoice || nextCharacter == computerTwoChoice)
        		{
        		if(nextCharacter < 6)    
        			nextCharacter++;
        		}
        	charSprite.setFrame(nextCharacter-1);
        }
        
        else if (group == 8)      //Select computerOneChoice
        {
        	// The first computer pick skips taken characters like the player picks do; group 9
        	// stores the last pick without moving the picker.
        	computerOneChoice = nextCharacter;
        	nextCharacter = 1;
        	
        	while (nextCharacter == playerOneChoice || nextCharacter == playerTwoChoice || nextCharacter == computerOneChoice || nextCharacter == computerTwoChoice)
        		{
        		if(nextCharacter < 6)    
        			nextCharacter++;
        		}
        	charSprite.setFrame(nextCharacter-1);
        }
        
        else if (group == 9)      //Select computerTwoChoice
        {
        	computerTwoChoice = nextCharacter;
        }
      }
  }
