/*
 * Decodes which player attributes to show and how wide each column is. The SI_ constants number
 * the 37 known attributes from 0 to 36, with SI_COUNT one past the last. SI_TOTAL sizes the arrays
 * at 64 slots. read takes a count byte, then always consumes all 64 item bytes and 64 width ints,
 * whatever the count says.
 */
package cyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/** 
  * 属性项属性消息	  
*/
public class MsgPlayerItem implements Receivable
{
	/** 消息标识ID			*/
	public static final int   	XY_ID			    = CyviDex.FWXY_PLAYERITEM;
	// 游戏各属性项定义
	/** 品牌编号			*/
	public static final int    SI_BRANDID			    = 0;
	/** 数字编号			*/
	public static final int    SI_NUMBERID			= 1;
	/** 玩家昵称			*/
	public static final int    SI_NICKNAME			= 2;
	/** 玩家性别			*/
	public static final int    SI_SEX				= 3;
	/** VIP 标志			*/
	public static final int    SI_VIPID				= 4;
	/** 银行存款			*/
	public static final int    SI_BANKRICH			= 5;
	/** 权限				*/
	public static final int    SI_RIGHT				= 6;
	/** 魅力				*/
	public static final int    SI_CHARM				= 7;
	/** 贡献				*/
	public static final int    SI_CONTRIBUTION		= 8;
	/** 元宝				*/
	public static final int    SI_YUANBAO			= 9;
	/** 玩家家族			*/
	public static final int    SI_FAMILY			= 10;
	/** 玩家家族			*/
	public static final int    SI_FAMILYDATEPOWER	= 11;
	/** 玩家头像			*/
	public static final int    SI_FACEID			= 12;
	/** 常用游戏积分		*/
	public static final int    SI_PLAYTYPESCORE		= 13;
	/** 金币数				*/
	public static final int    SI_GAMEMONEY			= 14;
	/** 游戏积分			*/
	public static final int    SI_GAMESCORE			= 15; 
	/** 游戏豆	*/
	public static final int    SI_GAMEDOU			= 16;
	/** 游戏经验			*/
	public static final int    SI_GAMEEXP			= 17;
	/** 赢局数    		*/
	public static final int    SI_WIN				= 18;
	/** 输局数    		*/
	public static final int    SI_LOSE				= 19;
	/** 和局数    		*/
	public static final int    SI_DRAW				= 20;
	/** 逃跑局数    		*/
	public static final int    SI_ESCAPE			= 21;
	/** 玩家状态    		*/
	public static final int    SI_STATE				= 22;
	/** 玩家座位号    		*/
	public static final int    SI_SEAT				= 23;
	/** 客户端标识		*/
	public static final int    SI_CLIENTENTERED   	= 24;
	/** 网络IP    			*/
	public static final int    SI_IP				= 25;
	/** 网络IP名称    		*/
	public static final int    SI_IPNAME			= 26;
	/** 网络速度    		*/
	public static final int    SI_NETSPEED			= 27;
	/** 客户端类型    		*/
	public static final int    SI_CLIENTTYPE		= 28;
	/** 硬件标志    		*/
	public static final int    SI_HARDWAREFLAG		= 29;
	/** 机器人标志    		*/	
	public static final int    SI_ROBOT				= 30;
	/** 游戏匿名标志    		*/
	public static final int    SI_ANONYMITY				= 31;
	/** 金币称号    		*/
	public static final int    SI_MONEYTITLE			= 32;
	/** 积分称号    		*/
	public static final int    SI_SCORETITLE		= 33;
	/** 经验称号    		*/
	public static final int	   SI_EXPTITLE			= 34;
	/** 轮比赛分数	    	*/
	public static final int    SI_ROUNDCOUNT		= 35;
	/** 玩家当前状态    		*/
	public static final int    SI_PLAYSTATE			= 36;
	/** 属性项总个数	 	*/
	public static final int    SI_COUNT				= 37;	

	/** 显示项总个数		    	*/
	public static final int    SI_TOTAL				= 64;

	/** 显示项总个数		*/
	byte			nShowItemCount;
	/**
	 * Both arrays are sized by SI_TOTAL rather than SI_COUNT, and their lengths set how much read
	 * consumes, so changing either length changes the packet layout read expects. They and
	 * nShowItemCount have package access, so only classes in cyviDex can reach them directly.
	 */
	byte[]			nShowItems = new byte[SI_TOTAL];
	int[]           nShowItemWidth = new int[SI_TOTAL];

	public MsgPlayerItem(){}
	/**
	 * nShowItemCount is only stored; it does not limit how many entries are read.
	 */
	public void read(Bistream stream) throws BiosException {
		nShowItemCount = stream.readByte();
		stream.raw_read(nShowItems, nShowItems.length);
		// Widths come after all the item bytes, one int per slot, and width i is stored at the
		// same index as item i.
		for(int i = 0; i < nShowItems.length; i++){
			nShowItemWidth[i] = stream.readInt();
		}
	}
	public short getXYID() {
		return XY_ID;
	}
}
