/*
 * Receives one type byte followed by a fixed 256-byte result buffer, under id 1056.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;

public class MsgGameTask implements library.socket.Receivable
{
	/**
	 * GLXY_TASK is an int constant whose value fits in a short, so the assignment compiles without
	 * a cast.
	 */
	public static final short XY_ID = PelmeLor.GLXY_TASK;

	@Override
	public short getXYID() 
	{
		return XY_ID;
	}

	@Override
	public void read(Bistream bis) throws BiosException
	{
		// 读取消息返回类型
		type = bis.readByte();
		// 读取消息内容
		bis.raw_read(Result, 0, 256);
	}

	// 消息类型
	public byte type;
	// 任务消息内容
	public byte[] Result = new byte[256];

}
