/*
 * Chat record for protocol id 107: a channel byte, then colour, area id and number id as ints,
 * then a fixed 501-byte text buffer. read resets everything before parsing and write emits the
 * same fields in the same order, so the two layouts must stay in step.
 */
package protocal;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class ChatMsg
{
	public static final int XY_ID = 107;
	public static final int CT_COMMON	= 0	;
	public static final int CT_VIP		= 1	;
	public static final int CT_INFO		= 2	;

	/**
	 * CT_WARNING is 4 and CT_ERROR is 3, so these values do not follow declaration order.
	 */
	public static final int CT_WARNING	= 4	;
	public static final int CT_ERROR	= 3	;
	public static final int CT_MANAGE_1	= 5	;
	public static final int CT_MANAGE_2	= 6	;
	public static final int CT_MANAGE_3	= 7	;
	public static final int CT_AD_1		= 8	;
	public static final int CT_AD_2		= 9	;
	public static final int CT_AD_3		= 10;
	public static final int CT_SYSTEM_1	= 11;
	public static final int CT_SYSTEM_2	= 12;
	public static final int CT_SYSTEM_3	= 13;
	public static final int CT_OTHER	= 14;
	
	public static final int USER	= 0	;
	public static final int TABLE	= 1	;
	public static final int ROOM	= 2;
	public static final int SERVER	= 3;
	public static final int GAME	= 4	;
	public static final int All	= 5	;
	 
	public byte m_channel;
	public int m_color;
	public int m_areaid;
	public int m_numberid;
	public byte[] m_msg = new byte[501];
	
	public ChatMsg()
	{
		reset();
	}
	
	public void reset()
	{
		m_channel = 0;
		m_color = 0;
		m_areaid = 0;
		m_numberid = 0;
		Arrays.fill(m_msg, (byte)0x00);
	}

	public void read(Bistream bis) throws BiosException
	{
		// Zeroing first means no text from an earlier message can remain in bytes the new read
		// leaves untouched.
		reset();
		
		m_channel = bis.readByte();
		m_color = bis.readInt();
		m_areaid = bis.readInt();
		m_numberid = bis.readInt();
	    bis.read(m_msg, 0);
	} 
	
	public void write(Bostream bos) throws BiosException
	{
		bos.write(m_channel);
		bos.write(m_color);
		bos.write(m_areaid);
		bos.write(m_numberid);
	    bos.write(m_msg, 0);
	}
}
