/*
 * Message with protocol id 11 and no body: read only resets, and write puts nothing on the stream
 * and reports 0 bytes.
 */
package aldaZa;

import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqKey implements Sendable {
	public static final int XY_ID = 11;

	public ReqKey() {
		reset();
	}

	public void reset() {

	}

	public void read(Bistream bis) {
		reset();
	}

	@Override
	public int write(Bostream bos) {
		return 0;
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
