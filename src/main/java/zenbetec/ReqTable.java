/*
 * Asks for the table list of a room. The body is only the int room id, so write() returns 4.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqTable implements Sendable
{
	public final static short XY_ID = 11358;
	
	public int	 		  m_roomid;

	@Override
	public int write(Bostream bos) throws BiosException 
	{
		bos.write(m_roomid);
		return 4;
	}

	@Override
	public short getXYID() 
	{
		return XY_ID;
	}

}
