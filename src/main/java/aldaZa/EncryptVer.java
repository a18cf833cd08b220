/*
 * Message with protocol id 1 that carries one int version value, read from and written to the
 * library streams.
 */
package aldaZa;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

public class EncryptVer implements Sendable {
	public static final int XY_ID = 1;

	public int m_dwVer;

	void reset() {
		m_dwVer = 0;
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}

	public void read(Bistream is) throws BiosException {
		m_dwVer = is.readInt();
	}

	@Override
	public int write(Bostream os) throws BiosException {
		os.write(m_dwVer);
		// Reports 4 as the byte count of the single int written, matching the one readInt in read.
		return 4;
	}
}
