package unnamed;

import bbs.framework.starter.BBSStarter;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's canvas and loop. States: 0 the menu, 3 load a round, 1 play, 7 qualified,
 * 9 eliminated, 6 paused, 10 end.
 */
public abstract class GameEngine extends Canvas {
	public BBSStarter midlet;
	public int state;
	/** Game time of the current update, in milliseconds; it steps by TICK. */
	public int frame;
	public boolean needsUpdate;
	public boolean actionHeld;
	public int speedX, speedY;
	public boolean soundOn, musicOn, vibraOn;
	public int screenWidth, screenHeight;
	public Renderer renderer;
	public int level;
	public Overlay overlay;
	private static final int TICK = 30;
	private final KeyState keys = new KeyState();
	public Movable menu;
	private GlyphFont[] fonts;
	private Image[] doubledFonts;
	private final Hashtable images = new Hashtable();
	private int resumeState;

	public GameEngine(BBSStarter midlet) {
		this.midlet = midlet;
	}

	public abstract Movable createMenu();

	public abstract Overlay createOverlay();

	public abstract void startRound();

	public abstract void updateScreenSize();

	public abstract void render(Graphics g);

	public abstract void handleEvent(KeyState keys, int id);

	public abstract String[] getSpriteNames();

	public abstract void updateActors(int f);

	public void onStart() {
		screenWidth = getWidth();
		screenHeight = getHeight();
		speedX = screenWidth / 2;
		speedY = screenHeight / 2;
		String[] names = getSpriteNames();
		fonts = new GlyphFont[names.length];
		doubledFonts = new Image[names.length];
		for (int i = 0; i < names.length; i++) {
			fonts[i] = new GlyphFont(this, names[i]);
			doubledFonts[i] = doubled(fonts[i].image);
		}
		menu = createMenu();
		overlay = createOverlay();
		new GameThread(this, GameThread.MODE_UPDATE);
		new GameThread(this, GameThread.MODE_RENDER);
		new GameThread(this, GameThread.MODE_PUMP);
	}

	public void onPause() {
		if (state != 6)
			resumeState = state;
		state = 6;
		needsUpdate = false;
	}

	public void onResume() {
		state = resumeState;
		needsUpdate = renderer != null;
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * The game loop: the menu until a round is asked for, then loading and play, until state 10.
	 */
	public final void update() {
		while (state != 10) {
			long start = System.currentTimeMillis();
			if (state == 3) {
				needsUpdate = false;
				overlay.done = 0;
				overlay.onLoad(this);
				startRound();
				updateScreenSize();
				state = 1;
				needsUpdate = true;
			} else if (state == 0) {
				menu.updateMotion(this);
			} else if (state != 6) {
				// the actors find each other on their first update, before any key reaches them
				updateActors(frame);
				if (state == 1)
					handleEvent(keys, 0);
			}
			if (state != 6)
				frame += TICK;
			sleep(Math.max(1, TICK - (System.currentTimeMillis() - start)));
		}
	}

	/**
	 * The repaint loop, until state 10.
	 */
	public final void render() {
		while (state != 10) {
			repaint();
			serviceRepaints();
			sleep(TICK);
		}
	}

	protected void paint(Graphics g) {
		// the host may paint before onStart has made the menu
		if (menu == null)
			return;
		if (state == 3)
			overlay.paint(this, g);
		else if (renderer == null)
			menu.paintMenu(this, g);
		else
			render(g);
	}

	protected void keyPressed(int keyCode) {
		setKey(keyCode, true);
	}

	protected void keyReleased(int keyCode) {
		setKey(keyCode, false);
	}

	private void setKey(int keyCode, boolean down) {
		switch (getGameAction(keyCode)) {
			case UP : keys.up = down; break;
			case DOWN : keys.down = down; break;
			case LEFT : keys.left = down; break;
			case RIGHT : keys.right = down; break;
			case FIRE : keys.fire = down; break;
		}
		if (keyCode == KEY_NUM5)
			keys.select = down;
		actionHeld = keys.fire || keys.select;
		if (state == 0)
			menu.handleInput(this, keys);
	}

	public Image loadImage(String name) {
		Image image = (Image) images.get(name);
		if (image == null) {
			try {
				image = Image.createImage("/res/" + name);
			} catch (java.io.IOException e) {
				throw new RuntimeException(name);
			}
			images.put(name, image);
		}
		return image;
	}

	/**
	 * Draws text, or the chars when text is null (char 0 slots are skipped), with the glyphs of
	 * the first font that has each char, at scale 1 or 2; anchor as Graphics (LEFT, HCENTER or
	 * RIGHT; y is the top). A char that no font has leaves a space.
	 */
	public void drawText(Graphics g, int x, int y, String text, char[] chars, int scale, int anchor) {
		if (text != null)
			chars = text.toCharArray();
		int space = fonts[0].glyphRects[0][2] + 1;
		int width = 0;
		for (int i = 0; i < chars.length; i++) {
			int[] rect = glyph(chars[i], null);
			width += chars[i] == 0 ? 0 : rect == null ? space : rect[2] + 1;
		}
		if ((anchor & Graphics.HCENTER) != 0)
			x -= width * scale / 2;
		else if ((anchor & Graphics.RIGHT) != 0)
			x -= width * scale;
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == 0)
				continue;
			int[] font = new int[1];
			int[] rect = glyph(chars[i], font);
			if (rect == null) {
				x += space * scale;
				continue;
			}
			Image image = scale == 2 ? doubledFonts[font[0]] : fonts[font[0]].image;
			g.drawRegion(image, rect[0] * scale, rect[1] * scale, rect[2] * scale, rect[3] * scale, 0, x, y, Graphics.TOP | Graphics.LEFT);
			x += (rect[2] + 1) * scale;
		}
	}

	private int[] glyph(char c, int[] font) {
		for (int f = 0; f < fonts.length; f++) {
			int index = fonts[f].charMap.indexOf(c);
			if (index >= 0) {
				if (font != null)
					font[0] = f;
				return fonts[f].glyphRects[index];
			}
		}
		return null;
	}

	private static Image doubled(Image image) {
		int w = image.getWidth(), h = image.getHeight();
		int[] pixels = new int[w * h];
		image.getRGB(pixels, 0, w, 0, 0, w, h);
		int[] big = new int[w * h * 4];
		for (int i = 0; i < big.length; i++)
			big[i] = pixels[(i / (2 * w)) / 2 * w + (i % (2 * w)) / 2];
		return Image.createRGBImage(big, 2 * w, 2 * h, true);
	}
}
