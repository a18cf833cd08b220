/*
 * Server result of a VIP kick request. The whole message is one status byte.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/**
 * vip踢人
 */
public class RespVipKickUser implements Receivable {
	public static final short XY_ID = Short.parseShort("2B20", 16);

	/**
	 * Each constant is a possible value of m_flag. Only SUCCEED (0) means the kick happened.
	 */
	public static final short SUCCEED = 0;
	public static final short NOTVIP = 1; // 不是[VIP],不能踢[VIP]
	public static final short NOTABLE = 2; // 桌子不存在
	public static final short NOUSER = 3; // 此桌没有此用户
	public static final short ERRGAMESTATE = 4; // 游戏状态错误
	public static final short DESTVIP = 5; // 目的玩家是[VIP]不能被踢
	public static final short ERRSELF = 6; // 自己不能踢自己
	public static final short OTHER = 7;

	public byte m_flag; // SUCCEED ~ OTHER

	@Override
	public void read(Bistream bis) throws BiosException {
		// Nothing follows the flag, so this single byte is the whole read.
		this.m_flag = bis.readByte();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
