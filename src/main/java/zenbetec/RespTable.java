/*
 * Receives a server message made of a status byte and an optional message box, sent as its own
 * message so that many parts of the game can use it.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

import protocal.MsgBox;

/**
 * 请求请求游戏中描述(考虑到游戏中很多地方会用到这个信息,
 * 特意将其单独列为一个消息,方便所有地方使用.)
 */
public class RespTable implements Receivable {
	public static final short XY_ID = Short.parseShort("2C5F", 16);
	public byte m_flag;
	public MsgBox msgbox = new MsgBox();

	@Override
	public void read(Bistream bis) throws BiosException {
		m_flag = bis.readByte();
		// A nonzero flag on its own is accepted: the box is read only when bytes remain after the
		// flag.
		if (m_flag != 0 && bis.avail() > 0) {
			msgbox.read(bis);
		}
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
