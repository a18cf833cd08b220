/*
 * Decodes a query sent from one player to another as six ints in declaration order: the target's
 * ids, then the sender's ids, then the action flags and the status.
 */
package cyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/** 
  * 询问动作消息
  */
public class MsgQueryAction implements Receivable
{
	/** 消息标识ID			*/
	public static final int    XY_ID				= CyviDex.FWXY_QUERYACTION;
	/**
	 * QUERY_NO and QUERY_YES are the two named answer values, 0 and 1.
	 */
	public static final int  QUERY_NO			    = 0;
	public static final int   QUERY_YES			    = 1;
	/** 被询问者品牌编号	*/
	public int    nToBrandID;
	/** 被询问者数字编号	*/
	public int    nToNumberID;
	/** 询问者品牌编号		*/
	public int    nFromBrandID;
	/** 询问者数字编号		*/
	public int    nFromNumberID;
	/** 询问动作标志		*/
	public int    nActionFlags;
	/** 询问状态			*/
	public int    nActionStatus;

	public MsgQueryAction(){}
	/**
	 * The 'to' pair precedes the 'from' pair on the wire, the same layout MsgReplyAction uses;
	 * swapping the two pairs would misattribute the query.
	 */
	public void read(Bistream stream) throws BiosException {
		nToBrandID = stream.readInt();
		nToNumberID = stream.readInt();
		nFromBrandID = stream.readInt();
		nFromNumberID = stream.readInt();
		nActionFlags = stream.readInt();
		nActionStatus = stream.readInt();
	}
	public short getXYID() {
		return MsgQueryAction.XY_ID;
	}
}
