/*
 * Sends a request to leave. The body is a single byte giving the reason (FORCE_LEAVE,
 * EXCEPTIONAL_LEAVE or FORCE_EXITROOM), which is why write() returns 1.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

public class PlayerLeaveEx_ToServer implements Sendable
{
	public final static int XY_ID = 11105;

	public final static int FORCE_LEAVE = 0;
	public final static int EXCEPTIONAL_LEAVE = 1;
	public final static int FORCE_EXITROOM = 2;	
	
	public byte		m_type;
		
	public void reset()
	{
		m_type = 0;
	}
	
	@Override
	public short getXYID() {
		return (short) XY_ID;
	}
	
	@Override
	public int write(Bostream bos) throws BiosException 
	{
		bos.write(m_type);
		return 1;
	}
}
