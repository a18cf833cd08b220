/*
 * Holds the player record for packet 10102 and converts it to and from the byte stream. read()
 * first clears most fields through reset(), then fills every field in a fixed wire order and
 * derives nicknameString from the nickname or the user id. write() emits the same order, stopping
 * at regtime, and returns the number of bytes it appended. Text fields live in fixed-size byte
 * arrays. Where read() checks a field's leading length byte, it does so before reading so the text
 * fits its array.
 */
package lobby;

import constant.Define;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

public class PlayerData implements Sendable{
	/**
	 * getXYID() returns this same number as a literal, so the two must be changed together.
	 */
	public final static int XY_ID = 10102;

	public final static int SUCCESS  					= 0;
	public final static int SHOW_MESSAGE  				= 1;
	public final static int LOCKCHAT  				= 4;
	public final static int UNKNOW_USERTYPE  			= 5;
	public final static int LOCALAUTH_USERTYPE_ERR  	= 6;
	public final static int PLAYERCENTER_SEND_ERR 		= 7;
	public final static int PTSVR_SEND_ERR  			= 8;
	public final static int NO_PTINFO  				= 9;
	public final static int NO_AUTHFLAG  				= 10;
	
	public final static int DBERR						= 11; //数据库错误
	public final static int DBCONNERR					= 12; //连接数据库错误
	public final static int FORBID_USERID				= 13; //被禁止的用户
	public final static int LOCK_BY_USER_SELF			= 14; //用户已被自己锁定
	public final static int INVALID_HARDWARE			= 15; //错误的硬件标识
	public final static int PT_TIME_OUT					= 16; //PT认证超时
	public final static int PC_SEND_ERR					= 17; //发送到PC server出错
	public final static int PC_TIME_OUT					= 18; //PC认证超时
	public final static int AD_SEND_ERR					= 19; //发送到广告 server 出错
	public final static int AD_TIME_OUT					= 20; //广告 认证超时
	public final static int AUTH_SENDERR					= 23; //认证信息发往用户认证服务器失败
	public final static int AUTH_TIMEOUT					= 24; //认证超时
	public final static int AUTH_TOO_FREQUENTLY			= 25; //短时间内多次认证

	public final static int IP_TOO_FREQUENTLY			= 26; //同一IP认证太多次
	public final static int PASS_ERR_OVER_TIMES		= 27; //密码错误导致当天多次认证
	public final static int SMS_ERR_OVER_TIMES			= 28; //智能保护错误导致当天多次认证
	public final static int IPPASS_ERR_OVER_TIMES		= 29; //ip密码错误次数超出限制
	public final static int SMS_SEND_ERR               = 30; //短信发往用户认证服务器失败
	public final static int INVALID_SMSCODE            = 31; //短信认证码不对
	public final static int NO_SMSCODE                 = 32; //无短信认证码
	public final static int    INVALID_SESSIONID			= 72;	//非法SessionID
	public final static int    INVALID_SESSIONID_PC		= 75;	//非法SessionID,pc上的SessionID,服务器上的IP，版本号，客户类型号不一致
	public final static int    NO_SESSIONID				= 74;	//没有SessionID
	public static final int    INVALID_SESSIONID_IP		= 76;	//非法SessionID,pc上的SessionID,服务器上的IP不一致

	/**
	 * ADMIN, LOCKUSER and VIP are single-bit masks (1, 2 and 8), so they can be combined and
	 * tested with a bitwise AND.
	 */
	public final static int  ADMIN  					= 0x1;
	public final static int  LOCKUSER  				= 0x2;								  
	public final static int  VIP  					    = 0x8;
	/**
	 * These three reuse values 2 to 4, which codes above already use, so compare them only within
	 * their own set.
	 */
	public final static int  PTUSER_NEED_REGISTER      = 2; //平台帐号需要注册
	public final static int  UNKNOW_USERID				= 3; //没有这个用户
	public final static int  INVALID_PASSWORD			= 4; //错误的密码
	
	/**
	 * Moved as exactly 16 raw bytes in both directions through raw_write and raw_read, not through
	 * the array overloads.
	 */
	public byte[] sessionid = new byte[16]; 
	/**
	 * Held in a long so read() keeps the full unsigned 32-bit value; write() casts it back to int,
	 * keeping only the low 32 bits.
	 */
	public long   vipendtime; //这个不是time_t
	public int    regtime;
	public byte   flag;
	public int    numid;
	public byte[] userid = new byte[51  ];  /* user id */
	public byte[] ptid   = new byte[51  ];  /* pt user id */
	public byte[] ptnumid= new byte[51  ];  /* pt num id */
	public byte[] nickname = new byte[21  ]; 
	public byte   sex;
	public int    head;
	public int    right;	
	public int    elimited;
	public int    eprotected;
	public int    eUsedTime;   /* elimit left minute */
	public int    eUsedDays;   /* elimit lef days */
	public int    eLevel;
	public int    nVipid;
	public int    nAreaTypeID;
	public byte[] errmsg = new byte[101 ];
	public byte[] protecturl = new byte[255 ]; //智能保护的同步服务器的URL地址
	public int iparea; //IP判断地区
	public int sp; //IP密码是否正确
	public int lastip; //上次登陆IP
	public int lastiparea; //上次登陆IP地区
	public int lastsp; //上次登陆IP密码是否正确
	/**
	 * Set only by read(): it holds the nickname text, or the user id when the nickname is empty.
	 */
	public String nicknameString;     //登录返回的用户名
	public boolean bHasSpecialProp;//是否买过道具
	
