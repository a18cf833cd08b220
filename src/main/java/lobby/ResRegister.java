/*
 * Registration response carrying a single result byte, compared against the constants below.
 */
package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class ResRegister {
	/**
	 * Takes its id from Lobby.CMDT_RESPREGISTER instead of a literal.
	 */
	public static final int XY_ID = Lobby.CMDT_RESPREGISTER;

	public final static int SUCCESS = 0;
	public final static int INVALID = 1;
	public final static int ALREG = 2; //用户已经注册，不可重复注册
	public final static int OVERLAP = 3; //软件序列号用户上限数量
	public final static int BUSY = 4; //服务器忙，请稍后再试
	public final static int DBERR = 5; //数据库错误

	public byte flag;
	void reset() {flag = 0;}

	public void read(Bistream in) throws BiosException
	{
		reset();
		flag = in.readByte();
	}

	public void write(Bostream out) throws BiosException {
		out.write(flag);
	}
}
