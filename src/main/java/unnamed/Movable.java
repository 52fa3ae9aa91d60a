package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A menu of item groups: group n lists menuItems[n - 1], and cursor (1-based) is the chosen
 * item.
 */
public abstract class Movable {
	public int group = 1;
	public int cursor = 1;
	public String[][] menuItems;

	public Movable(GameEngine engine) {
		menuItems = getMenuItems();
	}

	/**
	 * Draws the group's items from index first, one a line, the chosen one at chosenScale and
	 * the others at scale.
	 */
	public final void drawItems(GameEngine game, Graphics g, int x, int y, int anchor, int lineHeight, int chosenScale, int scale, int first) {
		String[] items = menuItems[group - 1];
		for (int i = first; i < items.length; i++)
			game.drawText(g, x, y + (i - first) * lineHeight, items[i], null, i + 1 == cursor ? chosenScale : scale, anchor);
	}

	public abstract String[][] getMenuItems();

	public abstract void selectMenuItem(GameEngine game, int cursor);

	public abstract void paintMenu(GameEngine game, Graphics g);

	public abstract void handleInput(GameEngine game, KeyState keys);

	public abstract void updateMotion(GameEngine engine);

	public abstract void stopMusic(GameEngine game);
}
