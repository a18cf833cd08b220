/*
 * Decodes where the player sits: the game and room ids as ints, then the table, room mode and play
 * type as shorts, read in declaration order.
 */
package cyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/** 
  * 桌子数据消息.	
  */
public class MsgTableData implements Receivable
{
	/** 消息标识ID			*/
	public static final int   	XY_ID				= CyviDex.FWXY_TABLEDATA;
	/** 游戏编号			*/
	public int	nGameID;
	/** 房间编号			*/
	public int	nRoomID;
	/** 桌子编号			*/
	public short nTableID;
	/** 房间模式			*/
	public short nRoomMode;
	/** 场次类型			*/
	public short nPlayType;

	public MsgTableData(){}
	public void read(Bistream stream) throws BiosException {
		nGameID = stream.readInt();
		nRoomID = stream.readInt();
		// The three shorts follow the two ints; reading any of them as an int would shift every
		// later value.
		nTableID = stream.readShort();
		nRoomMode = stream.readShort();
		nPlayType = stream.readShort();
	}
	public short getXYID() {
		return XY_ID;
	}
}
