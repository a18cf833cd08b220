/*
 * Decodes a player-entered notice: two int ids, then one byte that tells a resumed game from a
 * waiting entrant.
 */
package cyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/** 
  * 玩家进入消息
  */
public class MsgPlayerEnter implements Receivable
{
	/** 消息标识ID			*/
	public static final int   	XY_ID		    = CyviDex.FWXY_PLAYERENTER;
	/** 品牌编号			*/
	public int  nBrandID;
	/** 数字编号			*/
	public int  nNumberID;
	/** 1表示继续游戏，0表示进来等	*/
	public byte  IsContinue;

	public MsgPlayerEnter()	{}
	/**
	 * The read order matches the field order, with the byte read last.
	 */
	public void read(Bistream stream) throws BiosException {
		nBrandID = stream.readInt();
		nNumberID = stream.readInt();
		IsContinue = stream.readByte();
	}
	public short getXYID() {
		return XY_ID;
	}
}
