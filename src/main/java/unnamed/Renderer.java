package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws a round's court: the sand, the court lines and the net line, made once into an image of the canvas's
 * size, then the stage's actors of the layers it owns.
 */
public final class Renderer {
	public Image image;
	public Canvas canvas;
	public int tileWidth, tileHeight;
	private int layers;
	private int x, y;
	private final Vector marks = new Vector();

	/**
	 * Makes the court for the engine's canvas. layers is the number of actor layers after layer
	 * 0 that draw paints; (x, y) is where the court image goes. The level and the last argument
	 * are not used: every level has the same court.
	 */
	public void load(GameEngine engine, int level, int layers, int x, int y, int tileScale, boolean unused) {
		canvas = engine;
		this.layers = layers;
		this.x = x;
		this.y = y;
		int width = canvas.getWidth(), height = canvas.getHeight();
		int s = width / 320;
		tileWidth = 16 * s * tileScale;
		tileHeight = 16 * s * tileScale;
		image = Image.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(0xE8D090);
		g.fillRect(0, 0, width, height);
		g.setColor(0xFFFFFF);
		// the court's corners and the net line, in the players' field units at 320x320
		line(g, s, 242, -212, 327, -212);
		line(g, s, 327, -212, 327, -35);
		line(g, s, 327, -35, 242, -35);
		line(g, s, 242, -35, 242, -212);
		g.setColor(0x404040);
		line(g, s, 242, -125, 327, -125);
	}

	/** A line between two field points, projected as the actors are. */
	private static void line(Graphics g, int s, int x1, int y1, int x2, int y2) {
		g.drawLine(s * (y1 + x1), s * (x1 / 2 - y1 / 2), s * (y2 + x2), s * (x2 / 2 - y2 / 2));
	}

	public void draw(Stage stage, Graphics g) {
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
		for (int row = 0; row * tileHeight < image.getHeight(); row++)
			for (int column = 0; column * tileWidth < image.getWidth(); column++)
				stage.paintAt(g, column, row);
		for (int layer = 1; layer <= layers; layer++)
			stage.paintLayer(g, layer);
		// the marks of drawAt: a blinking ring over each player waiting for the serve
		g.setColor(0xFFFFFF);
		while (!marks.isEmpty()) {
			int[] mark = (int[]) marks.elementAt(0);
			marks.removeElementAt(0);
			if (mark[2] / 300 % 2 == 0)
				g.drawArc(mark[0], mark[1] - 12, 8, 8, 0, 360);
		}
	}

	/**
	 * Marks (x, y) at game time frame for the next draw.
	 */
	public void drawAt(int x, int y, int frame) {
		if (marks.size() < 8)
			marks.addElement(new int[] {x, y, frame});
	}
}
