/*
 * Server reply to a join-room request. The wire order is flag, join type and room ID, then a
 * message box only on failure. The constructor creates the box before reset so that reset can
 * clear it.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

import protocal.MsgBox;

/**
 * 用户请求加入房间的响应
 */
public class RespJoinRoom {
	public static final int XY_ID = 0x2B00;
	public static final int SUCCESS = 0;
	public static final int SHOW_MESSAGE = 1;
	public static final int JOIN = 0;
	public static final int CHANGE = 1;
	public static final int REJOIN = 2;
	public byte m_flag; // SUCCESS,SHOW_MESSAGE
	public MsgBox msgbox;
	public byte m_type; // 0:加入;1:切换;2:重新加入
	public int m_RoomID;

	public RespJoinRoom() {
		this.msgbox = new MsgBox();
		// reset() calls msgbox.reset(), so the box must exist before this call.
		this.reset();
	}

	public void reset() {
		this.m_flag = 0;
		this.msgbox.reset();
		this.m_type = 0;
		this.m_RoomID = 0;
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		// These three fields are always present and must be read in this order, before any message
		// box.
		this.m_flag = bis.readByte();
		this.m_type = bis.readByte();
		this.m_RoomID = bis.readInt();

		// The literal 1 equals SHOW_MESSAGE. Only then does a MsgBox follow the room ID, and
		// write() uses the same test.
		if (this.m_flag == 1) {
			this.msgbox.read(bis);
			this.msgbox.setXYID(XY_ID);
		}
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(this.m_flag);
		bos.write(this.m_type);
		bos.write(this.m_RoomID);
		if (this.m_flag == 1) {
			this.msgbox.write(bos);
		}
	}

}
