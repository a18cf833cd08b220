/*
 * Decodes a per-player timer message as five ints in declaration order: the two ids, the seconds,
 * an on/off flag and the seat.
 */
package cyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/** 
  * 定时器消息
  */
public class MsgPlayerTimer implements Receivable
{
	/** 消息标识ID			*/
	public static final int   	XY_ID	    = CyviDex.FWXY_PLAYERTIMER;
	/** 品牌编号			*/
	public int  nBrandID;	
	/** 数字编号			*/
	public int  nNumberID;	
	/** 秒值				*/
	public int  nSecond;	
	/** 0为关闭1为打开		*/
	public int  nPower;		
	/** 座位号				*/
	public int  nSeat;		

	public MsgPlayerTimer(){}
	public void read(Bistream stream) throws BiosException {
		nBrandID = stream.readInt();
		nNumberID = stream.readInt();
		nSecond = stream.readInt();
		nPower = stream.readInt();
		// The seat is read as an int here, unlike the short nSeat in MsgPlayerData.
		nSeat = stream.readInt();
	}
	public short getXYID() {
		return XY_ID;
	}
}
