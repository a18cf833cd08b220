/*
 * Server reply to a room-list request: one room's record per message, plus server, game and
 * room-count headers. read validates each length-prefixed string before reading it and then
 * rewinds, so that the string read consumes the prefix itself. write emits the same fields in the
 * same order.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

import protocal.MsgBox;

/**
 * 用户请求房间列表信息(可以请求多个服务器的房间列表),
 */
public class RespRoomInfo {
	public static final int XY_ID = 0x2AFC;

	public static final int SUCCESS = 0;
	public static final int SHOW_MESSAGE = 1;
	public static final int END = 2;

	public byte m_flag; // 标志
	public MsgBox msgbox = new MsgBox();

	public short m_ServerID; // 服务器ID
	public short m_GameID; // 游戏ID
	public short m_RoomCount; // 游戏房间数

	/**
	 * Only one room record is held. m_RoomCount is stored as received and is not used to loop
	 * here.
	 */
	RoomInfoRecord m_RoomInfo = new RoomInfoRecord();

	public void reset() {
		this.m_flag = 0;
		this.msgbox.reset();
		this.m_ServerID = 0;
		this.m_GameID = 0;
		this.m_RoomCount = 0;
		this.m_RoomInfo.reset();
	}

	public void read(Bistream bis) throws BiosException {
		int byte1, len;
		reset();
		this.m_flag = bis.readByte();
		this.m_ServerID = bis.readShort();
		this.m_GameID = bis.readShort();
		this.m_RoomCount = bis.readShort();

		// The room fields follow the fixed header in the same order that write() uses.
		this.m_RoomInfo.m_RoomID = bis.readInt();// 4 bytes

		// The name's leading length byte is peeked and checked against the 51-byte buffer, which
		// allows at most 50 bytes.
		byte1 = bis.readUnsignedByte();
		if (byte1 > 50) {// len
			throw new BiosException("exceed max roomname");
		}
		// Stepping back one byte lets bis.read see and consume the same length prefix it depends
		// on.
		bis.seekg(-1, 1); // SEEK POS BACK BYTE PSN
		bis.read(this.m_RoomInfo.m_Name, 0);// 51bytes

		this.m_RoomInfo.m_RoomMode = bis.readShort();// 2 bytes
		this.m_RoomInfo.m_bDemo = bis.readByte();// 1 bytes
		this.m_RoomInfo.m_PlayType = bis.readByte();// 1 bytes
		this.m_RoomInfo.m_TableStyle = bis.readByte();// 1 bytes
		this.m_RoomInfo.m_TableCnt = bis.readShort();// 2 bytes
		this.m_RoomInfo.m_TableChairCnt = bis.readShort();// 2 bytes
		this.m_RoomInfo.m_MaxPlayerCnt = bis.readShort();// 2 bytes
		this.m_RoomInfo.m_CurPlayerCnt = bis.readShort();// 2 bytes

		// A first byte of 255 marks a two-byte length that follows. Example: a 300-byte welcome
		// message starts 255, then 300, and 300 is below 2001, so it is accepted.
		byte1 = bis.readUnsignedByte();
		if (byte1 == 255) {// 长度
			len = bis.readUnsignedShort();
			if (len >= this.m_RoomInfo.m_WelcomeMsg.length)
				throw new BiosException("exceed max m_WelcomeMsg");
			// This step plus the one below rewinds three bytes, so bis.read starts again at the
			// 255 marker. A short prefix rewinds only one byte.
			bis.seekg(-2, 1);
		}
		bis.seekg(-1, 1);// //SEEK POS BACK BYTE PSN
		bis.read(this.m_RoomInfo.m_WelcomeMsg, 0);// up to2001bytes

		// The next five strings use the same peek, check and rewind pattern against their
		// 2001-byte buffers. A declared length of 2001 or more throws.
		byte1 = bis.readUnsignedByte();
		if (byte1 == 255) {// 长度
			len = bis.readUnsignedShort();
			if (len >= this.m_RoomInfo.m_AdMsg.length)
				throw new BiosException("exceed max m_AdMsg");
			bis.seekg(-2, 1);
		}
		bis.seekg(-1, 1); // //SEEK POS BACK BYTE PSN
		bis.read(this.m_RoomInfo.m_AdMsg, 0);// up to 2001bytes

		byte1 = bis.readUnsignedByte();
		if (byte1 == 255) {// 长度
			len = bis.readUnsignedShort();
			if (len >= this.m_RoomInfo.m_JoinRoomRule.length)
				throw new BiosException("exceed max m_JoinRoomRule");
			bis.seekg(-2, 1);
		}
		bis.seekg(-1, 1); // //SEEK POS BACK BYTE PSN
		bis.read(this.m_RoomInfo.m_JoinRoomRule, 0);// up to 2001bytes

		byte1 = bis.readUnsignedByte();
		if (byte1 == 255) {// 长度
			len = bis.readUnsignedShort();
			if (len >= this.m_RoomInfo.m_LeaveRoomRule.length)
				throw new BiosException("exceed max m_LeaveRoomRule");
			bis.seekg(-2, 1);
		}
		bis.seekg(-1, 1); // //SEEK POS BACK BYTE PSN
		bis.read(this.m_RoomInfo.m_LeaveRoomRule, 0);// up to 2001bytes

		byte1 = bis.readUnsignedByte();
		if (byte1 == 255) {// 长度
			len = bis.readUnsignedShort();
			if (len >= this.m_RoomInfo.m_JoinTableRule.length)
				throw new BiosException("exceed max m_JoinTableRule");
			bis.seekg(-2, 1);
		}
		bis.seekg(-1, 1); // //SEEK POS BACK BYTE PSN
		bis.read(this.m_RoomInfo.m_JoinTableRule, 0);// up to 2001bytes

		byte1 = bis.readUnsignedByte();
		if (byte1 == 255) {// 长度
			len = bis.readUnsignedShort();
			if (len >= this.m_RoomInfo.m_SeeTableRule.length)
				throw new BiosException("exceed max m_SeeTableRule");
			bis.seekg(-2, 1);
		}
		bis.seekg(-1, 1); // //SEEK POS BACK BYTE PSN
		bis.read(this.m_RoomInfo.m_SeeTableRule, 0);// up to 2001bytes

		// The message box comes after every string, so it can be read only once all six strings
		// are consumed.
		if (m_flag == 1) {
			this.msgbox.read(bis);
			this.msgbox.setXYID(XY_ID);
		}
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(this.m_flag);
		bos.write(this.m_ServerID);
		bos.write(this.m_GameID);
		bos.write(this.m_RoomCount);

		bos.write(this.m_RoomInfo.m_RoomID);
		// Strings are written with the same write(array, 0) form that read() mirrors, so the
		// length prefixes match.
		bos.write(this.m_RoomInfo.m_Name, 0);
		bos.write(this.m_RoomInfo.m_RoomMode);
		bos.write(this.m_RoomInfo.m_bDemo);
		bos.write(this.m_RoomInfo.m_PlayType);
		bos.write(this.m_RoomInfo.m_TableStyle);
		bos.write(this.m_RoomInfo.m_TableCnt);
		bos.write(this.m_RoomInfo.m_TableChairCnt);
		bos.write(this.m_RoomInfo.m_MaxPlayerCnt);
		bos.write(this.m_RoomInfo.m_CurPlayerCnt);

		bos.write(this.m_RoomInfo.m_WelcomeMsg, 0);
		bos.write(this.m_RoomInfo.m_AdMsg, 0);
		bos.write(this.m_RoomInfo.m_JoinRoomRule, 0);
		bos.write(this.m_RoomInfo.m_LeaveRoomRule, 0);
		bos.write(this.m_RoomInfo.m_JoinTableRule, 0);
		bos.write(this.m_RoomInfo.m_SeeTableRule, 0);
		if (this.m_flag == 1)// 有消息的话,则写消息
		{
			this.msgbox.write(bos);
		}

	}

}
