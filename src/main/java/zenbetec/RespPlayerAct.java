/*
 * Server reply to an in-game player action: a status flag plus a message box that is present only
 * when the flag is 1. toString turns the box's caption and text into one line.
 */
package zenbetec;

import constant.Define;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

import protocal.MsgBox;

/**
 * 游戏中用户动作服务端返回
 */
public class RespPlayerAct {
	public static final int XY_ID = 0x2B09;
	public static final int SUCCESS = 0;
	public static final int SHOW_MESSAGE = 1;
	public byte m_flag; // SUCCESS,SHOW_MESSAGE
	public MsgBox msgbox = new MsgBox();

	public void reset() {
		m_flag = 0;
		msgbox.reset();
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(m_flag);
		if (m_flag == 1) {
			msgbox.write(bos);
		}
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		m_flag = bis.readByte();
		// A flag of 1 (SHOW_MESSAGE) means a message box follows. Any other value ends the message
		// after the flag.
		if (m_flag == 1) {
			msgbox.read(bis);
			msgbox.setXYID(XY_ID);
		}
	}

	/**
	 * @return 标题+内容
	 */
	@Override
	public String toString() {
		// Both byte arrays are converted through Define.getString and joined as "caption : text".
		return Define.getString(msgbox.m_szCaption) + " : "
				+ Define.getString(msgbox.m_szText);
	}

}
