/*
 * Request 10111 asking for a temporary session id, written as two ints, a 16-byte raw session id,
 * two byte fields and one flag byte.
 */
package lobby;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqTempSessionID implements Sendable{
	/**
	 * Declared as a short, unlike the int XY_ID of the sibling classes, so getXYID() can return it
	 * directly.
	 */
	public static final short XY_ID = 10111; 
	public  int areaid;
	public  int source;
	public byte[] userid = new byte[51  ];
	public byte[] identify = new byte[201  ];
	public byte  banonymity;
	public byte[] sessionid = new byte[16  ];
	
	public int write(Bostream bos) throws BiosException {
		int offset = bos.length();
		bos.write(areaid);
		bos.write(source);
		// The session id goes as exactly 16 raw bytes, ahead of userid and identify.
		bos.raw_write( sessionid, 0, 16 );
		bos.write( userid, 0 );
		bos.write( identify, 0 );
		bos.write( banonymity );
		return bos.length() - offset;
	}
	
	public short getXYID() {return XY_ID;}
}
