/*
 * Shared numeric and string constants for a game room server and its clients: length limits,
 * action, status, error and login codes, field ids, string keys, ports and bit-flag masks. The
 * class has no state and no methods. Other code exchanges and compares these values by name. Some
 * groups are plain sequential codes that hold one value at a time. Others are single-bit masks
 * that are combined with | and tested with &.
 */
package constant;

/**
 * Every member is a static final primitive or String with a constant initializer, so Java treats
 * it as a compile-time constant and copies its value into each class that uses it. After changing
 * a value, recompile every user so that none keeps the old number.
 */
public class Adgamedef {
    /**
     * Lengths come in MIN/MAX pairs where both exist: user id 1 to 20, password 6 to 20, the
     * larger password 8 to 20, and MINPROTECTPWD 8 has no maximum. Whether a bound is inclusive is
     * up to the code that checks it.
     */
    public static final int MAXGAMENAME             =20;
    public static final int MINUSERID              =1;
    public static final int MAXUSERID              =20;
    public static final int MINPASSWORD            =6;
    public static final int MAXPASSWORD            =20;
    public static final int MINBIGPWDLEN           =8;
    public static final int MAXBIGPWDLEN           =20;
    public static final int MINPROTECTPWD          =8;

    /**
     * Account kinds are numbered 1 to 4 with no zero member, so a zero value matches none of them.
     */
    public static final int ACCOUNT_NAME_WALLET      =1;
    public static final int ACCOUNT_NAME_BANK        =2;
    public static final int ACCOUNT_NAME_CREDIT      =3;
    public static final int ACCOUNT_NAME_TBRACE      =4;

    /**
     * Seat actions are plain codes 1 to 4, not bits, so only one action is carried at a time.
     */
    public static final int ACTION_SITDOWN           =1;
    public static final int ACTION_STANDUP           =2;
    // ACTION_SEEWAR动作的说明有一点改变, 如果此时的tableid, sitorder不是当前值而是INVALID_TABLEID,
    // 则表示断线重入, 此时sitorder表示是否在对战, sitorder==1表示正在对战, 否则表示不在对战
    // 此时服务器不回answer消息
    public static final int ACTION_SEEWAR            =3;
    public static final int ACTION_HANDUP            =4;

    /**
     * Rights are single bits and can be combined: RIGHT_ADMIN | RIGHT_VIP gives 0x09, and (rights
     * & RIGHT_VIP) != 0 tests for VIP.
     */
    public static final int RIGHT_ADMIN            =0x01;
    public static final int RIGHT_BAN              =0x02;
    public static final int RIGHT_BANSAY           =0x04;
    public static final int RIGHT_VIP              =0x08;

    //用户积分的定义
    public static final String EVM_USERID ="szuserid";
    /**
     * These keys are string values, and several differ from their constant names: EVM_BH is
     * "bhid", EVM_VOTEED is "voted", EVM_NETSPEED is "speed", EVM_USERID is "szuserid". Stored or
     * sent data uses the string text, not the Java name.
     */
    public static final String EVM_LUSERID ="luserid";
    public static final String EVM_SEX ="sex";
    public static final String EVM_MONEY ="money";
    public static final String EVM_WIN="win";
    public static final String EVM_LOST="lost";
    public static final String EVM_ESCAPE="escape";
    public static final String EVM_PEACE="peace";
    public static final String EVM_VOTEED="voted";	//投了多少次票
    public static final String EVM_BEVOTED="bevoted";	//被投了多少次票
    public static final String EVM_MORAL="moral";
    public static final String EVM_BSID="bsid";
    public static final String EVM_BH="bhid";
    public static final String EVM_DAYANG="dayang";
    public static final String EVM_JF="jf";	//当前用户的荣誉值
    public static final String EVM_MONEYDW="moneydw";
    public static final String EVM_GSPENDTIME="gspendtime";
    public static final String EVM_TSPENDTIME="tspendtime";
    public static final String EVM_NICKNAME="nickname";
    public static final String EVM_DW="dw";	//耐力值
    public static final String EVM_NETSPEED="speed";

