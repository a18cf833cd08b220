/*
 * Send-only message 1039 that writes the seat int and then the out-time boolean. write's return
 * value and sizeof both report 5 bytes and must change together.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

public class MsgPass implements Sendable{
	
	public static final int XY_ID = 1039;
	public int     m_iSeat;
	public boolean m_bOutTime;
	
	public static int sizeof()
	{
		return 5;
	}
	
	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(this.m_iSeat);
		bos.write(this.m_bOutTime);
		return 5;
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
