/*
 * Overlay that paints a solid red background and does nothing on load.
 */
package game;

import unnamed.ColorOverlay;
import unnamed.GameEngine;

public final class ColoredScreen extends ColorOverlay
  {
    public ColoredScreen  (final GameEngine game,
                           final int        id)
      {
        // The id argument is not passed on; the superclass always gets 2.
        super (game, 2);
      }
                
    public final void onLoad (final GameEngine game)
      {
      
      }
                
                
    public final void drawBackground ()
      {
        fillColor (255, 0, 0);              
      }
                              
  }