    /**
     * The admin flags are 24 distinct single bits from 0x01 to 0x800000, all within the low 24
     * bits of an int. GAMECHAT (0x800) is declared after SVRCHAT (0x1000) but is the lower bit.
     * For example, ADMIN_KICK | ADMIN_NOCHAT gives 0x09.
     */
    public static final int ADMIN_KICK=0x01;	//踢出用户
    public static final int ADMIN_ENDTABLE=0x02;	//结束赛局
    public static final int ADMIN_ENDTABLEKF=0x04;	//结束赛局并扣分
    public static final int ADMIN_NOCHAT=0x08;	//禁止用户发言
    public static final int ADMIN_SETROOMRULE=0x10;	//控制房间规则
    public static final int ADMIN_SETTABLERULE=0x20;	//控制桌规则
    public static final int ADMIN_SETGAMERULE=0x40;	//控制游戏规则
    public static final int ADMIN_SETSCORERULE=0x80;	//控制积分规则
    public static final int ADMIN_SETSEERULE=0x100;	//控制观战规则
    public static final int ADMIN_FIRSTENTER=0x200;	//管理进入时为第一作位
    public static final int ADMIN_NOPWDENTER=0x400;	//无需密码进受限房间
    public static final int ADMIN_SVRCHAT=0x1000;	//不允许此用户使用服务器房间群聊
    public static final int ADMIN_GAMECHAT=0x800;	//不允许此用户使用本游戏房间群聊
    public static final int ADMIN_BHCHAT=0x2000;	//不允许此用户使用本房间群聊
    public static final int ADMIN_ALLCHAT=0x4000;	//不允许此用户以任何形式进行群策
    public static final int ADMIN_LOCKID=0x8000;	//锁定用户名
    public static final int ADMIN_LOCKIP=0x10000;	//锁 IP
    public static final int ADMIN_HIDE=0x20000;	//隐身
    public static final int ADMIN_SYMBOL=0x40000;	//假ID
    public static final int ADMIN_NOROOMRULE=0x80000;	//此用户无须执行进房间的额外规则
    public static final int ADMIN_NOSEERULE=0x100000;	//此用户无须执行观战的额外规则
    public static final int ADMIN_SETROOMMSG=0x200000;	//此用户可以直接改变房间状态
    public static final int ADMIN_CANCELMATCH=0x400000;	//此用户可以取消比赛
    public static final int ADMIN_SENDMSG=0x800000;	//此用户可以发送广播消息

    //当前在线数据的定义
    public static final int FDID_NICKNAME       =1;
    /**
     * Field ids here are not unique. 1 is both NICKNAME and LUSERID, 4 is SEX and BH, 7 is MONEY
     * and DAYANG, and 20 is ZC, STATUS and GAMEPRIVATE. Java rejects two equal constants as case
     * labels in one switch, so only one name per value can appear there.
     */
    public static final int FDID_SEX            =4;
    public static final int FDID_USERID         =0;
    public static final int FDID_LUSERID        =1;
    public static final int FDID_NETSPEED       =2;
    public static final int FDID_TABLEID        =3;
    public static final int FDID_BH             =4;
    public static final int FDID_BHZW           =5;
    public static final int FDID_BZZW           =11;

    /**
     * The FDID values are declared out of numeric order and spread across the class. Every one
     * shown lies between 0 and 45, below FDID_EXPANDIDSTART.
     */
    public static final int FDID_DW             =22;
    public static final int FDID_ZC             =20;
    public static final int FDID_STATUS         =20;
    public static final int FDID_JF             =21;
    public static final int FDID_WIN            =23;
    public static final int FDID_PEACE          =25;
    public static final int FDID_MONEYDW        =26;       //货币单位
    public static final int FDID_ESCAPE         =6;        //逃跑次数
    public static final int FDID_BSPERMIT       =33;       //对应的BASESCORE计算办法
    public static final int FDID_BZPERMIT       =31;       //裁判权限
    public static final int FDID_CLOTH          =12;
    public static final int FDID_MONEY          =7;
    public static final int FDID_DAYANG         =7;
    public static final int FDID_MORAL          =8;
    public static final int FDID_OFFLINE        =40;

