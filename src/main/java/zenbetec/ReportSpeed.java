/*
 * Reports a player's network speed as a short, followed by the brand and player ids. read() resets
 * first and then reads in the same order that write() writes.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class ReportSpeed 
{
	public final static int XY_ID = 11021;

	public short	 		m_Speed ;
	public int m_brandid;
	public int m_numid;
	
	public void reset()
	{
		m_Speed = 0 ;
		m_brandid = 0;
		m_numid = 0;
	}
	
	public void write(Bostream bos) throws BiosException {
		bos.write(m_Speed);
		bos.write(m_brandid);
		bos.write(m_numid);
		
	}
	
	public void read(Bistream bis) throws BiosException {
		reset();
		
		m_Speed = bis.readShort();
		
		m_brandid = bis.readInt();
		m_numid = bis.readInt();
	}
}
