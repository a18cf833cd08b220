/*
 * Server feedback when a user connects to the game server. The message is a single status byte,
 * and each possible value is named by one of the constants above.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

/**
 * 用户连接GAMESERVER的反馈
 */
public class RespPlayerConnect {
	public static final int XY_ID = 0x2B5F;
	public static final int SUCCEED = 0; // 成功
	public static final int ERRROOMID = 1; // 房间错误,非法房间
	public static final int NOUSER = 2; // 无此用户
	public static final int ERRUSER = 3; // 用户已经在房间
	public static final int ERRSTEP = 4; // 错误的阶段
	public static final int ERRUUID = 5; // 用户连接错误
	public static final int ERRSTATE = 6; // 连接状态错误
	public static final int HASTUOGUAN = 7; // 已经有一个旁观位置
	public static final int LIMITED = 8; // 此命令已被限制
	/**
	 * reset() is called before every read, so a failed read leaves SUCCEED (0) in this field, not
	 * the previous status.
	 */
	public byte flag; // SUCCEED,ERRROOMID,NOUSER=2,ERRUSER=3,ERRSTEP=4,ERRUUID=5,ERRSTATE=6,HASTUOGUAN=7,LIMITED=8

	public void reset() {
		flag = 0;
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(flag);
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		flag = bis.readByte();
	}
}
