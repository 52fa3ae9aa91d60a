package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite over a SpriteSheet with numbered animations (the first added is 1). Each animation
 * shows its frames one step at a time, a step lasting its duration in game time.
 */
public final class Sprite2 {
	public int x, y;
	public boolean visible = true;
	/** Screen y where it was last drawn; lower depths are drawn first. */
	public int depth;
	/** The animation playing, 0 before any. */
	public int animGroup;
	private final SpriteSheet sheet;
	/** Animations by number; slot 0 stays empty. */
	private final int[][] frames = new int[16][];
	private final int[] durations = new int[16];
	private final boolean[] loops = new boolean[16];
	private int animations;
	private int step;
	private int stepTime;
	private int time;
	private boolean looping;

	/**
	 * The last four arguments are 0 at every caller and are not used.
	 */
	public Sprite2(GameEngine engine, String sif, int x, int y, int unusedA, int unusedB, int unusedC, int unusedD) {
		sheet = new SpriteSheet(engine, sif);
		this.x = x;
		this.y = y;
	}

	public void addAnimation(int[] frames, int duration, boolean loop) {
		animations++;
		this.frames[animations] = frames;
		durations[animations] = duration;
		loops[animations] = loop;
	}

	/**
	 * Plays animation anim at game time time, starting it if another was playing. True each
	 * time a step's duration is over; a looping animation starts again after its last frame.
	 */
	public boolean setAnimation(int anim, int unused, int time, boolean loop) {
		this.time = time;
		looping = loop || loops[anim];
		if (anim != animGroup)
			queueMove(anim, unused);
		if (time - stepTime < durations[anim])
			return false;
		stepTime = time;
		step++;
		return true;
	}

	/**
	 * Starts animation anim from its first frame and returns its number of steps.
	 */
	public int queueMove(int anim, int unused) {
		animGroup = anim;
		step = 0;
		stepTime = time;
		return frames[anim].length;
	}

	/**
	 * The height the sprite reaches: its frame height.
	 */
	public int getRange() {
		return sheet.frameHeight;
	}

	public boolean draw(Stage stage, Graphics g) {
		depth = y;
		if (!visible)
			return false;
		int frame = 0;
		if (animGroup > 0) {
			int[] shown = frames[animGroup];
			frame = shown[looping ? step % shown.length : Math.min(step, shown.length - 1)];
		}
		int[] r = sheet.frames[frame];
		g.drawRegion(sheet.image, r[0], r[1], r[2], r[3], Sprite.TRANS_NONE, x + r[4], y + r[5], Graphics.TOP | Graphics.LEFT);
		return true;
	}
}
