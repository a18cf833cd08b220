/*
 * Asks for a server connection with a type, a subtype, an int IP and a length-prefixed identify
 * buffer of at most 201 bytes.
 */
package protocal;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

/**
 *	请求服务器连接
 */
public class ReqSvrConn
{
	public static final int XY_ID = Protocal.CMDT_REQSVRCONN;

	/**
	 * No constructor calls reset(); fields start at Java defaults (zeros and a zeroed array),
	 * which match what reset() sets.
	 */
	public void reset()
	{
		type = 0;
		subtype = 0;
		ip = 0;
		Arrays.fill(identify, (byte) 0);
	}

	public void read(Bistream bis) throws BiosException
	{
		reset();
		type = bis.readInt();
		subtype = bis.readInt();
		ip = bis.readInt();
		// The length byte is checked against identify.length (201) before the buffer is read, so a
		// length of 202 or more throws instead of overrunning the array.
		int len = bis.readUnsignedByte();
		if (len > identify.length ) throw new BiosException("read length too long");
		// step back over the length byte so read() sees the whole field
		bis.seekg(-1, 1);
		bis.read(identify, 0);
	}

	public void write(Bostream bos) throws BiosException
	{
		bos.write(type);
		bos.write(subtype);
		bos.write(ip);
		bos.write(identify, 0);
	}

	public int type;
	public int subtype;
	public int ip;
	public byte[] identify = new byte[201]; // 超过200的话，至少该在发送的时候判断一下。
}
