/*
 * Holds a server reply to a login. read() and write() handle the same layout: a flag byte, the
 * brand and player ids, and a 32-byte session id. A message box follows only when the flag equals
 * SHOW_MESSAGE. read() resets first, so no values from an earlier message survive into the new
 * one.
 */
package zenbetec;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

import protocal.MsgBox;

/******************************************************************************
*	说明：用户数据
******************************************************************************/

public class PlayerData
{
	public	static final  int  XY_ID = 11002;	
	/**
	 * Possible values of m_flag. Among them, only SHOW_MESSAGE changes the layout, because it adds
	 * a message box.
	 */
	public	static final  int  SUCCESS = 0;
	public	static final  int  PTUSER_NEED_REGISTER = 2;
	public	static final  int  UNKNOW_USERID = 3;
	public	static final  int  INVALID_PASSWORD = 4;
	public	static final  int  LOCALAUTH_USERTYPE_ERR = 6;
	public	static final  int  PLAYERCENTER_SEND_ERR = 7;
	public	static final  int  PTSVR_SEND_ERR = 8;
	public	static final  int  NO_PTINFO = 9;
	public	static final  int  NO_AUTHFLAG = 10;
	public	static final  int  DBERR = 11;
	public	static final  int  DBCONNERR = 12;
	public	static final  int  UNKNOW_USERTYPE = 5;
	public	static final  int  SHOW_MESSAGE = 1;
	public	static final  int FEMALE = 48;
	public	static final  int MALE = 49;
	
	public  byte		   	m_flag;			//账号合法性检查标志
	public  int	          	m_brandid;
	public  int	          	m_numid;
	public  byte []   	  	m_sessionid = new byte[32];
	public		MsgBox		   msgbox = new MsgBox();

	public void reset(){
		m_flag = 0;
		m_brandid = 0;
		m_numid = 0;
		msgbox.reset();
		Arrays.fill(m_sessionid, (byte)0);	
	}
	
	public void read(Bistream bis) throws BiosException{
		reset();
		// This flag decides below whether the rest of the stream holds a message box.
		m_flag = bis.readByte();
		m_brandid = bis.readInt();
		m_numid = bis.readInt();
		bis.raw_read(m_sessionid, m_sessionid.length);
		if(m_flag == SHOW_MESSAGE){
			msgbox.read(bis);
			// Gives the message box this protocol id, so later handling of the box can tell which
			// reply it came from.
			msgbox.setXYID(XY_ID);
		}
	}
	public void write(Bostream bos) throws BiosException{
		
		bos.write(m_flag);
		bos.write(m_brandid);
		bos.write(m_numid);
		bos.raw_write(m_sessionid, 0, m_sessionid.length);
		
		// write() has to test the same condition as read(), or a reader would look for a message
		// box that is missing, or skip one that is there.
		if(m_flag == SHOW_MESSAGE){
			msgbox.write(bos);
		}
		
	}
}
