/*
 * Decodes a server message-box packet. read fills three byte flags, a delay and a color, then two
 * fixed-size text buffers, in exactly that wire order. The SM_ constants are distinct single bits,
 * and the PA_ constants mark whether closing the box quits.
 */
package cyviDex;

import constant.Define;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/** 
  * 消息框消息
  */
public class MsgMessageBox implements Receivable
{
	/** 消息标识ID			*/
	public static final int    XY_ID				= CyviDex.FWXY_MESSAGEBOX;
	/** 标准对话框型		*/
	public static final int    SM_DIALOG		    = 0x01;
	/** 提示信息型			*/
	public static final int    SM_FLOAT		    = 0x02;
	/** 聊天信息型			*/
	public static final int    SM_CHAT			    = 0x04;
	/** 地址链信息型		*/
	public static final int    SM_LINK			    = 0x08;
	/** 页面对话框型		*/
	public static final int    SM_PAGE			    = 0x10;
	
	/** 非退出窗口型		*/
	public static final int    PA_NORMAL		    = 0x00;
	/** 退出窗口型			*/
	public static final int    PA_QUIT			    = 0x01;
	/** 显示方式			*/
	public byte    nShowMethod;
	/** 显示类型			*/
	public byte    nShowStyle;
	/** 窗口关闭动作		*/
	public byte    nPlayAction;
	/** 显示时间			*/
	public int     nTimeDelay;
	/** 文本颜色			*/
	public int     nTextColor;
	/** 标题				*/
	public byte []  szTitle = new byte[64];
	/** 内容				*/
	public byte []  szText	= new byte[256];

	public MsgMessageBox(){}
	/**
	 * The field order here is the wire order; reordering these reads would shift every later
	 * value.
	 */
	public void read(Bistream stream) throws BiosException {
		nShowMethod = stream.readByte();
		nShowStyle = stream.readByte();
		nPlayAction = stream.readByte();
		nTimeDelay = stream.readInt();
		nTextColor = stream.readInt();
		// Always reads the full 64 and 256 bytes whatever the text length, so the buffer sizes are
		// part of the wire format.
		stream.raw_read(szTitle, szTitle.length);
		stream.raw_read(szText, szText.length);
	}
	public short getXYID() {
		return XY_ID;
	}

	/**
	 * Joins title and body with no separator between them.
	 */
	public String toString(){
		return Define.getString(szTitle) + Define.getString(szText);
	}
}
