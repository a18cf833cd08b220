/*
 * Record for protocol id 105 holding a one-byte flag and an int date-time value, read and written
 * in that order; the constructor zeroes both.
 */
package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class DateTime
{
	public static final int XY_ID = 105;
	public static final int ONLY_REPORT = 0;
	public static final int NEED_UPDATE = 1;
	public byte m_flag;
	public int m_datetime;
	
	public DateTime()
	{
		reset();
	}
	
	public void reset()
	{
		m_flag = 0;
		m_datetime = 0;
	}	
	
	public void read(Bistream bis) throws BiosException
    {
		m_flag = bis.readByte();
		m_datetime = bis.readInt();
    }
	
	public void write(Bostream bos) throws BiosException
	{
		bos.write(m_flag);
		bos.write(m_datetime);
	}
}
