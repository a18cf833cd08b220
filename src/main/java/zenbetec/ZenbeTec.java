/*
 * Collects the short command ids used as message types between client and servers. The ids fall
 * into blocks: 11001 to 11065 for room, props and clock requests, 11100 to 11105 for the game
 * server link, 11200 and 11201 for pass-through data, 11300 onward for match signup, 11350 onward
 * for queue assignment, 11450 onward for in-game traffic and 11600 onward for the lobby. Requests
 * and replies are mostly paired on consecutive numbers, REQ before RESP. Several ids match the
 * XY_ID of the message classes, such as CMDT_CLOSEROOM and CloseRoom.
 */
package zenbetec;

/**
 * 帧消息定义
 * 
 */

public class ZenbeTec
{

    /**
     * FIRST and LAST constants bound each block, and the LAST of one block is reused as the FIRST
     * of the next, e.g. CMDT_FIRST_GAMEMODE_ASSIGN equals CMDT_LAST_GAMEMODE_SIGNUP at 11350.
     */
    public static final short CMDT_FIRST_GAME_MODE =        11300;      // 开始模式最小值
    public static final short CMDT_USER_SIGNUP_CLIENT =     11301;      // 用户参赛申请
    public static final short CMDT_USER_SIGNUP_SERVER =     11302;      // 用户参赛响应
    public static final short CMDT_REQSIGNUP =          11303;          // 客户端向回馈通知代理查询可用的比赛列表
    public static final short CMDT_RESPSIGNUP =         11304;          // 代理通知客户端可用的比赛列表
    /**
     * Alias of CMDT_FIRST_GAME_MODE, 11300, the lower edge of the signup block whose ids run 11301
     * to 11304.
     */
    public static final short CMDT_FIRST_GAMEMODE_SIGNUP =  CMDT_FIRST_GAME_MODE;

    public static final short CMDT_LAST_GAMEMODE_SIGNUP =   11350;      // 用户报名结束标志
    public static final short CMDT_USER_ASSIGN_CLIENT =     11353;      // 用户发送到排队中心   
    public static final short CMDT_USER_ASSIGN_SERVER =     11354;      // 排队中心返回到用户端   
    public static final short CMDT_WINLIST =            11355;          // 到达报名阶段的用户列表消息
    public static final short CMDT_FIRST_GAMEMODE_ASSIGN =  CMDT_LAST_GAMEMODE_SIGNUP;
    /**
     * Declared after the 11353 to 11355 ids but numbered 11351 and 11352, so this block is not in
     * value order; a new id has to be checked against every value, not just the last line.
     */
    public static final short CMDT_REQJOINQUEUE =       11351;          // 参赛开始入桌
    public static final short CMDT_RESPJOINQUEUE =      11352;          // 用户所分配的桌子信息
    public static final short CMDT_REQASSIGNSTATE =         11356;      // 报名阶段查询当前用户报名进度
    public static final short CMDT_ASSIGNSTATE =            11357;      // 返回当前查询的结果
    public static final short CMDT_REQTABLE =               11358;      // 排队阶段查询
    public static final short CMDT_RESPTABLE =          11359;          // 返回用户桌子结果
    /**
     * Equals ClientToServerMessage.XY_ID, 11201; the server-to-client counterpart is one lower at
     * 11200.
     */
    public static final short CMDT_GAME_TOSERVER =      11201;          // 游戏透传给服务端
    public static final short CMDT_GAME_TOCLIENT =      11200;          // 服务器的透传给客户端

    public static final short CMDT_LAST_GAMEMODE_ASSIGN =   11450;
    public static final short CMDT_FIRST_GAMEMODE_GAME =    CMDT_LAST_GAMEMODE_ASSIGN;
    public static final short CMDT_USER_MODEGAME_CLIENT =   11451;      // 用户发送的到游戏的信息  
    public static final short CMDT_USER_MODEGAME_SERVER =   11452;      // 返回到用户的游戏的信息   

    /**
     * Upper edge of the in-game block at 11550, leaving 11453 to 11549 unassigned in this table.
     */
    public static final short CMDT_LAST_GAMEMODE_GAME =     11550;      // 用户参赛结束标志
    //用户登录到大厅
    public static final short CMDT_USER_LOBBY_CLIENT =      11601;      // 用户发送的到大厅的信息   
    public static final short CMDT_USER_LOBBY_SERVER =      11602;      // 返回到用户的到大厅的信息 
    /**
     * Declared after its members; lobby ids run 11601 to 11609 above this lower edge of 11600.
     */
    public static final short CMDT_FIRST_GAMEMODE_LOBBY =  11600;
    public static final short CMDT_REQMATCHINFO =       11603;          // 用户请求比赛信息
    public static final short CMDT_RESPMATCHINFO =      11604;          // 返回的比赛信息
    public static final short CMDT_LAST_GAMEMODE_LOBBY =    11650;      // 是大厅的最后一个消息
    /**
     * Listed after the block end but valued 11605, inside the lobby range.
     */
    public static final short CMDT_MATCHSTATEINFO =     11605;          // 当前比赛状态信息，改变时发送

