/*
 * Replies to a config refresh request with an ask ID and an int flag, read and written as two ints
 * in that order.
 */
package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class RespRefreshConfigData {
	public static final int XY_ID = Protocal.CMDT_RESPREFRESHCOFIGDTA;

	public RespRefreshConfigData() {
		reset();
	}

	public void reset() {
		askid = 0;
		flag = 0;
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		askid = bis.readInt();
		flag = bis.readInt();
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(askid);
		bos.write(flag);
	}

	public int askid;
	public int flag;
}
