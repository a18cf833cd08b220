/*
 * Carries the local player's ready-to-start message in both directions. write sends the brand id,
 * the number id and the reserved int. read takes the same three ints in the same order, so the two
 * methods must be changed together.
 */
package cyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/** 本方玩家准备开始游戏的消息
 */
public class MsgPlayerStart implements Sendable, Receivable
{
	/** 消息标识ID			*/
	public static final short  XY_ID		    = (short) CyviDex.FWXY_PLAYERSTART;	

	/*品牌编号			*/
	public int nBrandID;
	/*数字编号			*/
	public int nNumberID;
	/*方式(为以后扩充作准备)			*/
	public int nReserved;

	public MsgPlayerStart(){}
	public int write(Bostream stream) throws BiosException {
		stream.write(nBrandID);
		stream.write(nNumberID);
		stream.write(nReserved);
		// Returns whatever stream.length() reports after the three writes.
		return stream.length();
	}
	public short getXYID() {
		return XY_ID;
	}
	public void read(Bistream stream) throws BiosException {
		nBrandID = stream.readInt();
		nNumberID = stream.readInt();
		nReserved = stream.readInt();
	}
}
