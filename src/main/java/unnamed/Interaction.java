package unnamed;

/**
 * Stage-level hooks; each Stage gets exactly one from createListener.
 */
public abstract class Interaction {

	public abstract void onStage(Stage stage, String[] event, int stageNum);

	public abstract boolean canCollide(Actor one, Actor two, int gridDist);
}
