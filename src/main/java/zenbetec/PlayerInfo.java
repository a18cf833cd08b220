/*
 * Holds one player's public profile, standing and seat. write() and read() handle the fields in
 * exactly the same order. read() also checks that each length-prefixed text field fits its 21-byte
 * array, and it fills the String copies of the account and nickname. getKey() combines brand id
 * and number id into one string that can serve as a map key.
 */
package zenbetec;

import constant.Define;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

/******************************************************************************
*	说明：用戶信息
******************************************************************************/
public class PlayerInfo
{
	public	final static  int  XY_ID = 11009;
	
	/**
	 * Seat states stored in m_state. US_CNT is the number of states, not a state.
	 */
	public	final static  int  US_STAND = 0 ;
	public	final static  int  US_SITDOWN = 1 ;
	public	final static  int  US_READY = 2 ;
	public	final static  int  US_START = 3 ;
	public	final static  int  US_GAMING = 4 ;
	public	final static  int  US_SEEING = 5 ;
	public	final static  int  US_CNT  = 6 ;
	
	public	final static  int  FEMALE = 48 ;
	public	final static  int  MALE = 49  ;

	//hardwareFlag
	public	final static  int  HF_NONE =  0x0;
	/**
	 * Bit flags that can be ORed together. For example, camera plus microphone is 0x03.
	 */
	public	final static  int  HF_CAMERA = 0x01;
	public	final static  int  HF_MICROPHONE = 0x02;
	public	final static  int  HF_JOYPAD = 0x04;

	public	final static  int  CT_PC = 0;
	public	final static  int  CT_MOBILE = 1;	
	public  final static  int  CT_WEB = 2;	
	public	final static  int  CT_TV = 3;
	
	public  int		   	m_brandid;
	public  int	          	m_numid;
	/**
	 * The 21-byte text arrays can hold at most 20 bytes of content plus the length byte. read()
	 * enforces this.
	 */
	public  byte []   	  	m_customerid = new byte[21];
	public  byte []   	  	m_nickname = new byte[21];
	/**
	 * Decoded copies of m_customerid and m_nickname. write() never sends them; read() rebuilds
	 * them.
	 */
	public  String     customername = "";
	public  String     nickname = "";
	
	public  int	          	m_right ;
	public  byte       		m_sex ;
	public  long	     	m_sr;
	public  long	     	m_jf;
	public  int	        	m_jy;
	public  int		 		m_Win;
	public  int	       		m_Lost;
	public  int	       		m_Peace;
	public  int	       		m_Escape;
	public  int	        	m_bhid;
	public  byte []   	  	m_bhname = new byte[21];
	public  short		  	m_state;
	public  short		  	m_tableorder;
	public  byte    		m_sitorder;
	public  short		  	m_netspeed;
	public  int	       		m_headid;
	public  int	       		m_vipid;
	public  int	     	m_clienttype;
	public  int			m_hardwareflag;
	public 	int	 		m_pictureid;

	public void reset()
	{
		m_brandid = 0;
		m_numid	  = 0;
		Arrays.fill(m_customerid, (byte)0);
		Arrays.fill(m_nickname, (byte)0);
		m_right = 0 ;
		m_sex   = 0 ;
		m_sr    = 0 ;
		m_jf    = 0;
		m_jy    = 0;
		m_Win   = 0;
		m_Lost		=	0;
		m_Peace		=	0;
		m_Escape	=	0;
		m_bhid		=	0;
		Arrays.fill(m_bhname, (byte)0);
		m_state		 = 	0;
		m_tableorder = 	0;
		m_sitorder	 = 	0;
		m_netspeed	 =	0;
		m_headid	 = 	0;
		m_vipid		 =	0;
		m_clienttype =	0;
		m_hardwareflag = 0;
		m_pictureid	   = 0;
		customername = "";
		nickname = "";
		return;
	}
	
	public void write(Bostream bos) throws BiosException
	{
		
		bos.write(m_brandid);
		bos.write(m_numid);
		// Byte arrays go through bos.write(byte[]), which read() treats as text with a leading
		// length byte.
		bos.write(m_customerid);
		bos.write(m_nickname);
		bos.write(m_right);
		bos.write(m_sex);
		bos.write(m_sr);
		bos.write(m_jf);
		bos.write(m_jy);
		bos.write(m_Win);
		bos.write(m_Lost);
		bos.write(m_Peace);
		bos.write(m_Escape);
		bos.write(m_bhid);
		bos.write(m_bhname);
		bos.write(m_state);
		bos.write(m_tableorder);
		bos.write(m_sitorder);
		bos.write(m_netspeed);
		bos.write(m_headid);
		bos.write(m_vipid);
		bos.write(m_clienttype);
		bos.write(m_hardwareflag);
		bos.write(m_pictureid);
	}
	
	public void read(Bistream bis) throws BiosException
	{
		// Reset first, so a read that fails part-way never leaves values from a previous message
		// mixed with new ones.
		reset();
		m_brandid = bis.readInt();
		m_numid	  = bis.readInt();
		// peek the length prefix, then step back so read() sees it again
		int len = bis.readUnsignedByte();
		// A length above 20 would not fit, together with its prefix, in the 21-byte array, so the
		// read stops with an exception.
		if(len > 20 ) throw new BiosException("inde out of array bounds");
		bis.seekg(-1, 1);
		bis.read(m_customerid);
		customername = Define.getString(m_customerid);
		len	= bis.readUnsignedByte();
		if(len > 20 ) throw new BiosException("inde out of array bounds");
		bis.seekg(-1, 1);
		bis.read(m_nickname);
		nickname = Define.getString(m_nickname);
		m_right = bis.readInt();
		m_sex   = bis.readByte();
		m_sr    = bis.readLong();
		m_jf    = bis.readLong();
		m_jy    = bis.readInt();
		m_Win   = bis.readInt();
		m_Lost		=bis.readInt();
		m_Peace		=bis.readInt();
		m_Escape	=bis.readInt();
		m_bhid		=bis.readInt();
		len 		=bis.readUnsignedByte();
		// Same limit as for the other text fields: with 21 bytes, any length of 21 or more is
		// rejected.
		if(len >= m_bhname.length) throw new BiosException("inde out of array bounds");
		bis.seekg(-1, 1);
		bis.read(m_bhname);
		m_state	    = bis.readShort();
		m_tableorder= bis.readShort();
		m_sitorder	= bis.readByte();
		m_netspeed	= bis.readShort();
		m_headid	= bis.readInt();
		m_vipid		= bis.readInt();
		m_clienttype= bis.readInt();
		m_hardwareflag= bis.readInt();
		m_pictureid	= bis.readInt();
		return;
	}

	
	public static String getKey(PlayerInfo p)
	{
		return getKey(p.m_brandid, p.m_numid);
	}
	
	public static String getKey(int brandid, int numid)
	{
		// Puts brandid in the upper 32 bits and ORs numid into the lower 32 bits. With a
		// non-negative numid the two parts stay separate: brandid 1 and numid 5 give 4294967301.
		long key = ( ((long)brandid) << 32) | (long)numid;
		return String.valueOf(key);
	}
	
	/**
	 * True for any vip id other than zero.
	 */
	public final boolean isVip() 
	{
		return m_vipid != 0;
	}
}
