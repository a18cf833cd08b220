/*
 * Requests a player's item data. The only field is an int flag saying whether this is the first
 * visit to the room, so write() returns 4. read() resets and then reads the same int back.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqPlayerPropsData implements Sendable
{
	public static final int XY_ID = 11050;
	
	public	final static int NONEFIRST_TO_ROOM = 0;	
	public	final static int FIRST_TO_ROOM	   = 1;

	public int		first;//首次前往房间标志
	
	public void 	reset()
	{
		first = 0;
	}

	@Override
	public int write(Bostream bos) throws BiosException
	{
		bos.write(first);
		return 4;
	}
	
	public void read(Bistream bis) throws BiosException
	{
		reset();

		first = bis.readInt();
	}


	@Override
	public short getXYID() 
	{
		return XY_ID;
	}
}
