/*
 * Groups the integer codes the client compares against for screen states, dialog kinds, connection
 * steps and progress-bar kinds, plus a per-state texture table and the user-facing prompt strings.
 * Nothing here has behavior of its own; the values matter only where other code switches on them
 * or indexes with them, so changing a number changes which case that code picks. Dialog codes are
 * bytes, while state, step and progress codes are ints.
 */
package constant;

public class LoginConst {
	/**
	 * STATE_ values 0 to 5 double as row indexes into texturesInState, so renumbering a state
	 * means moving its row to match.
	 */
	public static final int STATE_GAME_ROOM_LIST = 0;// 显示大厅屏幕
	public static final int STATE_GAME_SCREEN = 1;// 显示游戏屏幕
	public static final int STATE_SPLASH = 2;// 显示logo界面
	public static final int STATE_WEB_URL = 3;// 进入WEB页面
	public static final int STATE_START_SCREEN = 4;// 显示开始界面
	public static final int STATE_LOGIN_TO_SERVER = 5;// 正在登录服务器
	/**
	 * DIALOG_ codes are not in declaration order: 3 is never assigned and 4 is declared after 5,
	 * so compare them by name rather than by position in this list.
	 */
	public static final byte DIALOG_MESSAGE = 0;// 标准信息框
	public static final byte DIALOG_QUERY_BACK = 1;// 退出应用
	public static final byte DIALOG_QUERY_NETWORK = 2;// 网络断开询者问
	public static final byte DIALOG_RECONNECT = 5;// 在游戏重新登录服务器
	public static final byte DIALOG_AUTOQUEUE = 4;// 自动排队
	public static final byte DIALOG_EXITAPP = 6;// 退出Java程序对话框
	public static final byte DIALOG_MATCHAPPLY = 7;// 和匹配有关的操作向领队确认

	public static final byte DIALOG_NEXTBROAD = 8;// 进入下一轮
	public static final byte DIALOG_CHANGETABLE = 9;// 换桌
	public static final byte DIALOG_REGFORMATCH = 10;// 报名比赛
	public static final byte DIALOG_QUERYUSEPROPS = 11;// 使用道具

	public static final byte DIALOG_QUREYFORKICK= 12;// 询问踢人

	public static final byte DIALOG_REENTERROOM = 13;//玩家掉线后，选择等待时重新入房间

	public static final byte DIALOG_QUERY_NETWORK_SET = 14;// 网络断开点击设置来点亮wifi
	
	public static final byte DIALOG_QUERYBUYPROPS = 15;//是否购买道具
	public static final byte DIALOG_QUERYTOCHARGE = 16;//是否去充值
	public static final byte DIALOG_DOWNLOADKUNSHANAPP = 17;// 是否下载昆山app
	public static final byte DIALOG_LAUNCHLOADKUNSHANAPP = 18;// 是否打开昆山app
	public static final byte DIALOG_QUERYTURNACTIVITYPAGE = 19;//是否跳转到指定的报名页
	public static final byte DIALOG_QUITROOKIE = 20;//是否退出新手房
	public static final byte DIALOG_TOROOKIE = 21;//是否进入新手房
	
	public static final byte DIALOG_REGISTER = 22;//快速注册1
	public static final byte DIALOG_REGISTER2 = 23;//快速注册2
	
	public static final byte DIALOG_USER_PROPS = 24;//我的道具
	public static final byte DIALOG_USER_TICKET = 25;//我的奖券
	public static final byte DIALOG_EXCHANGE_TICKET = 26;//兑换奖品
	public static final byte DIALOG_QUICKREG_AGAIN=27;//快速注册失败ID已经占有
	/**
	 * STEP_ values repeat across the lobby, update and game connection sequences, with 3, 4, 5, 6
	 * and 7 each naming more than one step. A step number therefore only has meaning together with
	 * the sequence that set it.
	 */
	public static final int STEP_CLOSE = 0;// 断开与服务器的连接
	public static final int STEP_ENCRYPT_VER = 1;// 发送加密版本
	public static final int STEP_ENCRYPT_KEY = 2;// 发送密钥
	public static final int STEP_CHECK_ZENSATRA_LOBBY_VER = 3;//检查大厅版本
	/**
	 * Same value as STEP_CHECK_ZENSATRA_LOBBY_VER and STEP_LOBBY_AUTO_UPDATE, so a switch cannot
	 * hold both as separate cases.
	 */
	public static final int STEP_CHECK_ZENSATRA_GAME_VER = 3;//检查游戏版本
	public static final int STEP_LOBBY_AUTO_UPDATE = 3; // 发送自动更新开始
	public static final int STEP_LOBBY_CHECK_VER = 4; // 检测版本信息
	public static final int STEP_LOBBY_REQ_FILEVERSION = 6; //请求当前文件版本信息
	public static final int STEP_LOBBY_REQ_FILE = 7; // 请求文件版本信息
	public static final int STEP_LOBBY_REQ_PROPATTR = 8; // 请求道具属性
	public static final int STEP_LOBBY_PLAYER_CONNECT = 5; // 与大厅服务器的连接操作
	public static final int STEP_PLAYER_CONNECT = 4;// 连接游戏服务器
	public static final int STEP_NORMAL = 5;	// 完成完全进入游戏的登录过程
	public static final int STEP_PLAYER_LEAVE = 6; //自己已经被踢出了房间，只有导致要再次与服务器连接才可以
	public static final int STEP_PLAYER_MYTIMEOUT = 7; //自己没有响应而被G走。
	public static final int STEP_REQ_ROOM_INFO = 5;// 请求各房间人数信息
	public static final int STEP_REQ_JOINQUENE = 6;//加入等待队列
		