    /**
     * This is 11600, the lobby's lower edge, not CMDT_LAST_GAMEMODE_LOBBY at 11650.
     */
    public static final short CMDT_LAST_GAME_MODE = CMDT_FIRST_GAMEMODE_LOBBY;
    /**
     * 11056 sits in the props range and has the same value as HintUseProps.XY_ID.
     */
    public static final short CMDT_HINTUSEPROPS =           11056;      // 提示使用道具请求
    /**
     * These ids, 11606 to 11609, are numbered inside the lobby range although declared after
     * CMDT_LAST_GAME_MODE.
     */
    public static final short CMDT_REQSIGNUPEDINFO =        11606;      // 请求比赛已报名信息
    public static final short CMDT_RESPSIGNUPEDINFO =       11607;      // 返回比赛已报名信息
    public static final short CMDT_REQDATETIME =        11608;          // 请求比赛日期
    public static final short CMDT_RESPDATETIME =           11609;      // 返回比赛日期

	/**
	 * CMDT_GameClient_PLAYERCONNECT equals GameClient_PlayerConnect.XY_ID, 11100.
	 */
	public static final short CMDT_GameClient_PLAYERCONNECT      =       11100;              // 玩家服务器端建立链接
	public static final short CMDT_PLAYERLEAVE                   =       11101;
	/**
	 * 11102 differs from GameClient_PlayerInfo.XY_ID, which is 11009, the same value as
	 * CMDT_PLAYERINFO.
	 */
	public static final short CMDT_GameClient_PLAYERINFO         =       11102;              // 游戏内部信息更新(非扩展)
	public static final short CMDT_RESP_PLAYERCONNECT            =       11103;
	public static final short CMDT_PLAYERLEAVEEX_TOCLIENT        =       11104;
	public static final short CMDT_PLAYERLEAVEEX_TOSERVER        =       11105;
    //////////////////////////////////////////////////////////////////////////////////////////////

    // constant definition
    public static final short CMDT_PLAYERCONNECT =            11001;
    public static final short CMDT_PLAYERDATA =               11002;
    /**
     * Same value as CloseRoom.XY_ID.
     */
    public static final short CMDT_CLOSEROOM =            11005;  // 强制关闭某个客户端要求的某个房间
    public static final short CMDT_REQROOMINFO =              11003;  // 请求进入某个房间信息
    public static final short CMDT_RESPROOMINFO =             11004;  // 管理服务器回应客户端进入某个房间的信息
    public static final short CMDT_REQJOINROOM =              11007;  // 登陆某个房间
    public static final short CMDT_RESPJOINROOM =             11008;  // 登陆回应
    public static final short CMDT_PLAYERINFO =               11009;
    public static final short CMDT_REQADMINRIGHT =            11010;  // 请求管理服务器断线管理权
    public static final short CMDT_RESPADMINRIGHT =           11011;  // 管理服务器应答
    public static final short CMDT_ROOMPLAYERCOUNT =          11012;  // 用户所在房间的人数发生变化

    // 可由ROOM发送到客户端或Game发送到用户
    public static final short CMDT_STARTGAME =                11013;  // 开始游戏
    public static final short CMDT_TABLEINFO =                11014;  // 更新包里的某个位置的游戏包和合作人信息
    public static final short CMDT_TABLESTATE =               11015;  // 某个位置的游戏状态变更（主机之间传送） 可由ROOM发送到客户端
    public static final short CMDT_REQPLAYERACT =             11016;  // 申请相应的玩家动作
    public static final short CMDT_RESPPLAYERACT =            11017;  // 玩家动作发送
    public static final short CMDT_INVITEPLAYER =             11018;  // 邀请某个用户
    public static final short CMDT_LOCKWITH =                 11019;  // 强控对方到自己的包上
    public static final short CMDT_CHANGESEATINTABLE =        11020;  // 改变同一张桌子内的玩家位置
    public static final short CMDT_REPORTSPEED =              11021;  // 游戏里随时报速度
    public static final short CMDT_PLAYERSET =                11022;  // 游戏里随时报协作
    public static final short CMDT_MANAGEPLAYER =             11023;  // 游戏里VIP随时管理其他玩家
    public static final short CMDT_SETRULE =                  11024;  // 同步配置

