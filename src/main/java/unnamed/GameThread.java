package unnamed;

/**
  * GameEngine's thread.
  */
public final class GameThread
    extends Thread
{
    private GameEngine engine;
    private int mode;
    public static int MODE_UPDATE = 1;
    public static int MODE_RENDER = 2;
    public static int MODE_PUMP = 3;

    /**
      * Constructor
      * @param engine the game engine
      * @param mode the update mode
      */
    public GameThread(GameEngine engine, int mode){
        this.engine = engine;
        this.mode = mode;
        // The fields are assigned before start(), so run() already sees engine and mode when the
        // new thread begins.
        start();
    }

    /**
      * The thread's run method
      */
    public final void run(){
        if(mode == MODE_UPDATE){
            engine.update();
        }
        else if(mode == MODE_RENDER){
            engine.render();
        }
        else if(mode == MODE_PUMP){
            // Update and render modes run once and end the thread. Pump mode polls every 30 ms
            // until engine.state reaches 10, stepping physics only while needsUpdate is set.
            final int PHASE_END = 10;
            while(true){
                if(engine.state != PHASE_END){
                    if(engine.needsUpdate){
                        Physics.step(engine);
                    }
                    GameEngine.sleep(30L);
                }
                else{
                    break;
                }
            }
        }
    }
}
