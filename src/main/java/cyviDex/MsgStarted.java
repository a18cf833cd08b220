/*
 * Decodes the game-start message, whose body is one reserved int. It has the same layout as
 * MsgEnding and is told apart from it only by XY_ID.
 */
package cyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/** 游戏开始消息
 */
public class MsgStarted implements Receivable
{
	/** 消息标识ID			*/
	public static final int     XY_ID				= CyviDex.FWXY_STARTED;
	/** 保留值				*/
	public int 		    nReserved;

	public MsgStarted(){}
	public void read(Bistream stream) throws BiosException {
		nReserved = stream.readInt();
	}
	public short getXYID() {
		return XY_ID;
	}
}
