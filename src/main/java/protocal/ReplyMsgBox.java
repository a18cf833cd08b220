/*
 * Carries a reply to a popup message box as two ints, an ask ID and a reply value, read and
 * written in that same order.
 */
package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

/**
 *	回答弹出框请求
 */
public class ReplyMsgBox
{
	public static final int XY_ID = Protocal.CMDT_REPLYMSGBOX;
	public ReplyMsgBox()
	{
		reset();
	}

	public void reset()
	{
		m_nAskID = 0;
		m_dwReply = 0;
	}

	public void read(Bistream bis) throws BiosException
	{
		// Resetting first means a partial read never mixes in values left from an earlier message.
		reset();
		m_nAskID = bis.readInt();
		m_dwReply = bis.readInt();
	}

	public void write(Bostream bos) throws BiosException
	{
		bos.write(m_nAskID);
		bos.write(m_dwReply);
	}

	int m_nAskID; // must the same as Pop_Up_Msg
	int m_dwReply;
}
