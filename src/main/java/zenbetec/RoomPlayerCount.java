/*
 * Server message giving a room's player count: a type byte, the room ID and a two-byte count,
 * written and read in that order.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

/**
 * SERVER返回给用户房间人数
 * 
 */
public class RoomPlayerCount {
	public static final int XY_ID = 0x2B04;
	public static final int TOTAL = 0; // 这个房间的人数
	public static final int NCREMENT = 1; // 在原来的基础上增减

	/**
	 * m_Type decides how m_Count is applied: TOTAL replaces the stored count, and NCREMENT adjusts
	 * it.
	 */
	public byte m_Type; // TOTAL,NCREMENT
	public int m_RoomID; // 房间ID
	public short m_Count; // 房间人数

	public void reset() {
		this.m_Type = 0;
		this.m_RoomID = 0;
		this.m_Count = 0;
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(this.m_Type);
		bos.write(this.m_RoomID);
		bos.write(this.m_Count);
	}

	public void read(Bistream bis) throws BiosException {
		// reset() runs first so that a partial read leaves zeros and not an older room's values.
		reset();
		this.m_Type = bis.readByte();
		this.m_RoomID = bis.readInt();
		this.m_Count = bis.readShort();
	}
}
