/*
 * Receive-only message 1066 whose read takes a single boolean from the stream into bjinyan.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

public class MsgRelinkEx implements Receivable{
	public static final int XY_ID = 1066;
	public boolean bjinyan;

	public void read(Bistream bis)throws BiosException{
		bjinyan=bis.readBoolean();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
