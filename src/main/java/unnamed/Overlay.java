package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The screen shown while a round loads: total steps, of which tick counts one.
 */
public abstract class Overlay {
	public int total;
	protected int done;

	/**
	 * One step of progress, shown at once.
	 */
	public final void tick(GameEngine engine) {
		done++;
		engine.repaint();
		engine.serviceRepaints();
	}

	public abstract void onLoad(GameEngine engine);

	public abstract void paint(GameEngine engine, Graphics g);
}
