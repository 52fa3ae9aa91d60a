/*
 * Game engine base that owns the stage's actors. addActor only queues an actor, and it goes live
 * when commitActors copies the queue into the actors array. Each frame, updateActors updates them
 * all. paintLayer and paintAt draw them by layer, and collide offers one actor's hit to the
 * others.
 */
package unnamed;

import bbs.framework.starter.BBSStarter;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Stage extends GameEngine {
	public Actor[] actors;
	private Vector	pending=new Vector();
	public Interaction listener;
	public Stage(BBSStarter app) {
		super(app);
		listener=createListener();
	}

	protected abstract Interaction createListener();

	public final void updateActors(int f) {
		// No actor updates while state is 6 or before commitActors has run.
		if (state==6||actors==null)
			return;
		for (int i=0; i<actors.length; i++)
			actors[i].update(this, f);
	}

	private void drawActors(Actor[] a, Graphics g, int layer,int xPosition,int zPosition){
		if(a!=null){
			for(int i=0;i<a.length;i++){
				if(a[i].layer==layer && a[i].sprites!=null){
					for(int j=0;j<a[i].sprites.length;j++)
					{
						// Layer 0 is drawn tile by tile, so a sprite draws only when its position
						// falls in the given column and row. Other layers draw every sprite.
						if(layer==0&&xPosition==a[i].sprites[j].x/renderer.tileWidth&&zPosition==a[i].sprites[j].y/renderer.tileHeight || layer!=0){
							a[i].drawSprite(this,g,j);
						}
					}
				}
			}
		}
	}
	public final int collide(Actor one, int type) {
		int result=0;
		if (actors!=null) {
			for (int i=0; i<actors.length; i++) {
				// Actors sharing the caller's type, the caller included, are skipped. The first
				// positive interact result stops the search and is returned.
				if (actors[i].type==one.type)
					continue;
				result=actors[i].interact(this, one, type);
				if (result>0)
					break;
			}
		}

		return result;
	}
	protected final String[][] loadStage(int level) {
		byte[] data;
		data=Util.loadFileData(this,"objects/stage"+level+".lev");
	String[] lines=Util.split(new String(data),"\r\n");
	String[][] result=new String[lines.length][];
	for (int i=0; i<lines.length; i++) {
		String[] tokens=Util.split(lines[i],",");
		result[i]=new String[tokens.length];
		System.arraycopy(tokens,0,result[i],0,tokens.length);
	}
	return result;
}
public final void addActor(Actor a){
	pending.addElement(a);
}
protected final void commitActors(){
	actors=new Actor[pending.size()];
	pending.copyInto(actors);
	pending.removeAllElements();
}
public final void paintAt(Graphics g, int x,int y){
	drawActors(actors,g,0,x,y);
}
public final void paintLayer(Graphics g, int i){
	drawActors(actors,g,i,0,0);
}


}
