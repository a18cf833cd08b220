/*
 * Decodes incoming message 15 from a Bistream: video server address, port, login name, password
 * and room id.
 */
package cyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

public class MsgVideoLoginData implements Receivable ////视频房间用户数据  以及登录视频服务器用户信息
{
	public static final int XY_ID = 15;
	public byte[] szVideoSvrIP = new byte[32];	////视频服务器IP
	public int nVideoSvrPort;
	public byte[] szVideoUserName = new byte[50];	////视频登录名
	public byte[] szVideoPassword = new byte[20];   ////视频登录密码
	public int nVideoRoomID;

	public void read(Bistream ms) throws BiosException 
	{
		// raw_read fills the preallocated arrays with 32, 50 and 20 bytes, so each array size, its
		// count here and the sender's layout must change together.
		ms.raw_read(szVideoSvrIP, 32);
		nVideoSvrPort = ms.readInt();
		ms.raw_read(szVideoUserName, 50);
		ms.raw_read(szVideoPassword, 20);
		nVideoRoomID=ms.readInt();
	}
	
	public MsgVideoLoginData()
	{
	}

	public short getXYID()
	{
		return XY_ID;
	}
}
