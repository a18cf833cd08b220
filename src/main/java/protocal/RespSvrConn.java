/*
 * Answers a server connection request with an int result flag and a server ID, read and written as
 * two ints in that order.
 */
package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

/**
 *	回应服务器连接请求
 */
public class RespSvrConn
{
	public static final int XY_ID = Protocal.CMDT_RESPSVRCONN;
	public static final int SUCCESS = 0; // 连接造作成功，svrid为对应的serverid
	public static final int NOSVR = 1; // 没有这个服务器，或者服务器并没有启动
	public static final int DBERR = 2; // 服务器内部数据库错误

	public RespSvrConn()
	{
		reset();
	}

	public void reset()
	{
		// reset() sets flag to 0, which equals SUCCESS, so a freshly reset reply reads as a
		// success with svrid 0.
		flag = 0;
		svrid = 0;
	}

	public void read(Bistream bis) throws BiosException
	{
		reset();
		flag = bis.readInt();
		svrid = bis.readInt();
	}

	public void write(Bostream bos) throws BiosException
	{
		bos.write(flag);
		bos.write(svrid);
	}

	public int flag;
	public int svrid;
}
