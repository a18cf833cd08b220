/*
 * Decodes a reply to a query as six ints in declaration order: the target's ids, the replier's
 * ids, the action flags and the result. This mirrors the layout of MsgQueryAction.
 */
package cyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/** 
  * 回复动作消息
  */
public class MsgReplyAction implements Receivable
{
	/** 消息标识ID			*/
	public static final int    XY_ID		    = CyviDex.FWXY_REPLYACTION;
	/**
	 * REPLY_NO and REPLY_YES are the two named reply values, 0 and 1.
	 */
	public static final int  REPLY_NO           = 0;
	public static final int  REPLY_YES          = 1;
	/** 被回复者品牌编号	*/
	public int    nToBrandID;
	/** 被回复者数字编号	*/
	public int    nToNumberID;
	/** 回复者品牌编号		*/
	public int    nFromBrandID;
	/** 回复者数字编号		*/
	public int    nFromNumberID;
	/** 回复动作标志		*/
	public int    nActionFlags;
	/** 回复结果			*/
	public int    nActionResult;

	public MsgReplyAction(){}
	/**
	 * Keep this order in step with the sender; swapping the 'to' and 'from' pairs would silently
	 * misattribute the reply.
	 */
	public void read(Bistream stream) throws BiosException {
		nToBrandID = stream.readInt();
		nToNumberID = stream.readInt();
		nFromBrandID = stream.readInt();
		nFromNumberID = stream.readInt();
		nActionFlags = stream.readInt();
		nActionResult = stream.readInt();
	}
	public short getXYID() {
		return XY_ID;
	}
}
