/*
 * Asks to enter a room. The request carries the room id, the client type and the hardware flags,
 * all as ints. The constructor calls reset(), so a new request starts as a PC client with no
 * hardware.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

/******************************************************************************
进入指定的房间
******************************************************************************/

public class ReqJoinRoom implements Sendable
{
	public final static  int  XY_ID = 11007;
	
	public final static int CT_PC	 	= 0;
	public final static int CT_MOBILE = 1;	
	public final static int CT_WEB 	= 2;
	public final static int CT_TV 	 	= 3;
	
	//hardwareFlag
	public	final static  int HF_NONE	 	=  0x0;
	/**
	 * Bit flags that can be ORed together. For example, a joypad plus a camera is 0x05.
	 */
	public	final static  int HF_CAMERA 	= 0x01;
	public	final static  int HF_MICROPHONE = 0x02;
	public	final static  int HF_JOYPAD 	= 0x04;
	
	public int m_RoomID;
	public int m_ClientType;
	public int m_HardWareFlag;

	public ReqJoinRoom()
	{
		reset();
	}
	
	public void reset()
	{
		m_RoomID = 0;
		m_ClientType = CT_PC;
		m_HardWareFlag = HF_NONE;
	}
	
	@Override
	public int write(Bostream bos) throws BiosException
	{
		bos.write(m_RoomID);
		bos.write(m_ClientType);
		bos.write(m_HardWareFlag);
		// A fixed 12 bytes: three ints of four bytes each. This count must change if a field is
		// added.
		return 12;
	}
	
	@Override
	public short getXYID() 
	{
		return (short)XY_ID;
	}
}
