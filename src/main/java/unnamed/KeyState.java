package unnamed;

/**
 * The keys held down, filled by GameEngine's key events.
 */
public final class KeyState {
	public boolean up, down, left, right, fire, select;
}
