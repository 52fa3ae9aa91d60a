package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A loading overlay over a background that drawBackground paints, with a white progress bar
 * barHeight pixels high across the middle.
 */
public abstract class ColorOverlay extends Overlay {
	private final GameEngine engine;
	private final int barHeight;
	private Graphics graphics;

	public ColorOverlay(GameEngine engine, int barHeight) {
		this.engine = engine;
		this.barHeight = barHeight;
	}

	public final void fillColor(int r, int g, int b) {
		graphics.setColor(r, g, b);
		graphics.fillRect(0, 0, engine.screenWidth, engine.screenHeight);
	}

	public final void paint(GameEngine engine, Graphics g) {
		graphics = g;
		drawBackground();
		g.setColor(255, 255, 255);
		g.fillRect(0, engine.screenHeight / 2, total > 0 ? engine.screenWidth * done / total : 0, barHeight);
	}

	public abstract void drawBackground();
}
