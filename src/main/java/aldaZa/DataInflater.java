/*
 * Wraps one shared java.util.zip.Inflater behind a lazily created singleton: callers feed
 * compressed bytes with setInput, pull output with inflate and call reset before a new stream. A
 * malformed stream makes inflate log the error and return -1 instead of throwing.
 */
package aldaZa;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class DataInflater {

	private static DataInflater instance = null;

	Inflater decompresser = new Inflater();

	private DataInflater() {
	}

	public void setInput(byte[] buf, int off, int len) {
		decompresser.setInput(buf, off, len);
	}

	public void reset() {
		decompresser.reset();
	}

	public int inflate(byte[] buf, int off, int len) {
		int ret = -1;
		try {
			ret = decompresser.inflate(buf, off, len);
		} catch (DataFormatException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static DataInflater Instance() {
		if (instance == null) {
			instance = new DataInflater();
		}
		return instance;
	}

}
