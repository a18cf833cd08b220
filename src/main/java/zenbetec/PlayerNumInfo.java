/*
 * Holds a player's score totals and win/loss counts, together with the brand and player ids that
 * identify whose they are. read() and write() use the same order: two longs, then seven ints, so
 * both sides must change together.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class PlayerNumInfo 

{
	public	final static  int  XY_ID = 11028;
	
	public  long	     	m_sr;
	public  long	     	m_jf;
	public  int	        	m_jy;
	public  int		 		m_Win;
	public  int	       		m_Lost;
	public  int	       		m_Peace;
	public  int	       		m_Escape;
	public  int			m_brandid;
	public int			m_numid;
	public void reset(){

		m_sr		= 0;
		m_jf		= 0;
		m_jy		= 0;
		m_Win		= 0;
		m_Lost		= 0;
		m_Peace		= 0;
		m_Escape	= 0;
		m_brandid   = 0;
		m_numid     = 0;
		
	}
	
	public void write(Bostream bos) throws BiosException {
		bos.write(m_sr);
		bos.write(m_jf);
		bos.write(m_jy);
		bos.write(m_Win);
		bos.write(m_Lost);
		bos.write(m_Peace);
		bos.write(m_Escape);
		bos.write(m_brandid);
		bos.write(m_numid);
	}
	
	public void read(Bistream bis) throws BiosException {
		// Resetting first means a failed read never leaves the previous player's counts in place.
		reset();
		
		m_sr = bis.readLong();
		m_jf = bis.readLong();
		m_jy = bis.readInt();
		m_Win = bis.readInt();
		m_Lost = bis.readInt();
		m_Peace = bis.readInt();
		m_Escape = bis.readInt();
		m_brandid = bis.readInt();
		m_numid = bis.readInt();
	}
}
