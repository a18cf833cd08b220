package cyviDex;

/** 框架类消息编号
 */
public class CyviDex {
	/**框架基础消息编号开始*/
	public static final int FWXY_FIRST					= 0x0000;
	/**框架基础消息编号开始ID*/
	public static final int FWXY_FIRST_ID				= FWXY_FIRST;

	/**消息框消息*/
	public static final int FWXY_MESSAGEBOX				= 0x0001;
	/**桌子数据消息*/
	public static final int FWXY_TABLEDATA				= 0x0002;
	/**属性项属性消息*/
	public static final int FWXY_PLAYERITEM				= 0x0003;
	/**玩家数据消息*/
	public static final int FWXY_PLAYERDATA				= 0x0004;
	/**扩充玩家数据消息*/
	public static final int FWXY_PLAYERDATAEX			= 0x0005;
	/**玩家进入消息*/
	public static final int FWXY_PLAYERENTER			= 0x0006;
	/**玩家离开消息*/
	public static final int FWXY_PLAYERLEAVE			= 0x0007;
	/**本方玩家准备开始游戏的消息*/
	public static final int FWXY_PLAYERSTART			= 0x0008;					
	/**游戏玩家计时消息*/
	public static final int FWXY_PLAYERTIMER			= 0x0009;
	/**游戏开始消息*/
	public static final int FWXY_STARTED				= 0x000a;
	/**游戏结束消息*/
	public static final int FWXY_ENDING					= 0x000b;
	/**询问动作消息*/
	public static final int FWXY_QUERYACTION			= 0x000c;
	/**回复动作消息*/
	public static final int FWXY_REPLYACTION			= 0x000d;
	/**回复动作设置消息*/
	public static final int FWXY_REPLYACTIONSETUP		= 0x000e;
	/**视频登录数据消息*/
	public static final int FWXY_VIDEOLOGINDATA			= 0x000f;
	/*用来保存视频的密码和视频的ID*/
	public static final int FWXY_VIDEOID			    = 0x0010;
	
	/**框架基础消息编号个数*/
	public static final int FWXY_COUNT					= FWXY_VIDEOID - FWXY_FIRST + 1;
	
	/**框架基础消息编号结束*/
	public static final int FWXY_LAST					= FWXY_FIRST + 1024;
	/**框架基础消息编号结束Id*/
	public static final int FWXY_LAST_ID					= FWXY_LAST;
}
