/*
 * Controls one of the two human players on an isometric court. It turns key presses into queued
 * animation moves, walks toward the ball in gotoBall mode, and picks a stroke when the ball comes
 * within reach. It then projects its field position onto its three sprites. Layout constants are
 * static and set in create from the canvas size, so both players share them. Only the awake player
 * reads input, and the active event moves that role between partners.
 */
package unnamed;

public final class Player2 extends Actor {

	/**
	 * Only an awake player reads input or chases the ball; create sets it for type 3 only.
	 */
	private boolean awake = false;
	public boolean idle = true;
	public Actor partner;
	private Ball ball;
	public boolean shotFired = false;
	/**
	 * Steps finished since the last queued move; strokes strike the ball when this reaches 3.
	 */
	public int actionCount = 0;
	/**
	 * Shared by every Player2 and set in create: sprite offsets from the shadow, the clamp box,
	 * the in-reach distance and the pixels moved per walking frame. Canvas sizes other than the
	 * two handled keep earlier values.
	 */
	private static int spriteOffsetX, spriteOffsetY;
	private static int minX;
	private static int maxX;
	private static int minY;
	private static int maxY;
	public static int reach;
	private static int step;
	public String mode = "free";

	/**
	 * Sprite 0 is the shadow that carries the field position, sprite 1 the body drawn
	 * spriteOffsetY above it, and sprite 2 the arrow marker.
	 */
	private Player2(Sprite2[] sprites, int x, int y, int z, int type, boolean awake) {
		super(sprites, z, type);
		this.layer = 3;
		this.x = x;
		this.y = y;
		this.awake = awake;
		// The order of these calls fixes the group numbers that queueMove and update use. Update
		// treats 1 as idle, 2 to 4 as strokes, 5 as the move queued to put the ball in play, and 6
		// to 13 as walking.
		this.sprites[1].addAnimation(new int[] {0}, 30, false);
		this.sprites[1].addAnimation(new int[] {2, 2, 2, 2, 2}, 90, false);
		this.sprites[1].addAnimation(new int[] {1, 1, 1, 1, 1}, 90, false);
		this.sprites[1].addAnimation(new int[] {16, 17, 18, 19, 20}, 180, false);
		this.sprites[1].addAnimation(new int[] {9, 10, 11, 12, 13, 14, 15}, 270, false);
		this.sprites[1].addAnimation(new int[] {5, 6, 0}, 120, false);
		this.sprites[1].addAnimation(new int[] {3, 4, 0}, 120, false);
		this.sprites[1].addAnimation(new int[] {0, 7, 8}, 120, false);
		this.sprites[1].addAnimation(new int[] {0, 8, 7}, 120, false);
		this.sprites[1].addAnimation(new int[] {0, 7, 8}, 120, false);
		this.sprites[1].addAnimation(new int[] {0, 7, 8}, 120, false);
		this.sprites[1].addAnimation(new int[] {0, 8, 7}, 120, false);
		this.sprites[1].addAnimation(new int[] {0, 8, 7}, 120, true);
		this.sprites[1].setAnimation(1, 0, 0, false);
		this.sprites[0].addAnimation(new int[] {0}, 30, true);
		this.sprites[0].setAnimation(1, 0, 0, false);
		this.sprites[2].addAnimation(new int[] {0, 1, 2}, 270, true);
		this.sprites[2].setAnimation(1, 0, 0, false);
	}

	public static Actor create(GameEngine game, int x, int y, int z, int type, int back) {
		// The 640 values are about twice the 320 ones, for example reach 25 against 13, so the
		// court keeps its shape at either scale.
		if (game.renderer.canvas.getHeight() == 640 && game.renderer.canvas.getWidth() == 640) {
			spriteOffsetX = 5;
			spriteOffsetY = 110;
			minX = 485;
			maxX = 655;
			minY = -425;
			maxY = -260;
			reach = 25;
			step = 2;
		} else if (game.renderer.canvas.getHeight() == 320 && game.renderer.canvas.getWidth() == 320) {
			spriteOffsetX = 2;
			spriteOffsetY = 55;
			minX = 242;
			maxX = 327;
			minY = -212;
			maxY = -130;
			reach = 13;
			step = 1;
		}
		return new Player2(new Sprite2[] {new Sprite2(game, "sprites/human_shadow.sif", 0, 0, 0, 0, 0, 0), new Sprite2(game, "sprites/back" + String.valueOf(back) + ".sif", 0, -100, 0, 0, 0, 0), new Sprite2(game, "sprites/arrowPlayer.sif", 0, 0, 0, 0, 0, 0)}, x, y, 1, type, type == 3);
	}

