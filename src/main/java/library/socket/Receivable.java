package library.socket;

import library.io.BiosException;
import library.io.Bistream;

/**
 * Package that can be read from a Bistream
 */
public interface Receivable {
	public short getXYID();

	/**
	 * Fills this object from bis; BiosException signals a failed read.
	 */
	public void read(Bistream bis) throws BiosException;
}
