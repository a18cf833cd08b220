/*
 * Requests the client version check with a single int version, sent through Sendable under the ID
 * CMDT_REQCHECKCLIENTVER.
 */
package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

// 请求小厅的版本和dll版本
public class ReqCheckClientVer implements Sendable {
	public static final int XY_ID = Protocal.CMDT_REQCHECKCLIENTVER;

	public ReqCheckClientVer() {
		reset();
	}

	public void reset() {
		m_dwVer = 0;
	}

	public void read(Bistream bis) throws BiosException {
		reset();

		m_dwVer = bis.readInt();
	}

	public int write(Bostream bos) throws BiosException {
		bos.write(m_dwVer);
		// Returns 4, the size of the one int written; this count must change if fields are added.
		return 4;
	}

	public short getXYID() {
		return XY_ID;
	}

	public int m_dwVer;
}
