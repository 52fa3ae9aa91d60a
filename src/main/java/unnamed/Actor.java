/*
 * Abstract base for stage objects, each holding its sprites, a draw layer, a depth z, a position
 * and a type tag, which the stage drives through update, onEvent and interact.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Actor {
	public Sprite2[] sprites;
	public int layer=0;
	public int z;
	public int x, y;
	public int type;
	public Actor(Sprite2[] sprites, int z, int type) {
		this.z = z;
		this.type = type;
		this.sprites = sprites;
	}
	protected static boolean divides(int i, int j) {
		return i % j == 0;
	}
	public void handleInput(Stage stage, KeyState input) {
	}
	public abstract void update(Stage stage, int f);
	public abstract void onEvent(String event, int[] params);
	public abstract int interact(Stage stage, Actor actor, int type);
	/**
	 * Count of queued animation steps; a subclass can treat zero as ready for new input.
	 */
	protected int actions;
	public final boolean drawSprite(Stage stage, Graphics g, int index){
		return this.sprites[index].draw(stage, g);
	}

}
