/*
 * Stage hook for setting up a level and judging whether two actors collide.
 */
package unnamed;

public abstract class Interaction {

	public abstract void onStage(Stage stage, String[] handle, int id);

	public abstract boolean canCollide(Actor first, Actor second, int depth);
}
