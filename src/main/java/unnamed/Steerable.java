package unnamed;

/**
 * A movable actor controllable by keypad keys
 */
public abstract class Steerable
    extends Movable
{
    private int state;
    private int nextGroup;
    private int nextFrame;
    private boolean animating;
    public int offsetX;
    public int offsetY;

    /**
     * Constructor
     *
     * @param engine the game engine
     */
    public Steerable(GameEngine engine)
    {
        super(engine);
        nextGroup = 1;
        nextFrame = 1;
        state = 0;
        animating = true;
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * Queue a move to perform
     *
     * @param group the animation group
     * @param state the state to move to
     */
    public final void queueMove(int group, int state)
    {
        // A move queued while another is in progress (state not 0) is dropped. An accepted move
        // starts at frame 1.
        if(this.state == 0)
        {
            nextFrame = 1;
            nextGroup = group;
            this.state = state;
        }
    }

    /**
     * Handle incoming input event
     *
     * @param engine the game engine
     * @param keys the key state
     */
    public void handleInput(GameEngine engine, KeyState keys)
    {
        if(keys.right)
        {
            // cursor stays within 1 to the length of the current group, and group is used as a
            // 1-based index into menuItems.
            if(cursor < menuItems[group - 1].length) cursor++;
        }
        if(keys.left)
        {
            if(cursor > 1) cursor--;
        }
        if(keys.up || keys.down)
        {
            selectMenuItem(engine, cursor);
        }
    }

    /**
     * Update motion in a game loop iteration.
     *
     * @param engine the game engine
     */
    public final void updateMotion(GameEngine engine)
    {
        if(!animating && state == 0) return;
        switch(state)
        {
            case 1:
                // Unary minus binds before <<, so the target is -2*speedX. Steps are at least 3
                // and grow by a quarter of the offset. Math.max stops at the target so the
                // equality check ends it, e.g. speedX 10 gives -3, -6, -9, -12, -15, -18, -20.
                offsetX = Math.max(-engine.speedX << 1, offsetX + Math.min(-3, offsetX / 4));
                if(offsetX == -engine.speedX << 1)
                {
                    if(nextGroup > 0)
                    {
                        // The group is swapped at the far end, then state 3 brings the offset back
                        // to 0.
                        group = nextGroup;
                        state = 3;
                        cursor = nextFrame;
                        animating = true;
                    }
                    else
                    {
                        state = 0;
                        animating = false;
                    }
                }
                break;

            case 2:
                offsetY = Math.max(-engine.speedY << 1, offsetY + Math.min(-3, offsetY / 4));
                if(offsetY == -engine.speedY << 1)
                {
                    if(nextGroup > 0)
                    {
                        group = nextGroup;
                        state = 4;
                        cursor = nextFrame;
                        animating = true;
                    }
                    else
                    {
                        state = 0;
                        animating = false;
                    }
                }
                break;

            case 3:
                // The offset rises by at least 3 per update, and Math.min stops exactly at 0.
                offsetX = Math.min(0, offsetX + Math.max(3, -offsetX / 4));
                if(offsetX == 0)
                {
                    state = 0;
                    animating = true;
                }
                break;

            case 4:
                offsetY = Math.min(0, offsetY + Math.max(3, -offsetY / 4));
                if(offsetY == 0)
                {
                    state = 0;
                    animating = true;
                }
                break;
        }
        // When the idle state is reached with nextGroup 0 or below, the menu music stops and a
        // round is asked for. A negative nextGroup quits the application instead.
        if(state == 0 && nextGroup <= 0)
        {
            stopMusic(engine);
            if(nextGroup != 0)
            {
                engine.midlet.quitApp();
            }
        }
    }
}
