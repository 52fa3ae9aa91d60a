/*
 * Drives one computer-controlled player on an isometric court as a state machine keyed by strings.
 * create picks resolution-dependent limits, then update runs once per game loop and reads the
 * opponent from engine.actors and the Ball from slot 5. Events in onEvent switch this actor's
 * state and its opponent's. Movement states step x and y by 2 toward a home target or toward the
 * ball's screen position, and queue walk animations whose steps are counted down in moveTicks.
 * Every update ends by clamping the position and projecting it into screen coordinates for the
 * shadow and body sprites.
 */
package unnamed;

/**
  * Defender actor.
  */
public final class DefenderAi
    extends Actor
{
    /**
     * Steps left in the queued body animation, taken from Sprite2.queueMove. While it is above 0,
     * update plays the current group; at 0 it shows the idle pose.
     */
    public int moveTicks;
    /**
     * Steps completed since the last queueMove. It is reset to 0 at every queue, and in group 4
     * the fourth step triggers engine.collide(this, 3).
     */
    public int movesDone;
    /**
     * Holds one of "free", "serviceBall", "waitForBall", "block", "backToOriginalPosition" or
     * "runForBall". It is set here and by the opponent's onEvent.
     */
    public String state;
    /**
     * Set true at the start of each block or runForBall pass and cleared by any step taken. If it
     * is still true afterwards, the ball is within tolerance on both axes.
     */
    private boolean blocking;
    /**
     * Read only in "serviceBall". When true, a group 5 animation is queued and the flag is cleared
     * so the queue happens once.
     */
    public boolean ballHit;
    private int targetX;
    private int targetY;
    private Ball ball;
    /**
     * Looked up on the first update; onEvent casts it to DefenderAi.
     */
    public Actor opponent;
    /**
     * These limits are static, so every instance shares them and the last create call decides
     * them. They stay 0 until a 640x640 or 320x320 canvas is seen.
     */
    private static int spriteOffsetX;
    private static int spriteOffsetY;
    private static int minX;
    private static int maxX;
    private static int minY;
    private static int maxY;
    public static int margin;
    private static int midX;
    private static int upperHomeX;
    private static int lowerHomeX;
    private static int homeY;
    /**
     * Ball-to-shadow tolerances in screen pixels. The chase stops on an axis only while the ball
     * is between farDist and nearDist above the shadow (y) and to its right (x); at 640x640 that
     * range is 5 to 15.
     */
    private static int nearDist;
    private static int farDist;
    /**
     * In "block", no step is taken while y is at or below blockLimit. At 640x640 that is -230,
     * just above minY of -242.
     */
    private static int blockLimit;

    /**
      * Constructor
      * @param sprites the sprites
      * @param x the x coordinate
      * @param y the y coordinate
      * @param z the depth
      * @param type the type
      */
    private DefenderAi(Sprite2[] sprites, int x, int y, int z, int type)
    {
        // x and y hold isometric court coordinates; update derives both sprites' screen positions
        // from them.
        super(sprites, z, type);
        state = "free";
        moveTicks = 0;
        movesDone = 0;
        blocking = false;
        ballHit = false;
        layer = 3;
        this.x = x;
        this.y = y;
        // The order of these calls fixes the animation numbers used below. Numbering starts at 1:
        // the first entry is the idle pose played by setAnimation(1), the tenth is animation 10.
        this.sprites[1].addAnimation(new int[] {0}, 30, false);
        this.sprites[1].addAnimation(new int[] {2, 2, 2, 2, 2}, 90, false);
        this.sprites[1].addAnimation(new int[] {1, 1, 1, 1, 1}, 90, false);
        this.sprites[1].addAnimation(new int[] {16, 17, 18, 19, 20}, 270, false);
        this.sprites[1].addAnimation(new int[] {9, 10, 11, 12, 13, 14, 15}, 240, false);
        this.sprites[1].addAnimation(new int[] {5, 6, 0}, 240, false);
        this.sprites[1].addAnimation(new int[] {3, 4, 0}, 240, false);
        this.sprites[1].addAnimation(new int[] {0, 7, 8}, 240, false);
        this.sprites[1].addAnimation(new int[] {0, 8, 7}, 240, false);
        // Animation 10 is the only body animation created with true as its last argument. It is
        // queued when a block lines up with the ball.
        this.sprites[1].addAnimation(new int[] {17, 17, 17}, 240, true);
        this.sprites[1].setAnimation(1, 0, 0, false);
        // The shadow, sprites[0], has a single one-frame animation and is never switched.
        this.sprites[0].addAnimation(new int[] {0}, 30, true);
        this.sprites[0].setAnimation(1, 0, 0, false);
    }

    /**
      * Factory method
      * @param engine the game engine
      * @param x the x coordinate
      * @param y the y coordinate
      * @param z the depth
      * @param type the type
      * @param set the set index
      */
    public static Actor create(GameEngine engine, int x, int y, int z, int type, int set)
    {
        // Only these two square canvas sizes set the limits, and any other size keeps whatever the
        // statics held before. The 320 values are about half the 640 ones.
        if(engine.renderer.canvas.getHeight() == 640 && engine.renderer.canvas.getWidth() == 640)
        {
            spriteOffsetX = 5;
            spriteOffsetY = 110;
            minX = 485;
            maxX = 655;
            minY = -242;
            maxY = -70;
            midX = 567;
            upperHomeX = 610;
            lowerHomeX = 525;
            homeY = -150;
            nearDist = 15;
            farDist = 5;
            blockLimit = -230;
            margin = 25;
        }
        else if(engine.renderer.canvas.getHeight() == 320 && engine.renderer.canvas.getWidth() == 320)
        {
            spriteOffsetX = 2;
            spriteOffsetY = 55;
            minX = 242;
            maxX = 327;
            minY = -121;
            maxY = -35;
            midX = 283;
            upperHomeX = 305;
            lowerHomeX = 262;
            homeY = -75;
            nearDist = 7;
            farDist = 2;
            blockLimit = -115;
            margin = 13;
        }
        // The shadow becomes sprites[0] and the body sprites[1], which update relies on. The body
        // sheet is chosen by set, so set 2 loads sprites/front2.sif.
        return new DefenderAi(
            new Sprite2[] {
                new Sprite2(engine, "sprites/human_shadow.sif", 0, 0, 0, 0, 0, 0),
                new Sprite2(engine,
                    "sprites/front" + String.valueOf(set) + ".sif", 0, -100, 0, 0, 0, 0)
            },
            x,
            y,
            2,
            type
        );
    }

    /**
      * Handle incoming input event
      * @param engine the stage
      * @param keys the key state
      */
    public final void handleInput(Stage engine, KeyState keys){}

    /**
      * Update for a game loop iteration
      * @param engine the stage
      * @param time the current game time
      */
    public final void update(Stage engine, int time)
    {
        // Requires engine.actors[0], [1] and [5] to be filled before the first update. Type 0
        // pairs with actor 1 and any other type with actor 0, and slot 5 must hold a Ball or the
        // cast fails.
        if(opponent == null)
        {
            if(type == 0) opponent = engine.actors[1];
            else opponent = engine.actors[0];
            ball = (Ball) engine.actors[5];
        }
        DefenderAi defender = this;
        // In "free", update only advances the current animation, clamps and projects.
        if(state.equals("free"))
        {
        }
        if(state.equals("serviceBall") && defender.ballHit)
        {
            moveTicks = sprites[1].queueMove(5, 0);
            movesDone = 0;
            defender.ballHit = false;
        }
        // Repeats on every frame while waiting and Ball.phase is 0. It collides with code 6 below
        // two ball hits, with code 3 at exactly two, and does nothing above two.
        if(state.equals("waitForBall") && Ball.phase == 0)
        {
            if(ball.hits < 2)
            {
                engine.collide(defender, 6);
            }
            else
            if(ball.hits == 2)
            {
                engine.collide(defender, 3);
            }
        }
        // Chases the ball only on frames where divides(time, 60) holds, and only while the ball is
        // active.
        if(state.equals("block") && ball.active)
        {
            defender.blocking = true;
            if(divides(time, 60))
            {
                // A walk is queued only when the previous one has finished. If several tests
                // match, the last queueMove result is kept.
                if(defender.moveTicks == 0)
                {
                    if(ball.sprites[2].y + nearDist < sprites[0].y && y > blockLimit)
                    {
                        defender.moveTicks = sprites[1].queueMove(9, 0);
                        defender.movesDone = 0;
                    }
                    if(ball.sprites[2].y + farDist > sprites[0].y && y > blockLimit)
                    {
                        defender.moveTicks = sprites[1].queueMove(8, 0);
                        defender.movesDone = 0;
                    }
                    if(ball.sprites[2].x - farDist < sprites[0].x && y > blockLimit)
                    {
                        defender.moveTicks = sprites[1].queueMove(8, 0);
                        defender.movesDone = 0;
                    }
                    if(ball.sprites[2].x - nearDist > sprites[0].x && y > blockLimit)
                    {
                        defender.moveTicks = sprites[1].queueMove(8, 0);
                        defender.movesDone = 0;
                    }
                }
                // Each pair moves along one screen axis. By the projection below, y+2 with x-2
                // reduces sprites[0].y by 2 and keeps sprites[0].x, while x+2 with y+2 raises
                // sprites[0].x by 4. Several tests can fire in one pass, so diagonal chases
                // combine them.
                if(ball.sprites[2].y + nearDist < sprites[0].y && y > blockLimit)
                {
                    defender.y += 2;
                    defender.x -= 2;
                    defender.blocking = false;
                }
                if(ball.sprites[2].y + farDist > sprites[0].y && y > blockLimit)
                {
                    defender.y -= 2;
                    defender.x += 2;
                    defender.blocking = false;
                }
                if(ball.sprites[2].x - farDist < sprites[0].x && y > blockLimit)
                {
                    defender.x -= 2;
                    defender.y -= 2;
                    defender.blocking = false;
                }
                if(ball.sprites[2].x - nearDist > sprites[0].x && y > blockLimit)
                {
                    defender.x += 2;
                    defender.y += 2;
                    defender.blocking = false;
                }
                // No test fired, so the ball is within tolerance on both axes: animation 10 is
                // queued and the defender waits for the ball.
                if(defender.blocking)
                {
                    defender.moveTicks = sprites[1].queueMove(10, 0);
                    defender.movesDone = 0;
                    defender.state = "waitForBall";
                }
            }
        }
        // The target depends only on which side of midX the opponent stands. The defender moves
        // only while more than farDist away from it on an axis.
        if(state.equals("backToOriginalPosition") && divides(time, 60))
        {
            // Example at 640x640: an opponent at x 500 is below midX 567, so the target is (610,
            // -150).
            if(defender.opponent.x < midX)
            {
                defender.targetX = upperHomeX;
                defender.targetY = homeY;
            }
            else
            {
                defender.targetX = lowerHomeX;
                defender.targetY = homeY;
            }
            // A target further toward negative y picks walk group 9; every other direction picks
            // group 8.
            if(defender.moveTicks == 0)
            {
                if(defender.targetY < defender.y - farDist)
                {
                    defender.moveTicks = sprites[1].queueMove(9, 0);
                    defender.movesDone = 0;
                }
                if(defender.targetY > defender.y + farDist)
                {
                    defender.moveTicks = sprites[1].queueMove(8, 0);
                    defender.movesDone = 0;
                }
                if(defender.targetX < defender.x - farDist)
                {
                    defender.moveTicks = sprites[1].queueMove(8, 0);
                    defender.movesDone = 0;
                }
                if(defender.targetX > defender.x + farDist)
                {
                    defender.moveTicks = sprites[1].queueMove(8, 0);
                    defender.movesDone = 0;
                }
            }
            // Example at 320x320 with farDist 2, y at -70 and target -75. Since -75 < -72, y moves
            // to -72, then to -74, and then -75 < -76 fails, so y stops within farDist. Each step
            // also moves x by 2, which the x tests correct on later passes.
            if(defender.targetY < defender.y - farDist)
            {
                defender.x += 2;
                defender.y -= 2;
            }
            if(defender.targetY > defender.y + farDist)
            {
                defender.x -= 2;
                defender.y += 2;
            }
            if(defender.targetX < defender.x - farDist)
            {
                defender.x -= 2;
                defender.y -= 2;
            }
            if(defender.targetX > defender.x + farDist)
            {
                defender.x += 2;
                defender.y += 2;
            }
        }
        // Runs the same chase as "block" but without the blockLimit guard. On alignment it
        // switches to "waitForBall" without queueing animation 10.
        if(state.equals("runForBall") && ball.active)
        {
            defender.blocking = true;
            if(divides(time, 60))
            {
                if(defender.moveTicks == 0)
                {
                    if(ball.sprites[2].y + nearDist < sprites[0].y)
                    {
                        defender.moveTicks = sprites[1].queueMove(9, 0);
                        defender.movesDone = 0;
                    }
                    if(ball.sprites[2].y + farDist > sprites[0].y)
                    {
                        defender.moveTicks = sprites[1].queueMove(8, 0);
                        defender.movesDone = 0;
                    }
                    if(ball.sprites[2].x - farDist < sprites[0].x)
                    {
                        defender.moveTicks = sprites[1].queueMove(8, 0);
                        defender.movesDone = 0;
                    }
                    if(ball.sprites[2].x - nearDist > sprites[0].x)
                    {
                        defender.moveTicks = sprites[1].queueMove(8, 0);
                        defender.movesDone = 0;
                    }
                }
                if(ball.sprites[2].y + nearDist < sprites[0].y)
                {
                    defender.y += 2;
                    defender.x -= 2;
                    defender.blocking = false;
                }
                if(ball.sprites[2].y + farDist > sprites[0].y)
                {
                    defender.y -= 2;
                    defender.x += 2;
                    defender.blocking = false;
                }
                if(ball.sprites[2].x - farDist < sprites[0].x)
                {
                    defender.x -= 2;
                    defender.y -= 2;
                    defender.blocking = false;
                }
                if(ball.sprites[2].x - nearDist > sprites[0].x)
                {
                    defender.x += 2;
                    defender.y += 2;
                    defender.blocking = false;
                }
                if(defender.blocking)
                {
                    defender.state = "waitForBall";
                }
            }
        }
        // animGroup selects which animation is advanced, and each true return from setAnimation
        // counts one step. Groups 6 to 9 pass true as the last argument and the others pass false.
        // A group not listed, such as 1, leaves moveTicks unchanged.
        if(moveTicks > 0)
        {
            switch(sprites[1].animGroup)
            {
                case 3:
                    if(sprites[1].setAnimation(3, 0, time, false))
                    {
                        moveTicks--;
                        movesDone++;
                    }
                    break;

                case 4:
                    if(sprites[1].setAnimation(4, 0, time, false))
                    {
                        moveTicks--;
                        movesDone++;
                        if(movesDone == 4)
                        {
                            // Reached once per group 4 run, when movesDone reaches 4.
                            engine.collide(this, 3);
                        }
                    }
                    break;

                case 5:
                    if(sprites[1].setAnimation(5, 0, time, false))
                    {
                        moveTicks--;
                        movesDone++;
                        // Unlike group 4, every counted step of group 5 calls collide with code 4.
                        engine.collide(this, 4);
                    }
                    break;

                case 6:
                    if(sprites[1].setAnimation(6, 0, time, true))
                    {
                        moveTicks--;
                        movesDone++;
                    }
                    break;

                case 7:
                    if(sprites[1].setAnimation(7, 0, time, true))
                    {
                        moveTicks--;
                        movesDone++;
                    }
                    break;

                case 8:
                    if(sprites[1].setAnimation(8, 0, time, true))
                    {
                        moveTicks--;
                        movesDone++;
                    }
                    break;

                case 9:
                    if(sprites[1].setAnimation(9, 0, time, true))
                    {
                        moveTicks--;
                        movesDone++;
                    }
                    break;

                case 10:
                    if(sprites[1].setAnimation(10, 0, time, false))
                    {
                        moveTicks--;
                        movesDone++;
                    }
                    break;

                case 2:
                    if(sprites[1].setAnimation(2, 0, time, false))
                    {
                        moveTicks--;
                        movesDone++;
                    }
                    break;
            }
        }
        else
        {
            // At moveTicks 0, the idle pose (animation 1) is shown.
            sprites[1].setAnimation(1, 0, time, false);
        }
        // boundaries in isometric space
        x = Util.clamp(x, minX, maxX);
        // At 640x640, x stays in 485..655 and y in -242..-70. Clamping before projecting keeps the
        // sprites inside those bounds.
        y = Util.clamp(y, minY, maxY);
        // transform isometric coordinates to screen coordinates
        sprites[0].x = (y + x);
        // Example at 640x640: x 567, y -150 and z 2 give a screen x of 417 and a screen y of 283 +
        // 75 - 1 = 357.
        sprites[0].y = x/2 - y/2 - z/2;
        // The body is drawn spriteOffsetX right of and spriteOffsetY above its shadow, 2 and 55 at 320x320.
        sprites[1].x = sprites[0].x + spriteOffsetX;
        sprites[1].y = sprites[0].y - spriteOffsetY;
    }

    /**
     * Switches states by event name. "go" makes this actor chase the ball and frees the opponent;
     * "netwait" makes the opponent queue a group 8 walk; "block" makes this actor block while the
     * opponent heads home. "free" and unknown events do nothing. The opponent must already have
     * been set by update and must be a DefenderAi, or the cast fails.
     */
    public final void onEvent(String event, int[] args)
    {
        if(event.equals("go"))
        {
            state = "runForBall";
            ((DefenderAi)opponent).state = "free";
        }
        if(event.equals("netwait"))
        {
            ((DefenderAi)opponent).moveTicks = ((DefenderAi)opponent).sprites[1].queueMove(8, 0);
            ((DefenderAi)opponent).movesDone = 0;
        }
        if(event.equals("block"))
        {
            state = "block";
            ((DefenderAi)opponent).state = "backToOriginalPosition";
        }
        if(event.equals("free"))
        {
        }
    }

    /**
     * Reports 0 for any actor and type.
     */
    public final int interact(Stage engine, Actor other, int type)
    {
        return 0;
    }
}
