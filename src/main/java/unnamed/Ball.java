package unnamed;

import java.util.Random;

/**
 * The ball. x and y are ten times the players' units and z is the height, z / 30 in pixels.
 * Sprite 0 is its shadow, 1 the ball, 2 the spot where it will land, shown while it flies.
 */
public final class Ball extends Actor {
	/** 0 while the ball falls: strokes happen only then. */
	public static int phase;
	/** In flight; before a serve the ball waits with its server. */
	public boolean active;
	/** Touches on the side that has the ball. */
	public int hits;
	/** Set to 30 when that side scores: its score shows enlarged while they count down. */
	public int leftTicks, rightTicks;
	int vx, vy, vz;
	/** The actor that serves next: the player last given the ball, or defender 0. */
	int holder = 3;
	private static final Random random = new Random();

	private Ball(Sprite2[] sprites, int x, int y, int layer, int type) {
		super(sprites, 0, type);
		this.layer = layer;
		this.x = x;
		this.y = y;
	}

	public static Ball create(GameEngine engine, int x, int y, int layer, int type) {
		return new Ball(new Sprite2[] {new Sprite2(engine, "sprites/ball_shadow.sif", 0, 0, 0, 0, 0, 0), new Sprite2(engine, "sprites/ball.sif", 0, 0, 0, 0, 0, 0), new Sprite2(engine, "sprites/ball_spot.sif", 0, 0, 0, 0, 0, 0)}, x, y, layer, type);
	}

	public void update(Stage stage, int f) {
		if (!active) {
			// held at chest height by the server
			Actor server = stage.actors[holder];
			x = server.x * 10;
			y = server.y * 10;
			z = 40 * 30;
		}
		sprites[0].x = (y + x) / 10;
		sprites[0].y = (x - y) / 20;
		sprites[1].x = sprites[0].x;
		sprites[1].y = sprites[0].y - z / 30;
		sprites[2].visible = active;
	}

	public void onEvent(String event, int[] params) {
	}

	/**
	 * A hit by actor (actors 3 and 4 are the players, 0 and 1 the computers, their types being
	 * their indexes): 2 player serve, 4 computer serve, 5 player pass, 6 computer pass, 1 player
	 * attack, 3 computer attack. Returns 1 when the ball is hit.
	 */
	public int interact(Stage stage, Actor actor, int type) {
		boolean players = type == 1 || type == 2 || type == 5;
		boolean serve = type == 2 || type == 4;
		if (serve == active || !stage.listener.canCollide(actor, this, players ? 1 : 3))
			return 0;
		Actor[] actors = stage.actors;
		int s = stage.screenWidth / 320;
		if (type == 5 || type == 6) {
			hits++;
			int partner = players ? 7 - actor.type : 1 - actor.type;
			launch(actors[partner].x * 10, actors[partner].y * 10, s);
			if (players)
				activate(actors, partner);
			else
				actors[partner].onEvent("go", null);
		} else {
			// over the net, to a spot in the other half
			hits = 0;
			int targetX = 10 * s * (252 + random.nextInt(66));
			int targetY = 10 * s * (players ? -111 + random.nextInt(66) : -202 + random.nextInt(62));
			launch(targetX, targetY, s);
			if (players) {
				actors[3].onEvent("netwait", null);
				actors[4].onEvent("netwait", null);
				actors[nearest(actors, 0)].onEvent(serve ? "go" : "block", null);
			} else {
				actors[0].onEvent("netwait", null);
				actors[1].onEvent("netwait", null);
				activate(actors, nearest(actors, 3));
			}
		}
		active = true;
		return 1;
	}

	/**
	 * Sends the ball to land at (targetX, targetY): at most one field unit (s at 640x640) a tick
	 * on each axis, so that a player standing at the spot has the ball within reach long enough
	 * for a stroke, and at least 80 ticks.
	 */
	private void launch(int targetX, int targetY, int s) {
		int ticks = Math.max(80, Math.max(Math.abs(targetX - x), Math.abs(targetY - y)) / (10 * s));
		vx = (targetX - x) / ticks;
		vy = (targetY - y) / ticks;
		// the speeds are whole units, so the spot is where they end, a little short of the target
		targetX = x + vx * ticks;
		targetY = y + vy * ticks;
		vz = Physics.GRAVITY * ticks / 2 - z / ticks;
		sprites[2].x = (targetX + targetY) / 10;
		sprites[2].y = (targetX - targetY) / 20;
		phase = 1;
	}

	/** Of actors first and first + 1, the one nearer the landing spot. */
	private int nearest(Actor[] actors, int first) {
		return distance(actors[first]) <= distance(actors[first + 1]) ? first : first + 1;
	}

	private int distance(Actor actor) {
		return Math.abs(actor.sprites[0].x - sprites[2].x) + Math.abs(actor.sprites[0].y - sprites[2].y);
	}

	/** Gives player index the ball to take: it is controlled and shows the arrow. */
	private void activate(Actor[] actors, int index) {
		actors[3].onEvent("netwait", null);
		actors[4].onEvent("netwait", null);
		((Player2) actors[index]).idle = false;
		actors[index].onEvent("active", null);
		holder = index;
	}
}
