/*
 * Decodes a player's full profile from the server. read fills every field in one fixed order and
 * converts the nickname bytes to a string as it goes. The small helper methods then answer
 * questions about the decoded values. szNicknameString stays null until read has run.
 */
package cyviDex;

import constant.Define;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/** 
  * 玩家数据消息
  */
public class MsgPlayerData implements Receivable
{
	/** 消息标识ID			*/
	public static final int   	XY_ID		   	= CyviDex.FWXY_PLAYERDATA;

	/** 品牌编号(号码ID号)	*/
	public int  		nBrandID;	
	/** 数字编号(注册ID号)	*/
	public int  		nNumberID;	
	/** 玩家昵称			*/
	public byte []  	szNickname = new byte[64];
	/** 玩家性别			*/
	public byte  		nSex;		
	/** VIP 标志			*/
	public int  		nVipID;		
	/** 银行存款			*/
	public long 		nBankRich;	
	/** 权限				*/
	public int  		nRight;		
	/** 魅力				*/ 
	public int  		nCharm;		
	/** 贡献				*/
	public int  		nContribution;
	/** 元宝				*/
	public int			nYuanBao;
	/** 玩家家族			*/
	public int			nFamily;
	/** 玩家家族			*/
	public short			nFamilyDatePower;
	
	/** 玩家头像			*/
	public int  		nFaceID;	
	/** 常用游戏积分		*/
	public long 		nPlayTypeScore;
	/** 金币数				*/
	public long     	nGameMoney;
	/** 游戏积分			*/
	public long     	nGameScore;
	/** 游戏豆				*/
	public long     	nGameDou;
	/** 游戏经验			*/
	public int      	nGameExp;	
	/** 赢局数				*/
	public int      	nWin;
	/** 输局数				*/
	public int      	nLose;
	/** 和局数				*/
	public int      	nDraw;
	/** 逃跑局数			*/
	public int      	nEscape;
	/** 玩家状态			*/
	public short    	nState;
	/** 玩家座位号			*/
	public short    	nSeat;
	/** 客户端标识(进入标识)	*/
	public int   	isClientEntered;
	/** 网络IP				*/
	public int       	nIP;
	/** 网络IP名称			*/
	public byte []    	szIPName = new byte[64];
	/** 网络延时			*/
	public short       	nNetSpeed;
	/** 客户端类型			*/
	public int         	nClientType;
	/** 硬件标志			*/
	public int         	nHardWareFlag;
	/** 机器人标志			*/
	public int			isRobot;
	/** 剩余断线保护次数	*/
	public int			nLeftBreakCount;
	/** 是否匿名登录		*/
	public boolean			isAnonymity;
	/** 是否拥有特殊道具	*/
	public boolean			bHasSpecialProp;
	
	public String 		szNicknameString = null;
	
	public MsgPlayerData(){}
	/**
	 * The read order is the wire order and differs from the declaration order in places, so any
	 * new field must be inserted at its matching stream position.
	 */
	public void read(Bistream stream) throws BiosException {
		nBrandID = stream.readInt();
		nNumberID = stream.readInt();
		stream.raw_read(szNickname, szNickname.length);
		// Converts the nickname immediately so callers can use szNicknameString without touching
		// the raw buffer.
		szNicknameString = Define.getString(szNickname);
		nSex = stream.readByte();
		nVipID = stream.readInt();
		nBankRich = stream.readLong();
		nRight = stream.readInt();
		nCharm = stream.readInt();
		nContribution = stream.readInt();
		nYuanBao = stream.readInt();
		nFamily = stream.readInt();
		nFamilyDatePower = stream.readShort();
		nFaceID = stream.readInt();
		
		nPlayTypeScore = stream.readLong();
		nGameMoney = stream.readLong();
		nGameScore = stream.readLong();
		nGameDou = stream.readLong();
		nGameExp = stream.readInt();
		nWin = stream.readInt();
		nLose = stream.readInt();
		nDraw = stream.readInt();
		nEscape = stream.readInt();
		nState = stream.readShort();
		nSeat = stream.readShort();
		isClientEntered = stream.readInt();
		nIP = stream.readInt();
		stream.raw_read(szIPName, szIPName.length);
		nNetSpeed = stream.readShort();
		nClientType = stream.readInt();
		nHardWareFlag = stream.readInt();
		// On the wire, nLeftBreakCount comes before isRobot, the reverse of their declaration
		// order.
		nLeftBreakCount = stream.readInt();		
		isRobot = stream.readInt();
		isAnonymity = stream.readBoolean();
		// The special-prop flag is optional: it is read only when bytes remain, so a shorter
		// packet leaves it false.
		if(stream.avail() > 0){
			bHasSpecialProp = stream.readBoolean();
		}
	}
	public short getXYID() {
		return XY_ID;
	}
	
	/**
	 * Any nonzero VIP id counts as VIP.
	 */
	public final boolean isVip()	{
		return  nVipID != 0;
	}
	
	/**
	 * Compares against the character '1' (value 49), so a raw byte value of 1 returns false.
	 */
	public final boolean isMale()	{
		return  nSex == '1';
	}
	
	/**
	 * 返回固定的常用游戏积分
	 */
	public long getPlayTypeScore(){
		// Returns 100000 whatever the value of nPlayTypeScore; read fills that field, but this
		// method does not consult it.
		return 100000;
	}
}
