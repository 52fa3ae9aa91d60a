package unnamed;

/**
 * The net's post, drawn at the far end of the net line.
 */
public final class Net extends Actor {

	public Net(Sprite2[] sprites, int x, int y, int layer, int type) {
		super(sprites, 0, type);
		this.layer = layer;
		this.x = x;
		this.y = y;
	}

	public void update(Stage stage, int f) {
		// The level gives one position for both canvas sizes: it is kept on the court's edge and
		// in the gap between the two halves.
		int s = stage.screenWidth / 320;
		x = Util.clamp(x, 242 * s, 327 * s);
		y = Util.clamp(y, -130 * s, -121 * s);
		sprites[0].x = y + x;
		sprites[0].y = x / 2 - y / 2;
	}

	public void onEvent(String event, int[] params) {
	}

	public int interact(Stage stage, Actor actor, int type) {
		return 0;
	}
}
