/*
 * Decodes the game-end message, whose body is one reserved int.
 */
package cyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/** 
  * 游戏结束消息
  */
public class MsgEnding implements Receivable
{
	/** 消息标识ID			*/
	public static final int   	XY_ID			= CyviDex.FWXY_ENDING;
	/** 保留值				*/
	public int 		    	nReserved;

	public MsgEnding(){}
	public void read(Bistream stream) throws BiosException {
		nReserved = stream.readInt();
	}

	/**
	 * Returns the int constant as a short without a cast; this compiles only because XY_ID is a
	 * compile-time constant within short range.
	 */
	public short getXYID() {
		return XY_ID;
	}
}