	/**
	 * Progress-bar kinds run from 0 to 9, with 0 meaning that no bar is shown.
	 */
	public static final int PROGRESSBAR_TYPE_NONE = 0;//不显示进度条
	public static final int PROGRESSBAR_TYPE_LOBBY_TO_TABLELIST = 1;//进入桌子列表
	public static final int PROGRESSBAR_TYPE_LOBBY_QUICKSTARTTOGAME = 2;//快速进入游戏
	public static final int PROGRESSBAR_TYPE_TABLELIST_TO_GAME = 3;//进入游戏桌
	public static final int PROGRESSBAR_TYPE_TABLELIST_QUICKSTARTTOGAME = 4;//快速进入游戏
	public static final int PROGRESSBAR_TYPE_WAITINGFORQUIT = 5;//等待离开游戏
	public static final int PROGRESSBAR_TYPE_AUTOQUEUE = 6;	//等待排队
	public static final int PROGRESSBAR_TYPE_EXCHANGEROOM = 7;	//交换房间
	public static final int PROGRESSBAR_TYPE_BUY_USE = 8; //使用道具时购买进度条
	public static final int PROGRESSBAR_TYPE_TOCHARGE = 9; //去充值
	

	/**
	 * Row i lists the texture numbers used by state i; for example, STATE_GAME_SCREEN = 1 uses 1,
	 * 4 and 5. Rows differ in length, so callers must loop by each row's own length. A state above
	 * 5 has no row and indexing with it throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[][] texturesInState  = {	// 游戏状态与纹理的对应关系
		{2, 0},								//0 显示大厅屏幕
		{1, 4, 5},  	//1 显示游戏屏幕
		{8},	//2 显示logo界面
		{2, 0},   	//3 进入WEB页面
		{2, 7},   	//4 开始页面
		{2, 6},   	//5 正在登录服务器
	};

	/**
	 * Prompt texts are stored as literal Chinese strings.
	 */
	public static final String enterRoomMsg = "载入游戏列表，请稍候";
	public static final String enterGameMsg = "正在入座，请稍候";
	public static final String quitGameMsg = "等待退出，请稍后";
	public static final String queryForNetworkError = "网络断开，请按确定重新链接。";
	/**
	 * The quit-app prompts come in pairs per app variant; each InPlay form adds a warning that
	 * leaving mid-game costs points.
	 */
	public static final String queryForQuitAppLongHu = "是否确认退出龙虎掼蛋？";									//确认退出掼蛋联机应用
	public static final String queryForQuitAppLongHuInPlay = "游戏还没结束，现在退出会被扣分。您确定要退出龙虎掼蛋吗？";									//确认退出掼蛋联机应用
	public static final String queryForQuitAppNormal = "是否确认退出电视掼蛋？";									//确认退出掼蛋联机应用
	public static final String queryForQuitAppNormalInPlay = "游戏还没结束，现在退出会被扣分。您确定要退出移动掼蛋吗？";									//确认退出掼蛋联机应用
	/**
	 * The three quit-table prompts cover a plain exit, an exit during play (which warns of a
	 * points deduction), and the case where leaving stops the other three players from continuing.
	 */
	public static final String queryForQuitGame = "你确定要退出本桌吗？";									//确认用户是否要退出游戏
	public static final String queryForQuitGameInPlay = "游戏还没有结束，现在离开将会被扣分，你真的要退出吗？";									//确认用户是否要退出游戏
	public static final String queryForQuitGameOnlyYou = "如果您想要离开本桌，其余3位玩家将不能正常游戏，是否确认离开？";									//确认用户是否要退出游戏
}