	/**
	 * Directions are tested in order, and a later match overwrites actions, so holding left and up
	 * ends on diagonal group 10 rather than 6 or 8.
	 */
	public final void handleInput(Stage stage, KeyState keys) {
		if (awake && actions == 0) {
			// Walking stays locked while idle. The first fire with the ball out of play queues
			// group 5 and clears idle.
			if (!idle) {
				if (keys.left)
					actions = sprites[1].queueMove(6, 0);
				if (keys.right)
					actions = sprites[1].queueMove(7, 0);
				if (keys.up)
					actions = sprites[1].queueMove(8, 0);
				if (keys.down)
					actions = sprites[1].queueMove(9, 0);
				if (keys.left && keys.up)
					actions = sprites[1].queueMove(10, 0);
				if (keys.right && keys.up)
					actions = sprites[1].queueMove(11, 0);
				if (keys.left && keys.down)
					actions = sprites[1].queueMove(12, 0);
				if (keys.right && keys.down)
					actions = sprites[1].queueMove(13, 0);
			}
			if (keys.fire || keys.select)
				if (stage.actionHeld) {
					if (!ball.active && idle) {
						actions = sprites[1].queueMove(5, 0);
						idle = false;
						shotFired = true;
					} else {
						if (!idle)
							if (ball.sprites[2].visible)
								mode = "gotoBall";
					}
				}
			actionCount = 0;
		}
	}

