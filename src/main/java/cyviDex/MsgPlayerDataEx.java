/*
 * Decodes the compact in-game player record: the brand and number ids, then a short play state,
 * read in declaration order.
 */
package cyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/** 
  * 扩充玩家数据消息(由于考虑联网效率,将少用的数据从PlayerData中分出,适用于游戏时)
  */
public class MsgPlayerDataEx implements Receivable
{
	/** 消息标识ID			*/
	public static final int    XY_ID		  	= CyviDex.FWXY_PLAYERDATAEX;
	/** 品牌编号			*/
	public int    nBrandID;
	/** 数字编号			*/
	public int    nNumberID;
	/** 状态				*/
	public short  nPlayState;

	/**
	 * The state is read as a short, so it follows the two ints directly.
	 */
	public void read(Bistream stream) throws BiosException {
		nBrandID = stream.readInt();
		nNumberID = stream.readInt();
		nPlayState = stream.readShort();
	}
	
	public short getXYID() {
		return XY_ID;
	}
}
