/*
 * Response 10116 returning a result flag and the current version as two ints.
 */
package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

public class RespCheckVersion implements Sendable{
	public final static int XY_ID = 10116;
	
	public static final int FLAG_SUCCESS = 0;
	public static final int FLAG_MUSTUPDATE = 1;
	public static final int FLAG_OLDSVR = 2; //旧服务器无此接口进行兼容
	public static final int FLAG_ERROR = 3;
	public static final int FLAG_ERRAREAID = 100;
	
	public int flag;		
	public int curversion; //最新的版本号，包括 areaid,areatypeid,version

	public RespCheckVersion()
	{
		reset();
	}

	void reset()
	{
		flag = 0;
		curversion = 0;
	}
	
	public short getXYID() {return 10116;}

	public int write(Bostream bos) throws BiosException {
		bos.write(flag);
		bos.write(curversion);
		// Two 4-byte ints make 8 bytes.
		return 8;
	}

	public void read(Bistream bis) throws BiosException
	{
		flag = bis.readInt();
		curversion = bis.readInt();
	}
}
