/*
 * Holds a player's current state, room, table and seat, along with the brand and player ids.
 * write() and read() use the same order (byte, int, short, byte, int, int), so changing one means
 * changing the other.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class PlayerStateInfo 
{
	public final static int XY_ID = 11027;
	
	public byte	   		m_state;
	public int	   		m_roomid;
	public short   		m_tableid;
	public byte    		m_sitorder;
	public int			m_brandid;
	public int			m_numid;
	public void reset()
	{
		m_state = 0;
		m_roomid =0;
		m_tableid = 0;
		m_sitorder = 0;
		m_brandid		   = 0;
		m_numid			  = 0;
	}
	
	public void write(Bostream bos) throws BiosException
	{
		bos.write(m_state);
		bos.write(m_roomid);
		bos.write(m_tableid);
		bos.write(m_sitorder);
		bos.write(m_brandid);
		bos.write(m_numid);
		return;
	}
	
	public void read(Bistream bis) throws BiosException
	{
		reset();
		
		m_state = bis.readByte();
		m_roomid = bis.readInt();
		m_tableid = bis.readShort();
		m_sitorder = bis.readByte();
		m_brandid = bis.readInt();
		m_numid = bis.readInt();

		return;
	}
}
