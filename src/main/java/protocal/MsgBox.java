/*
 * Message-box record with type, caption, text, button and icon mask, delay, colour, web address
 * and action, kept both as raw byte buffers and as strings. reset loads defaults, read parses the
 * stream into the buffers and builds the strings with Define.getString, and write sends the
 * buffers. XY_ID is an instance field set through setXYID, as PopupMsgBox does.
 */
package protocal;

import constant.Define;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class MsgBox
{
	public static final int QUIT = 0 ;   	//表底按钮 退出 
    public static final int IE 	= 1 ;  	//表底按钮 打开 IE
	public static final int COMPLEX = 1  ;	//弹出复杂框
	public static final int SIMPLE = 0 ;  	//弹出简单框
	public static final int CHATFRAME  = 3 ;//弹出聊天框
	public static final int DIALOG  = 2 ; 	//弹出对话框
	public static final long MBMB_OK	 =	0;
	public static final long MBMB_OKCANCEL		 =	1;
	public static final long MBMB_ICONHAND		 =	0x00000010L;	//红叉
	public static final long MBMB_ABORTRETRYIGNORE		=	0x00000002L;
	public static final long MBMB_YESNO			 =	0x00000004L;
	public static final long MBMB_RETRYCANCEL		 =	0x00000005L;
	public static final long MBMB_YESNOCANCEL		  =	0x00000003L;
	public static final long MBMB_ICONEXCLAMATION			 =	0x00000030L;//黄色感叹号
	public static final long MBMB_ICONQUESTION			  =	0x00000020L;//问号
	public static final long MBMB_ICONASTERISK			   =	0x00000040L;//信息图标?
	
	public static final int BLACK				   =	0x00000000;
	public static final int RED					   =	0x00FF0000; //红
	public static final int BLUE				   =	0x000000FF; //蓝
	public static final int YELLOW				   =	0x00FFFF00; //黄
	public static final int GREEN				   =	0x00008000; //绿

	public static long currentTimeInMil = 0L;
	
	public int XY_ID;
	public byte  m_type;		// 类型 ，详细看宏定义
	public byte[]  m_szCaption = new byte[101];// 标题
	public byte[]  m_szText = new byte[251];	// 内容
	public int    m_dwIconBtn;	// 显示的按钮组合，详细看宏定义
	public byte   m_delay;		// 延迟时间
	public int   m_colour;		// 字体颜色，详细见宏定义
	public byte[]  m_szWeb = new byte[101];	// 打开的网址，当按钮有按下时
	public byte m_dwAction;		// 按下按钮的行为，详细见宏定义
	
	public String m_szCaptionString = "";// 标题
	public String m_szTextString = "";	// 内容	
	public String m_szWebString = "";	// 打开的网址，当按钮有按下时;
	

	public void reset()
	{
		XY_ID = 0;
		m_type = 0;
		// The default mask is just MBMB_ICONEXCLAMATION, 0x30, with no extra button bits, since
		// MBMB_OK is 0.
		m_dwIconBtn = (int) MBMB_ICONEXCLAMATION;;
		m_delay = 10;
		m_colour = 0;
		Arrays.fill(m_szCaption, (byte)0x00);
		// Writes a fixed eight-byte default caption, and the rest of the 101-byte buffer stays
		// zero from the fill above. Only the byte buffer gets it; m_szCaptionString is still set
		// to empty.
		m_szCaption[0] = (byte)0xCF;
		m_szCaption[1] = (byte)0xB5;
		m_szCaption[2] = (byte)0xCD;
		m_szCaption[3] = (byte)0xB3;
		m_szCaption[4] = (byte)0xCC;
		m_szCaption[5] = (byte)0xE1;
		m_szCaption[6] = (byte)0xCA;
		m_szCaption[7] = (byte)0xBE;
		m_szCaptionString = "";
		m_szTextString = "";	
		m_szWebString = "";	
	}
		  
	public void read(Bistream bis) throws BiosException
	{
		int len;
	    m_type = bis.readByte();			//类型
	    // Peeks the caption's length byte: 100 passes, while 101 or more throws BiosException
	    // before the buffer is touched.
	    len = bis.readUnsignedByte();
		if (len >= m_szCaption.length) 
			throw new BiosException("range overflow error");
		
		// Moves back one byte so the length byte just peeked is read again by bis.read.
		bis.seekg(-1, 1);	    
		// Clearing first leaves no bytes from a previous message after the new caption.
		Arrays.fill(m_szCaption, (byte)0x00);
	    bis.read(m_szCaption, 0);
    	m_szCaptionString = Define.getString(m_szCaption);	    
		
	    len = bis.readUnsignedByte();
	    if (len >= m_szText.length) 
			throw new BiosException("range overflow error");
		
		bis.seekg(-1, 1);
		Arrays.fill(m_szText, (byte)0x00);
		bis.read(m_szText, 0);
    	m_szTextString = Define.getString(m_szText);	    
	    m_dwIconBtn = bis.readInt(); 
	    m_delay = bis.readByte();
	    m_colour = bis.readInt();
	    
	    // Same peek, check and rewind steps for the web address, with the same limit of 100 for
	    // its 101-byte buffer.
	    len = bis.readUnsignedByte();
	    if (len >= m_szWeb.length) 
			throw new BiosException("range overflow error");
		
		bis.seekg(-1, 1);
		Arrays.fill(m_szWeb, (byte)0x00);
	    bis.read(m_szWeb, 0);
    	m_szWebString = Define.getString(m_szWeb);	    
		
	    m_dwAction = bis.readByte();
	}
	
	
	
	
	public void write(Bostream out) throws BiosException
	{
		// Sends the byte buffers, not the strings, so a change made only to an m_sz...String field
		// is never sent.
		out.write(m_type);
		out.write(m_szCaption,0);
		out.write(m_szText,0);
		out.write(m_dwIconBtn);
		out.write(m_delay);
		out.write(m_colour);
		out.write(m_szWeb);
		out.write(m_dwAction);
	}
	
	 public void setXYID(int id)
	 {
		 	this.XY_ID = id;
	 }
	
}
