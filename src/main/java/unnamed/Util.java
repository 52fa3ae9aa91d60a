package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

public final class Util {

	/**
	 * The bytes of resource "/res/" + id.
	 */
	public static byte[] loadFileData(GameEngine engine, String id) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = engine.getClass().getResourceAsStream("/res/" + id);
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			in.close();
		} catch (IOException e) {
		}
		return out.toByteArray();
	}

	/**
	 * The pieces of text between the delimiters; a trailing delimiter adds no empty piece.
	 */
	public static String[] split(String text, String delimiter) {
		Vector pieces = new Vector();
		int start = 0;
		for (int end; (end = text.indexOf(delimiter, start)) >= 0; start = end + delimiter.length())
			pieces.addElement(text.substring(start, end));
		if (start < text.length())
			pieces.addElement(text.substring(start));
		String[] result = new String[pieces.size()];
		pieces.copyInto(result);
		return result;
	}

	public static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Hands the address to the platform (a browser on the phone).
	 */
	public static void openUrl(MIDlet midlet, String url) {
		try {
			midlet.platformRequest(url);
		} catch (ConnectionNotFoundException e) {
		}
	}
}
