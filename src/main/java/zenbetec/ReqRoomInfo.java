/*
 * Requests information about a room. The rule flag byte is optional on the wire: write() leaves it
 * out when it equals NEEDRULE, and read() reads it only when bytes remain. A missing byte
 * therefore means NEEDRULE.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqRoomInfo implements Sendable
{
	public static final int NEEDRULE = 0;
	public static final int NORULE = 1;
	public final static int XY_ID = 11003;

	public int	 m_RoomID;
	public byte  m_NeedRule;
	
	public ReqRoomInfo()
	{
		reset();
	}
	
	public void reset()
	{
		m_RoomID = 0 ;
		m_NeedRule = 0;
	}
	
	public void read(Bistream bis) throws BiosException
	{
		reset();
		m_RoomID = bis.readInt();
		if(bis.avail() > 0)
		{
			m_NeedRule = bis.readByte();
		}
	}
	
	@Override
	public int write(Bostream bos)	throws BiosException 
	{
		int len = 4;
		bos.write(m_RoomID);
		// With NORULE, write() sends 5 bytes; with NEEDRULE (0), it sends only the 4-byte room id.
		if(m_NeedRule != NEEDRULE)
		{
			bos.write(m_NeedRule);
			len++;
		}
		return len;
	}


	@Override
	public short getXYID() 
	{
		return (short)XY_ID;
	}
}