    /**
     * Name, server, room and e-mail limits are 20 or 50. MAXCLOTHLIST and MAXORGLIST are both 99.
     */
    public static final int MAXUSERNAME=20;
    public static final int MAXBHNAME=20;
    public static final int MAXBZZW=20;
    public static final int MAXCLOTHLIST=99;
    public static final int MAXSERVERNAME= 50;
    public static final int MAXROOMNAME=50;
    public static final int MAXBSNAME=50;
    public static final int MAXEMAIL=50;
    /**
     * 15 is the length of the longest dotted IPv4 text, four groups of three digits plus three
     * dots: 4*3+3 = 15.
     */
    public static final int MAXIPLEN=15;
    public static final int MAXEKEY=8;
    /**
     * MAXSESSIONID (16) and SESSIONIDLEN (32) are separate constants with different values, so
     * choose the one named for the buffer in question.
     */
    public static final int MAXSESSIONID=16;
    public static final int MAXHARDWARECODE=200;
    public static final int MAXSAVEDATABUF=7000;
    public static final int MAXSAVEPLAYER=10;
    //信息的定义
    public static final int MAXCHATMSGLEN=500;
    /**
     * 3072 is 3 * 1024. Room-mode and table game messages share this limit, while chat messages
     * are capped lower at 500.
     */
    public static final int MAXROOMMODEMSGLEN  = 3072;       //麻雀房间模式消息大小
    public static final int MAXGAMEMSGLEN  = 3072;   //桌游戏消息大小
    public static final int PLAYERPERROOM=500;
    /**
     * Room id 0 is the marker for no room.
     */
    public static final int INVALID_ROOMID_0=0;

    //Chat命令定义
    public static final int CF_NORMAL=0;
    /**
     * Chat kinds run 0 to 8 with no gaps and are sent one at a time, not combined.
     */
    public static final int CF_SYSMSG=1;
    public static final int CF_SECCHAT=2;
    public static final int CF_CHANGEROOM=3;
    public static final int CF_CHATCMD=4;
    public static final int CF_ADVMSG=5;
    public static final int CF_INOUT=6;
    public static final int CF_BEEP=7;
    public static final int CF_CBFLAG = 8;

    //玩家的状态定义
    public static final int PLS_STAND=0;
    /**
     * Player states are sequential 0 to 8, not bits. OR-ing two states yields a third state, since
     * PLS_WAITPLAY | PLS_PLAYING = 3 = PLS_SEEING, so a player holds exactly one.
     */
    public static final int PLS_WAITPLAY=1;
    public static final int PLS_PLAYING=2;
    public static final int PLS_SEEING=3;
    public static final int PLS_SLEEPING=4;
    public static final int PLS_CANSTART=5;
    public static final int PLS_WAITPARTNET=6;
    public static final int PLS_JOIN=7;
    public static final int PLS_DOWNPLAY=8;

    /**
     * The relation flags run 0 to 3, with 0 for an ordinary player.
     */
    public static final int PL_FLAG_NORMAL=0;               // 普通玩家
    public static final int PL_FLAG_MYSELF=1;               // 自己
    public static final int PL_FLAG_FRIEND=2;               // 好友
    public static final int PL_FLAG_ENEMY=3;

    /**
     * Player-list actions are numbered 1 to 10, with no member for 0.
     */
    public static final int PLV_ACT_INVITE=1;
    public static final int PLV_ACT_SITTO=2;
    public static final int PLV_ACT_SEEWAR=3;
    public static final int PLV_ACT_LOCKWITH=4;
    public static final int PLV_ACT_UNLOCKWITH=5;
    public static final int PLV_ACT_CREATECHAT=6;
    public static final int PLV_ACT_CALLHIM=7;
    public static final int PLV_ACT_PERSONHTML=8;
    public static final int PLV_ACT_ENSURETABLE=9;
    public static final int PLV_ACT_STANDUP=10;

    public static final int _MAX_ROOMPROPLEN=200;

    /**
     * CF_NOHEAD is written as a hex mask, yet its value 4 equals CF_CHATCMD. Compare it only where
     * this mask is meant, not against the chat kinds.
     */
    public static final int CF_NOHEAD                   =0x00000004;
    /**
     * Base-score permissions run 0 to 3, and 0 is the normal case.
     */
    public static final int BSPERMIT_NORMAL             =0;
    public static final int BSPERMIT_PLAYER             =1;
    public static final int BSPERMIT_UMPIRE             =2;
    public static final int BSPERMIT_CONSTITUTOR        =3;

    /**
     * Sex uses 0 and 1. PROP_ALLSEX (2) lies outside both, so it can stand for either without
     * clashing.
     */
    public static final int SEX_FEMALE                  = 0;
    public static final int SEX_MALE                    =1;

    public static final int FDID_GAMEPRIVATE            =20;    // 游戏使用的(私有)
    public static final int FDID_BSID                    =32;   //对应的BASESCORE计算办法