	public PlayerData() {
		reset();
	}

	void reset() {
		// 0xff is -1 as a byte, which differs from every non-negative code declared above.
		flag = (byte) 0xff;
		numid = 0;
		sex = 0;
		head = 0;
		right = 0;
		elimited =0;
		eprotected =0;
		eUsedTime =0;
		eUsedDays =0;
		eLevel = 0;
		nVipid = 0;
		nAreaTypeID = 0;
		// reset() does not touch sessionid, vipendtime, regtime, the five IP fields,
		// bHasSpecialProp or nicknameString.
		Arrays.fill(protecturl, (byte) 0 );
		Arrays.fill(userid , (byte) 0 );
		Arrays.fill(ptid , (byte) 0 );
		Arrays.fill(ptnumid , (byte) 0 );
		Arrays.fill(nickname , (byte) 0 );
		Arrays.fill(errmsg , (byte) 0 );
	}

	@Override
	public int write(Bostream bos) throws BiosException {
		// Records the stream length first, so the return value counts only the bytes this object
		// appended.
		int off = bos.length();

		bos.write (flag);
		bos.write (numid);
		bos.write (userid);
		bos.write (ptid);
		bos.write (ptnumid);
		bos.write (nickname);
		bos.write (sex);
		bos.write (head);
		bos.write (right);
		
		bos.raw_write (sessionid, 0, 16);
		bos.write (elimited);
		bos.write (eprotected);
		bos.write (eUsedTime);
		bos.write (eUsedDays);
		bos.write (eLevel);
		bos.write (errmsg);
		bos.write (nVipid);
		bos.write (nAreaTypeID);
		bos.write (protecturl);
		// Narrowed to fit a 4-byte int slot; read() widens it back as unsigned.
		bos.write ((int)vipendtime);
		bos.write (regtime);
		
		return bos.length() - off;
	}

	public void read(Bistream bis) throws BiosException {
		// Clears the fields that reset() covers before anything is read.
		reset();
		
		flag = bis.readByte();
		numid = bis.readInt();
		bis.read(userid);
		bis.read(ptid);
		bis.read(ptnumid);
		bis.read(nickname);
		// Prefers the nickname. If it decodes to null or empty, the user id is used instead, and
		// when Define.currentQuDao is 40005 that id is cut at the first '@', so "player@host"
		// becomes "player".
		nicknameString = Define.getString(nickname);
		if(nicknameString == null || nicknameString.length() == 0){
			nicknameString = Define.getString(userid);
			if(Define.currentQuDao == 40005){
				int idx = nicknameString.indexOf('@');
				if(idx!=-1){
					nicknameString = nicknameString.substring(0, idx);
				}	
			}
		}
		sex = bis.readByte();
		head = bis.readInt();
		right = bis.readInt();
		 
		bis.raw_read(sessionid, 0, 16);
		elimited = bis.readInt();
		eprotected = bis.readInt();
		eUsedTime = bis.readInt();
		eUsedDays = bis.readInt();
		eLevel = bis.readInt();

		// Peeks the errmsg length byte and rejects 101 or more so the text fits the 101-byte
		// array. seekg(-1, 1) then steps back over the peeked byte so read() consumes the field
		// from its start.
		int len = bis.readUnsignedByte();
		if(len >= errmsg.length)
			throw new BiosException("size exceeds array");

		bis.seekg(-1, 1);
		bis.read(errmsg);
		
		nVipid = bis.readInt();
		nAreaTypeID = bis.readInt();
		bis.read(protecturl);
		// Read as unsigned so a large stored value stays positive, e.g. 0xFFFFFFFF becomes
		// 4294967295 rather than -1.
		vipendtime = bis.readUnsignedInt();
		regtime = bis.readInt();
		
		// Five 4-byte ints make 20 bytes. The block is read only when all of it remains, so a
		// packet that ends at regtime, as write() produces, still parses and these fields keep
		// their earlier values.
		if(bis.avail()>=20){
			iparea = bis.readInt();     //iparea sp lastip lastiparea lastsp
			sp = bis.readInt();
			lastip = bis.readInt();
			lastiparea = bis.readInt();
			lastsp = bis.readInt();
		}
	}

	@Override
	public short getXYID() {return 10102;}
	
	/**
	 * VIP status depends on nVipid alone, not on the VIP bit or vipendtime.
	 */
	public boolean isVip(){
		return nVipid!=0;
	}
}
