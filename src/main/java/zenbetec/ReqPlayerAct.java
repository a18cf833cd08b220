/*
 * Sends a player action at a table, one of the codes SITDOWN through LEAVEROOM, along with the
 * table, the seat and a table password. read() accepts the same layout as write() and checks the
 * password length before copying it.
 */
package zenbetec;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqPlayerAct implements Sendable
{
	public final static int XY_ID = 11016;
	
	public final static int SITDOWN 			 = 1;
	public final static int STANDUP 			 = 2;
	public final static int READY 				 = 3;
	public final static int SEEGAME 			 = 4;
	public final static int CHANGETOSTART 		 = 5;
	public final static int CHANGETOSEEGAME 	 = 6;
	public final static int CHANGESEAT 	 		 = 7;
	public final static int LEAVEROOM 	 	     = 8;
	
	public byte 	   m_Action;
	public short 	   m_TableID;
	public byte 	   m_SitOrder;
	/**
	 * The password is held as length-prefixed text in 21 bytes, so at most 20 bytes of it are
	 * used.
	 */
	public byte []     m_PWD = new byte[21];
		
	
	public void reset()
	{
		m_Action		 = 0 ;
		m_TableID 		 = 0 ;
		m_SitOrder		 = 0 ;
		Arrays.fill(m_PWD, (byte)0);	
	}
	
	
	@Override
	public int write(Bostream bos) throws BiosException
	{
		int off = bos.length();
		bos.write(m_Action);		
		bos.write(m_TableID);
		bos.write(m_SitOrder) ;
		bos.write(m_PWD);
		// Returns the bytes added. This total depends on how long the password text is.
		return bos.length() - off;
	}
	
	public void read(Bistream bis) throws BiosException
	{
		reset();
		m_Action = bis.readByte();		
		m_TableID= bis.readShort(); 
		m_SitOrder = bis.readByte();
		// peek the length prefix, then step back so read() sees it again
		int len = bis.readUnsignedByte();
		// Any length of 21 or more would overflow m_PWD, so the read stops with an exception.
		if( len >= m_PWD.length) throw new BiosException("index outof array bound!");
		bis.seekg(-1, 1);
		bis.read(m_PWD);
	}


	@Override
	public short getXYID() {
		
		return (short)XY_ID;
	}
}
