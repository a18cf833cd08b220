/*
 * Holds a reply-setup record with no read or write method. RAS_ALL_NO, RAS_ALL_YES and RAS_ALL_ASK
 * are 0, 1 and 2.
 */
package cyviDex;

/** 
  * 回复动作设置消息
  */
public class MsgReplyActionSetup
{
	/** 消息标识ID			*/
	public static final int    XY_ID				= CyviDex.FWXY_REPLYACTIONSETUP;
	
	public static final int  RAS_ALL_NO		= 0;
	public static final int  RAS_ALL_YES	= 1;
	public static final int  RAS_ALL_ASK	= 2;
	/** 回复动作标志		*/
	public int    nActionFlags;
	/** 回复结果			*/
	public int    nActionSetup;
}