	public final void update(Stage stage, int frame) {
		if (this.partner == null) {
			// actor slots: 3 and 4 are the two players, 5 is the ball
			if (super.type == 3)
				this.partner = stage.actors[4];
			else
				this.partner = stage.actors[3];
			// Partner and ball are cached on the first call, so slots 3 to 5 must already be
			// filled.
			this.ball = (Ball) stage.actors[5];

		}
		// A new diagonal is queued only when no steps remain, and the x tests come last, so they
		// win. The position moves one unit per true test each frame. For example, a ball up and to
		// the right gives y+1, x-1, then x+1, y+1, for a net x 0, y+2.
		if (mode.equals("gotoBall") && ball.sprites[2].visible) {
			if (awake && !((Player2) partner).awake && ball.active) {
				if (actions == 0) {
					if (ball.sprites[2].y < sprites[0].y) {
						actions = sprites[1].queueMove(10, 0);
						actionCount = 0;
					}
					if (ball.sprites[2].y > sprites[0].y) {
						actions = sprites[1].queueMove(13, 0);
						actionCount = 0;
					}
					if (ball.sprites[2].x < sprites[0].x) {
						actions = sprites[1].queueMove(12, 0);
						actionCount = 0;
					}
					if (ball.sprites[2].x > sprites[0].x) {
						actions = sprites[1].queueMove(11, 0);
						actionCount = 0;
					}
				}
				if (ball.sprites[2].y < sprites[0].y) {
					y++;
					x--;
				}
				if (ball.sprites[2].y > sprites[0].y) {
					y--;
					x++;
				}

				if (ball.sprites[2].x < sprites[0].x) {
					x--;
					y--;
				}
				if (ball.sprites[2].x > sprites[0].x) {
					x++;
					y++;
				}
			}
		}
		if (((ball.sprites[2].y + reach == sprites[0].y) || (ball.sprites[2].y - reach == sprites[0].y)) && (((ball.sprites[2].x + reach == sprites[0].x)) || ((ball.sprites[2].x - reach == sprites[0].x)))) {
			mode = "free";
		}
		if (ball.y / 10 < -minX)
			mode = "free";
		// Ball x and y are divided by 10 to compare with the player's units. shotFired, set by the
		// serve, blocks a stroke until the ball leaves this box.
		if (Math.abs(ball.x / 10 - x) < reach && Math.abs(ball.y / 10 - y) < reach && Ball.phase == 0 && ball.active) {
			if (!shotFired && sprites[1].animGroup != 4 && sprites[1].animGroup != 2 && sprites[1].animGroup != 3) {
				// z/30 picks a stroke by height. If getRange() were 100, 71 to 90 gives group 4,
				// 31 to 70 group 2, 30 or less group 3, and above 90 no stroke.
				if (((ball.z / 30) <= (sprites[1].getRange() * 90 / 100)) && (ball.z / 30) > (sprites[1].getRange() * 70 / 100)) {
					actions = sprites[1].queueMove(4, 0);
					actionCount = 0;
				} else if (((ball.z / 30) <= (sprites[1].getRange() * 70 / 100)) && (ball.z / 30) > (sprites[1].getRange() * 30 / 100)) {
					actions = sprites[1].queueMove(2, 0);
					actionCount = 0;
				} else if (ball.z / 30 <= (sprites[1].getRange() * 30 / 100)) {
					actions = sprites[1].queueMove(3, 0);
					actionCount = 0;
				}
			}
		} else {
			shotFired = false;
		}
		// On each frame where setAnimation returns true, one step counts as finished, so actions
		// drops by one and actionCount rises by one.
		if (actions > 0) {
			switch (sprites[1].animGroup) {
				case 2 :
					if (sprites[1].setAnimation(2, 0, frame, false)) {
						actions--;
						actionCount++;
						// The hit lands on the third step. Below two hits it sends type 5, at
						// exactly two type 1, and beyond two nothing.
						if (actionCount == 3) {
							if (ball.hits < 2)
								stage.collide(this, 5);
							else if (ball.hits == 2)
								stage.collide(this, 1);
						}
					}
					break;
				case 3 :
					if (sprites[1].setAnimation(3, 0, frame, false)) {
						actions--;
						actionCount++;
						if (actionCount == 3) {
							if (ball.hits < 2)
								stage.collide(this, 5);
							else if (ball.hits == 2)
								stage.collide(this, 1);
						}
					}
					break;
				// Group 4 sends type 1 on its third step whatever ball.hits is.
				case 4 :
					if (sprites[1].setAnimation(4, 0, frame, false)) {
						actions--;
						actionCount++;
						if (actionCount == 3)
							stage.collide(this, 1);
					}
					break;
				// Group 5 reports type 2 on every finished step, not only the third.
				case 5 :
					if (sprites[1].setAnimation(5, 0, frame, false)) {
						actions--;
						actionCount++;
						stage.collide(this, 2);
					}
					break;
				// Straight walks move by step on every frame of the group, even on frames where no
				// step finishes.
				case 6 :
					x -= step;
					if (sprites[1].setAnimation(6, 0, frame, true)) {
						actions--;
						actionCount++;
					}
					break;
				case 7 :
					x += step;
					if (sprites[1].setAnimation(7, 0, frame, true)) {
						actions--;
						actionCount++;
					}
					break;
				case 8 :
					y += step;
					if (sprites[1].setAnimation(8, 0, frame, true)) {
						actions--;
						actionCount++;
					}
					break;
				case 9 :
					y -= step;
					if (sprites[1].setAnimation(9, 0, frame, true)) {
						actions--;
						actionCount++;
					}
					break;
				case 10 :
					// In gotoBall the chase code already moves the player, so the diagonals only
					// animate.
					if (!mode.equals("gotoBall")) {
						y += step;
						x -= step;
					}
					if (sprites[1].setAnimation(10, 0, frame, true)) {
						actions--;
						actionCount++;
					}
					break;
				case 11 :
					if (!mode.equals("gotoBall")) {
						y += step;
						x += step;
					}
					if (sprites[1].setAnimation(11, 0, frame, true)) {
						actions--;
						actionCount++;
					}
					break;
				case 12 :
					if (!mode.equals("gotoBall")) {
						y -= step;
						x -= step;
					}
					if (sprites[1].setAnimation(12, 0, frame, true)) {
						actions--;
						actionCount++;
					}
					break;
				case 13 :

					if (!mode.equals("gotoBall")) {
						y -= step;
						x += step;
					}
					if (sprites[1].setAnimation(13, 0, frame, true)) {
						actions--;
						actionCount++;
					}
					break;
			}
		} else
			sprites[1].setAnimation(1, 0, frame, false);
		// On a 320x320 canvas this holds x within 242 to 327 and y within -212 to -130.
		x = Util.clamp(x, minX, maxX);
		y = Util.clamp(y, minY, maxY);

		// isometric projection of the field position onto the screen
		sprites[0].x = y + x;
		// For example, x=500, y=-300 and z=1 give screen x 200 and screen y 250+150-0=400.
		sprites[0].y = x / 2 - y / 2 - z / 2;
		sprites[1].x = sprites[0].x + spriteOffsetX;
		sprites[1].y = sprites[0].y - spriteOffsetY;
		sprites[2].x = sprites[0].x + spriteOffsetX;
		sprites[2].y = sprites[0].y;
		sprites[2].setAnimation(1, 0, frame, true);
		if (!ball.active) {
			stage.renderer.drawAt(sprites[1].x, sprites[1].y, stage.frame);
		}
	}

	/**
	 * Returning 0 never ends collide's search, so a hit passes on to the other actors.
	 */
	public final int interact(Stage stage, Actor actor, int type) {
		return 0;
	}

	/**
	 * Update is the only place partner gets set, so this needs update to have run once.
	 */
	public final void onEvent(String event, int[] params) {
		if (event.equals("active")) {
			awake = true;
			((Player2) partner).awake = false;
			sprites[2].visible = true;
		}
		if (event.equals("netwait")) {
			sprites[2].visible = false;
		}
	}

}
