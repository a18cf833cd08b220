/*
 * Decodes the reply that hands out a temporary session: a one-byte result flag, a 16-byte session
 * id and an int source, read in that order. It only receives, with no write method, and getXYID
 * reports the message id as a short.
 */
package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

 public class RespTempSessionID implements Receivable{
 	/**
 	 * Declared short to match getXYID; 10112 lies within the short range.
 	 */
 	public static final short XY_ID = 10112;
 	public byte flag;
 	/**
 	 * read passes this same array to raw_read with a length of 16, so the array size and that
 	 * length must stay equal.
 	 */
 	public byte[] tempsessionid = new byte[16];
 	public int source;
 	
	/**
	 * The codes are ints while flag is a byte; every code here is below 128, so the widened flag
	 * compares equal, e.g. flag 72 matches INVALID_SESSIONID.
	 */
	public static final int SUCCESS = 0;//成功
	public static final int SHOW_MESSAGE = 1;//弹出错误消息
	public static final int PTUSER_NEED_REGISTER = 2;//用户需要到通行证注册
	public static final int UNKNOW_USERID = 3;//用户ID不存在
	public static final int INVALID_PASSWORD = 4;//口令无效
	public static final int UNKNOW_USERTYPE = 5;//未知用户类型
	public static final int LOCALAUTH_USERTYPE_ERR = 6;//Loginserver本地处理用户类型错误
	public static final int PLAYERCENTER_SEND_ERR = 7;//向Playercenter发送请求失败
	public static final int PTSVR_SEND_ERR = 8;//向通行证发送请求失败
	public static final int NO_PTINFO = 9;//用户存在，但是通行证分配的数据无效
	public static final int NO_AUTHFLAG = 10;//用户存在，但是没通过通行证认证
	public static final int DBERR = 11;//数据库错误
	public static final int DBCONNERR = 12;//数据库连接错误
	public static final int FORBID_USERID = 13;//该账号被禁止使用
	public static final int LOCK_BY_USER_SELF = 14;//用户自行锁定账号
	public static final int INVALID_HARDWARE = 15;//非法硬件
	public static final int PT_TIME_OUT = 16;//向通行证发送请求超时
	public static final int PC_SEND_ERR = 17;//向普通代理服务器发送请求失败
	public static final int PC_TIME_OUT = 18;//向普通代理服务器发送请求超时
	public static final int AD_SEND_ERR = 19;//向Adserver发送请求失败
	public static final int AD_TIME_OUT = 20;//向Adserver发送请求超时
	public static final int AUTH_SENDERR = 23;//向鉴权服务器发送请求失败.
	public static final int AUTH_TIMEOUT = 24;//向鉴权服务器发送请求超时
	public static final int AUTH_TOO_FREQUENTLY = 25;//使用该鉴权帐号验证过于频繁
	public static final int IP_TOO_FREQUENTLY = 26;//使用该IP验证过于频繁
	public static final int PASS_ERR_OVER_TIMES = 27;//通行证连续输错了5次密码
	public static final int SMS_ERR_OVER_TIMES = 28;//通行证连续输错了3次短信验证码
	public static final int IPPASS_ERR_OVER_TIMES = 29;//通行证连续输错了IP10次密码(包括短信验证码错误的情况)
	public static final int INVALID_SESSIONID = 72;//提交的sessionid验证错误
	public static final int NO_SESSIONID = 74;//登录的时候没有提交SessionId
	
	public void read(Bistream bis) throws BiosException {
		flag = bis.readByte();
		bis.raw_read(tempsessionid, 16);
		source = bis.readInt();
	}

	public short getXYID() {
		return XY_ID;
	}
 }
