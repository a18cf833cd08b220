/*
 * Asks to leave, and carries nothing but its protocol id. write() adds no bytes and returns 0, and
 * read() only calls reset().
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

public class PlayerLeave implements Sendable
{
	public final static int XY_ID = 11101;
	
	public void reset()
	{
		
	}
	@Override
	public int write(Bostream bos) throws BiosException
	{
		return 0 ;
	}
	
	public void read(Bistream bis) throws BiosException
	{
		reset();
		
	}
	@Override
	public short getXYID()
	{
		return (short)XY_ID;
	}
}
