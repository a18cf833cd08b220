/*
 * Forwards text from one player to another. write() sends the sender and receiver ids, the info
 * type and the length, and then exactly that many bytes of information.
 */
package zenbetec;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqClientTransfer implements Sendable
{
	public final static int XY_ID = 11042;
	
	public final static int MAXSTRINGLEN = 2048 ;

	public int fromareadid;
	public int fromnumid;
	public int toareadid;
	public int tonumid;
	public int infotype;
	/**
	 * The number of bytes in information that are actually sent. It must lie between 0 and
	 * MAXSTRINGLEN.
	 */
	public short infolen;
	public byte []  information = new byte[MAXSTRINGLEN];
	
	public void reset()
	{
		fromareadid	= 0;
		fromnumid	= 0;
		toareadid	= 0;	
		tonumid		= 0;
		infotype	= 0;
		infolen	= 0;
		Arrays.fill(information, (byte)0);
	}
	
	@Override
	public int write(Bostream bos)	throws BiosException
	{
		int off = bos.length();
		bos.write(fromareadid);	
		bos.write(fromnumid);	
		bos.write(toareadid);		
		bos.write(tonumid);			
		bos.write(infotype);	
		bos.write(infolen);
		
		//校验长度
		if(infolen < 0 || infolen > MAXSTRINGLEN)
		{
		}
		else
		{
			bos.raw_write(information, infolen);
		}
		
		return bos.length() - off;
	}


	@Override
	public short getXYID() 
	{
		return (short)XY_ID;
	}


}
