/*
 * Asks for one game's player counts, carrying only a short game ID that read() and write() move as
 * a single short.
 */
package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class ReqPlayerCount {
	public static final int XY_ID = Protocal.CMDT_REQPLAYERCOUNT;

	public ReqPlayerCount() {
		reset();
	}

	public void reset() {
		m_gameid = 0;
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		m_gameid = bis.readShort();
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(m_gameid);
	}

	public short m_gameid;
}