    public static final int FDID_LOST                  =24;
    public static final int FDID_SPENDTIME             =8;	//游戏花费的总时间
    public static final int FDID_GSPENDTIME            =24;	//游戏花费的总时间
    public static final int FDID_TSPENDTIME            =13;
    public static final int MAXNICKNAME                =20;
    public static final int MAXTABLECOUNT              =100;
    /**
     * Area ids 0, 1, 2 and 100 are fixed values. BEGIN_USER_AREAID (10000) starts a separate range
     * above all of them.
     */
    public static final int INVALID_GAMEID             =0;
    public static final int INVALID_AREAID             =0;	//无效的AreaID
    public static final int IN_TEST_AREAID             =1;	//在测试的AreaID
    public static final int MOBILE_AREAID               =100;	//手机平台的

    /**
     * User and room limited ids both start their ranges at 100 and use 0 as the default. Room id 1
     * is also reserved.
     */
    public static final int BEGIN_USER_LIMITEDID			=100;				//用户的限制起始ID

    /**
     * Session modes are 1 and 2 with no zero member.
     */
    public static final int SESSION_MODE_USERID              =1;
    public static final int SESSION_MODE_SSID                =2;         //复杂方式(如带余号)

    public static final int SESSIONIDLEN=32;

    public static final int AGERR_SUCCESS=0;
    /**
     * The action errors are offsets from a base of 10: +3 gives 13 (OWNERED), +14 gives 24
     * (LOCKWAITSVRANSWER) and +15 gives 25 (OTHERREFUSEYOU). These fill slots among the fixed
     * codes 12, 23 and 26.
     */
    public static final int AGERR_ACTION_ERR_START    =10 ;
    public static final int AGERR_OWNERED             =AGERR_ACTION_ERR_START+3 ;//有房主不能站起(规则规定房主不能离开)
    public static final int AGERR_LOCKWAITSVRANSWER   =AGERR_ACTION_ERR_START+14 ;//防挂分锁操作
    public static final int AGERR_OTHERREFUSEYOU      =AGERR_ACTION_ERR_START+15 ;//玩家拒绝你的坐下

    public static final int FDID_EXPANDIDSTART          =100;

    public static final int USER_DEFAULT_LIMITEDID						= 0;		//缺省

    /**
     * The two ports differ by 10: save at 5160 and tool at 5150.
     */
    public static final int SAVE_SERVER_PORT		=				5160;					//保存数据服务的端口(实际上是游戏服务器的端口)
    public static final int TOOL_SERVER_PORT		=				5150;					//获取游戏进程, 重启服务器进程的端口(实际上是游戏服务器的端口)

    /**
     * MAX_SERVER_ROOM is 1024, or 2^10.
     */
    public static final int MAX_SERVER_ROOM				=		1024;									//最多房间数
    public static final int BEGIN_USER_AREAID				=			10000;			//用户的独立的AreaID
    public static final int MAXVERLEN						=		5;			//格式为主版本号:副版本号
    public static final int ANONYMITY_AREAID					=	2;	//无实名制平台

    /**
     * Error codes are declared out of numeric order. They run 1 to 7 and 11 to 27, plus 254 and
     * 99999.
     */
    public static final int AGERR_NOTLEAVEOLDROOM			=	1;	//没有 leave 原始房间
    public static final int AGERR_ROOMNOTOPEN				=	2;	//指定的房间不存在
    public static final int AGERR_PWDERROR					=	3;	//密码不对
    public static final int AGERR_PLAYERFULL				=	4;	//人满
    public static final int AGERR_NOTEXIST					=	5;	//指定的 tableid sitorder 不存在
    public static final int AGERR_CONDITIONFAIL				=	6;	//入座，观战条件不满足
    public static final int AGERR_BUSY						=	7;	//正忙, 马上发正在执行(非执行失败) ack
    public static final int AGERR_INVALIDSITORDER			=	14	;//非法sitorder
    public static final int AGERR_IPCONFLICT				=	17;	//申请的端口和已有连接的端口IP冲突
    public static final int AGERR_TSNOTNORMAL				=	16;	//房间不处于正常状态
    public static final int AGERR_OTHERSITDOWN				=	12;
    public static final int AGERR_PLAYINGNOTSTAND			=	11;
    public static final int AGERR_INVALIDTABLEID			=	15;
    public static final int AGERR_OTHERNETSLOW				=	18;
    public static final int AGERR_OTHERESCAPE				=	19;
    public static final int AGERR_YOURNETSLOW				=	20;
    public static final int AGERR_YOURESCAPE				=	21;

