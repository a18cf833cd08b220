/*
 * Chat payload used in both directions under id 1052: a seat int, a colour and a fixed 512-byte
 * text buffer, 520 bytes in all (4 + 4 + 512).
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;

public class MsgGameChat implements library.socket.Receivable,library.socket.Sendable
{
	public static final int XY_ID = PelmeLor.GLXY_GAMECHAT;
    //聊天结构
    public int m_iSendSeat;     //聊天消息所属的座位号	
    public long dwColor;
    public static final int MAX_MESSAGE_SIZE = 512; 
    public byte[] Msg = new byte[MAX_MESSAGE_SIZE];
    
    public String msgText;

	@Override
	public void read(Bistream bis) throws BiosException 
	{
		this.m_iSendSeat = bis.readInt();
		// The colour is read unsigned into a long so large values stay positive; an all-ones
		// colour reads as 4294967295.
		this.dwColor = bis.readUnsignedInt();
		bis.raw_read( Msg ,0,MAX_MESSAGE_SIZE );
		msgText= constant.Define.getString(Msg);
	}

	@Override
	public short getXYID() 
	{
		return XY_ID;
	}

	@Override
    public int write(library.io.Bostream bos) throws library.io.BiosException
    {
		bos.write(	this.m_iSendSeat);
		// The cast keeps the low 32 bits, so 4294967295 is written as -1, which is the same four
		// bytes.
		bos.write( (int) this.dwColor);
		// write sends Msg, not msgText, so editing only msgText changes nothing in the output.
		bos.raw_write(this.Msg, 0, MAX_MESSAGE_SIZE);
		return sizeof();
    }
	
	public static final int sizeof() 
    { 
        return 520; 
    }
}
