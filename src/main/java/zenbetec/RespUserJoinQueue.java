/*
 * Server reply to a queue join request: a status flag, the starting rank, the user's current rank
 * and a message box on failure.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

import protocal.MsgBox;

/**
 * 用于排队请求的返回
 */
public class RespUserJoinQueue implements Receivable {
	public static final short XY_ID = Short.parseShort("2C58", 16);
	public static final int SUCCESS = 0;
	public static final int SHOW_MESSAGE = 1;

	public byte m_flag; // SUCCESS,SHOW_MESSAGE
	public MsgBox msgbox = new MsgBox();
	public int startCount; // 起始排名

	public int curCount; // 当前用户所在排名

	public void reset() {
		msgbox.reset();
		m_flag = 0;
		startCount = 0;
		curCount = 0;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		// The two ranks are always read, whatever the flag, so the layout before the box is fixed.
		m_flag = bis.readByte();
		startCount = bis.readInt();
		curCount = bis.readInt();

		// A flag of 1 (SHOW_MESSAGE) means a message box follows the two ranks.
		if (this.m_flag == 1) {
			msgbox.read(bis);
		}
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}

}
