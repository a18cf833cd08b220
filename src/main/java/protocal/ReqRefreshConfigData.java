/*
 * Requests a config data refresh: an ask ID, a config index and a 201-byte command buffer, read
 * and written in that order.
 */
package protocal;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class ReqRefreshConfigData {
	public static final int XY_ID = Protocal.CMDT_REQREFRESHCOFIGDTA;

	public ReqRefreshConfigData() {
		reset();
	}

	public void reset() {
		askid = 0;
		cfgidx = 0;
		// refcmd is reused across reads, so it is zeroed here to clear bytes left by a longer
		// earlier command.
		Arrays.fill(refcmd, (byte) 0);
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		askid = bis.readInt();
		cfgidx = bis.readInt();
		bis.read(refcmd, 0);
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(askid);
		bos.write(cfgidx);
		bos.write(refcmd, 0);
	}

	public int askid;
	public int cfgidx;
	public byte[] refcmd = new byte[201];
}
