/*
 * Fixed-layout record for protocol id 106: a one-byte flag, then the protocol id and a count as
 * shorts; read and write use the same field order, so the two must change together.
 */
package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class BatchProtocol
{
	public static final int XY_ID = 106;
	public static final int START = 0;
	public static final int END = 1;
	public byte m_flag;
	public short m_xyid;
	public short m_count;
	
	public BatchProtocol()
	{
		reset();
	}
	
	public void reset()
	{
		m_flag = 0;
		m_xyid = 0;
		m_count = 0;
	}
	
	public void read(Bistream bis) throws BiosException
    {
		m_flag = bis.readByte();
		m_xyid = bis.readShort();
		m_count = bis.readShort();
    }
	
	public void write(Bostream bos) throws BiosException
	{
		bos.write(m_flag);
		bos.write(m_xyid);
		bos.write(m_count);
	}
}
