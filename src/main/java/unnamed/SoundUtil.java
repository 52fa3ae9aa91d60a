package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundUtil {

	/**
	 * Plays "/res/sounds/" + name + ".mid" once, only while sounds are on.
	 */
	public static void playSound(GameEngine engine, String name) {
		if (!engine.soundOn)
			return;
		try {
			Player player = Manager.createPlayer(engine.getClass().getResourceAsStream("/res/sounds/" + name + ".mid"), "audio/midi");
			player.start();
		} catch (Exception e) {
			// no sound device: the round goes on silent
		}
	}
}
