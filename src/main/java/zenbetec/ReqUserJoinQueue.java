/*
 * Client request to join a room's waiting queue when the room is full. It carries only the room
 * ID, written as one int through the Sendable contract.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

/**
 * 等待队列,当玩家房间满了,可以先加入排队队列
 */
public class ReqUserJoinQueue implements Sendable {
	public static final short XY_ID = Short.parseShort("2C57", 16);
	public int m_roomid; // 房间ID

	public void reset() {
		m_roomid = 0;

	}

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(m_roomid);
		// The size returned is the four bytes of the single int written above.
		return 4;
	}

	// 获得消息头
	@Override
	public short getXYID() {
		return XY_ID;
	}

}
