/*
 * Decodes a player-left notice: the brand and number ids, then a 64-byte cause text that is read
 * in full.
 */
package cyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/** 
  * 玩家离开消息.
  */
public class MsgPlayerLeave implements Receivable{
	/** 消息标识ID			*/
	public static final int   	XY_ID		    	= CyviDex.FWXY_PLAYERLEAVE;	
	/** 品牌编号			*/
	public int         nBrandID;				
	/** 数字编号			*/
	public int         nNumberID;				
	/** 离开原因			*/
	public byte []      szCause = new byte[64];

	public MsgPlayerLeave(){}
	public void read(Bistream stream) throws BiosException {
		nBrandID = stream.readInt();
		nNumberID = stream.readInt();
		// The cause stays as raw bytes; nothing here converts it to a string.
		stream.raw_read(szCause, szCause.length);
	}
	public short getXYID() {
		return XY_ID;
	}
}