    public static final int AGERR_YOUWAITSVRANSWER			=	23;	//防挂分锁操作
    public static final int AGERR_SEEINGNOTSTAND			=	22	;//已经是观战不能发求坐下
    public static final int AGERR_TABLEINSET				=	26	;//桌子已经被设置了状态锁死

    public static final int AGERR_ROOMAUTOSTART				=27;
    /**
     * DWMIN has the same value, 15, as INVALIDTABLEID, so a received 15 alone does not tell the
     * two apart.
     */
    public static final int AGERR_DWMIN						=	15;	//发起方耐力值不够
    public static final int AGERR_CRACK						=	99999;


    /**
     * 254 is the catch-all error, far above the ordinary codes that end at 27.
     */
    public static final int AGERR_OTHERERR					=	254;
    public static final int BEGIN_ROOM_LIMITEDID			=100;				//房间的限制起始ID

    /**
     * A room's limited id is 0 by default and 1 when reserved.
     */
    public static final int ROOM_RESERVE_LIMITEDID          =1;                 //预留房间(如器材)
    public static final int ROOM_USED_LIMITEDID             =0;                 //缺省

    public static final int MAXRULELEN						=2000;				//房间的规则信息的最大长度
    public static final int MAXURLLEN						=200;				//URL信息的最大长度

    public static final int MAX_LOBBY_LOADFILES_COUNT				=					4;

    public static final int MAXCHALLENGECODE=4;

    /**
     * In the property filters, 0 means "all" for id, game and brand, while 255 means "all" for
     * main and sub type.
     */
    public static final int PROP_ALLID=0;
    public static final int PROP_ALLGAME=0;
    public static final int PROP_ALLMAINTYPE=255;
    public static final int PROP_ALLSUBTYPE=255;
    public static final int PROP_ALLSEX=2;
    public static final int PROP_ALLBRAND=0;

    /**
     * VOTEED and BEVOTED are adjacent ids 34 and 35, matching the EVM keys "voted" and "bevoted".
     */
    public static final int FDID_BEVOTED            =       35;
    public static final int FDID_VOTEED             =       34;
    public static final int FDID_LOCKWITH                    =29;       //是否锁定了同局的人
    public static final int FDID_HANDPHONE                    =30;       //手机验证

    public static final int FDID_IP                 =37;
    public static final int FDID_LOCALIP            =38;
    public static final int FDID_LANGID             =       39;

    /**
     * Card ids are bounded by MINCARDID (15) below and 18 above.
     */
    public static final int MAXCARDID                     =18;
    // 登录标志的定义
    public static final int LOGIN_SUCCESS                =                     0;
    /**
     * Login results run 0 to 20 with no gaps, and 0 is success.
     */
    public  static final int	LOGIN_NOTEXIST      =    1 ;//用户不存在                                                  nflag=0
    public  static final int	LOGIN_PWDERR        =    2 ;//密码错误                                                  nflag=0
    public  static final int	LOGIN_KILL          =    3 ;//被管理员踢出用户or 长时间没动作
    public  static final int	LOGIN_LOCK          =    4 ;//用户被锁                                                  nflag=0
    public  static final int	LOGIN_MACHLOCK      =    5 ;//用户计算机被锁                                            nflag=0
    public  static final int	LOGIN_PHONELOCK     =    6 ;//手机被限制
    public  static final int	LOGIN_MEMBEROVER    =    7 ;//用户被限制禁止使用本系统，不能正常游戏

    public  static final int    LOGIN_NETCARDREFUSE =   8 ;//计算机网卡被限制禁止使用本系统，不能正常游戏
    public  static final int    LOGIN_MACHREFUSE    =   9 ;//用户计算机被限制禁止使用本系统，不能正常游戏
    public  static final int    LOGIN_IPREFUSE      =   10 ;//用户计算机IP被限制禁止使用本系统，不能正常游戏

    public  static final int    LOGIN_ENUMPWD       =   11;//系统记录到不同用户使用相同的密码
    public  static final int    LOGIN_SVRFULL       =   12;//服务器人数上满,仅供大VIP进入
    public  static final int    LOGIN_NETBUSY       =   13;//上次断开不久或其他原因,本次不允许上线

    public  static final int    LOGIN_GAMENOTEXIST  =   14;//请求游戏不存在