    // 可由ROOM发送到客户端或Game发送到用户或互相
    public static final short CMDT_CHANGECLOTH =              11025;  // 申请换装
    public static final short CMDT_RESPCHANGECLOTH =          11026;  // 发送换装信息
    public static final short CMDT_PLAYERSTATEINFO =          11027;  // 同步用户的一些游戏细节状态（如疲劳值）
    public static final short CMDT_PLAYERNUMINFO =            11028;  // 用户编号信息同步

    // 可由ROOM发送到客户端
    public static final short CMDT_REQAUTOSTART =             11029;  // 主机之间申请是否自动开始
    public static final short CMDT_RESPAUTOSTART =            11030;  // 主机之间应答自动开始请求

    // 可由客户端发送到ROOM或发送到用户
    public static final short CMDT_REQPLAYERCLOTHLIST =       11031;  // 同步其他玩家的服饰请求 层级发送
    public static final short CMDT_RESPPLAYERCLOTHLIST =      11032;  // 应答同步其他玩家的服饰请求 层级发送

    // 可由客户端发送到ROOM或发送到用户
    public static final short CMDT_REQSETTABLE =              11033;  // 请求设置座位
    public static final short CMDT_RESPSETTABLE =             11034;  // 返回设置座位

    // 可由客户端发送到ROOM或发送到用户
    public static final short CMDT_CALLADMIN =                11035;  // 紧急呼叫管理员
    public static final short CMDT_RESPCALLADMIN =            11036;  // 紧急呼叫应答

    // 由服务器发送到客户端
    public static final short CMDT_ORGMANAGE =                11037;  // 表明大厅是由其他公司运营

    // 从客户端发送到服务器
    public static final short CMDT_USERLEAVEROOM =            11038;  // 用户离开大厅到自由桌旁边,将包放到船上

    //请求群踢用户/换地图/踢出杯赛用户(增加一个字段状态类型)
    public static final short CMDT_REQVIPKICKUSER =           11039;  //请求群踢
    public static final short CMDT_RESPVIPKICKUSER =          11040;

    /**
     * Same value as EnterRoomFinish.XYID, 11041.
     */
    public static final short CMDT_ENTERROOMFINISH = 11041;           // 发送从桌子上站起来坐到包上登录房间信息 通知服务器玩家已经坐到包上
    public static final short CMDT_REQTRANSFER     = 11042;           // 天皇金额转移
    public static final short CMDT_RESPTRANSFER    = 11043;           // 天皇金额转移回应

    //ChangeHardwareFlag.java
    public static final short CMDT_CHANGEHARDWAREFLAG = 11044;
    
    //ChangePictureID.java
    public static final short CMDT_CHANGEPICTUREID = 11045;
    
    // 大厅接口
    public static final short CMDT_REQPLAYERPROPSDATA = 11050;          // 请求玩家的道具信息
    /**
     * Props ids 11050 to 11055 follow the hardware and picture ids 11044 and 11045, leaving 11046
     * to 11049 unassigned in this table.
     */
    public static final short CMDT_RESPPLAYERPROPSDATA = 11051;         // 返回玩家的道具信息
    public static final short CMDT_REQUSEPROPS = 11052;                 // 请求使用道具信息
    public static final short CMDT_RESPUSEPROPS = 11053;                // 返回使用道具信息
    
    public static final short CMDT_RPTATTUPDATE = 11054;                // 道具属性内容更新
    
    /**
     * Same value as OtherTimeProps.XY_ID.
     */
    public static final short CMDT_OTHERTIMEPROPS = 11055;              // 其他道具的时间道具

    // 获取服务器时钟频率
	public static final short CMDT_REQHZ = 11060;
	/**
	 * Clock-rate reply, one above its request; 11057 to 11059 are not assigned in this table.
	 */
	public static final short CMDT_RESPHZ = 11061;
	// 发送击球服务器网速
	public static final short CMDT_REQSR = 11062;
	public static final short CMDT_RESPSR = 11063;
    
    //获取汇率
    public static final short CMDT_REQREMIT      = 11064;
    /**
     * Exchange-rate reply, one above CMDT_REQREMIT and the highest id of the 11000 block here.
     */
    public static final short CMDT_RESPREMIT     = 11065;
}