    public  static final int    LOGIN_NEEDROOMVER   =   15;//客户机房间版本太低
    public  static final int    LOGIN_MUSTNEEDROOMVER   =   16;//客户机房间版本太低，必须更新的版本
    public  static final int    LOGIN_NEEDGAMEVER       =   17;//客户机游戏版本太低
    public  static final int    LOGIN_MUSTNEEDGAMEVER   =   18;//客户机游戏版本太低,必须更新的版本
    public  static final int    LOGIN_GAMESVROLD                =  19;//游戏服务器太旧
    public  static final int    LOGIN_ALREADYIN                 =  20;//己经在线不允许在线(IP根据游戏设置,但不影响房间他IP重复)

    public static final int FDID_USEPROXY   =   42;
    public static final int FDID_CBPROCESS  =   43;


    public static final int FDID_HARDDISK   =   44;
    public static final int FDID_NETCARD    =   45;
    /**
     * The hardware and client field ids 41 to 45 are declared out of order. OSVERSION (41) follows
     * USEPROXY (42) and CBPROCESS (43).
     */
    public static final int FDID_OSVERSION  =   41;
    public static final int FDID_SITORDER               =19;


    //道具影响游戏变化的定义
    public static final int 	MAXPTUSERID					=	50;

    /**
     * Prop effects are numbered 1 to 3.
     */
    public static final int EFF_2SCORE             =   1;
    public static final int EFF_NEGZERO             =  2;
    public static final int EFF_NEWPROP             =  3;

    public static final int   FDID_CBGOODS                  =16       ;
    public static final int   FDID_GOODS                    =15       ;
    public static final int   FDID_ROOMID                   =17       ;
    public static final int   MINCARDID                    =15        ;

    public static final int   MAXPTNUMBERID                =20        ;
    public static final int   MAXPTPASSWORD                =20        ;
    /**
     * The charge flags are 14 distinct single bits from 0x0001 to 0x2000. 0x0040 and 0x0080 are
     * declared after 0x0100. For example, ISP_CHARGECLOTH | ISP_CHECKSESSIONID gives 0x0011.
     */
    public static final int   ISP_CHARGECLOTH                =0x0001     ;  // 按衣服结算
    public static final int   ISP_CHARGESR                  =0x0002       ;// 按口袋币结算
    public static final int   ISP_CHARGEJF                  =0x0004       ;// 按团勇值结算

    public static final int   ISP_CHARGEORG                 =0x0008      ;// 按次结算(暨不结算)
    public static final int   ISP_CHECKSESSIONID             =0x0010    ;   // 必须验证 sessionid
    public static final int   ISP_REPORTPLAYERCOUNT          =0x0020    ;   // 上报玩家人数
    public static final int   ISP_XYDCHARGE                      =0x0100    ;   // 限阳光游戏对战
    public static final int   ISP_CHECKCUSTOMERID                =0x0080   ;    // 必须验证 customerid
    public static final int   ISP_REGCUSTOMERID                  =0x0040   ;    // 注册 customerid
    public static final int   ISP_GETCUSTOMERREGTIME             =0x0200    ;  // 需要获取customer注册时间
    public static final int   ISP_GETCUSTOMERGAMEDATA            =0x0400    ;// 获取customer的游戏数据
    public static final int   ISP_DECGAMESR                          =    0x0800    ;
    public static final int   ISP_SNDAORDER                         =     0x1000    ; // A 盛大的订单编号方式
    public static final int   ISP_SREXCHANGE                         =     0x2000    ; // A 道具兑换口袋

    public static final int   MAXORGLIST                              =99;
    /**
     * RIGHTGROUP (36) is a field id, like the FDID values above, not a rights mask.
     */
    public static final int   FDID_RIGHTGROUP                          =36;        //用户权限组


    public static final int   FDID_GLOBALRIGHT                       =9        ;    //全局权限安排
    public static final int	FDID_OTHERSX				=14;

    /**
     * The ORG options are powers of two from 1 to 64 and combine as bits: ORG_ENTER | ORG_NOPWD
     * gives 5.
     */
    public static final int   ORG_ENTER                      =1         ;
    public static final int   ORG_STAND             = 2         ;
    public static final int   ORG_NOPWD                       =4        ;
    public static final int   ORG_ZEROJF                     = 8        ;
    public static final int   ORG_ZEROESC                      =16      ;
    public static final int   ORG_GETCLOTH                     =32       ;
    public static final int   ORG_HZ                 =64       ;



}
