/*
 * Holds the shared constants of the card game: card code masks, suit and rank values, hand-type
 * codes, game phases, user states, UI command numbers and timer ids. Ranks put A at 14, above K at
 * 13, with 15 and 16 above A. The props section keeps four parallel arrays for names,
 * descriptions, prices and ids, all read by the position an id has in propsIDArray. indexForProps
 * turns an id into that position, and isWebProps sorts ids into a separate group of its own. The
 * strings near the end are static but not final, so they act as state shared across the program.
 */
package constant;

/**
 * 程序域中的一些常量表，其中包括命令号等<br>
 */
public class Const
{

	/**
	 * 动画显示数
	 */
	public static final byte ANIM_SHOW_NUM = 5;

	/**
	 * 卡牌花色掩码
	 */
	public static final int CARD_COLOR_MASK = 0xF0;

	/**
	 * 卡牌号码掩码
	 */
	public static final int CARD_NUM_MASK = 0x0F;

	/**
	 * 大小王的花色编码
	 */
	public static final int CC_NULL = 0;

	/**
	 * 方块花色值
	 */
	public static final int CC_FANG = 1;

	/**
	 * 梅花花色值
	 */
	public static final int CC_MEI = 2;

	/**
	 * 红桃花色值
	 */
	public static final int CC_HONG = 3;

	/**
	 * 黑桃花色值
	 */
	public static final int CC_HEI = 4;

	/**
	 * With 54 cards in a set, a COUNT_BRAND of 2 gives the 108 of COUNT_TOTALCARD, and 108 spread
	 * over four players gives the 27 of COUNT_HANDCARD.
	 */
	public static final int COUNT_BRAND = 2;

	/**
	 * 玩家卡牌个数
	 */
	public static final int COUNT_HANDCARD = 27;

	/**
	 * 牌总个数
	 */
	public static final int COUNT_TOTALCARD = 108;

	/**
	 * 牌数目
	 */
	public static final int COUNT_NUMBER = 15;

	/**
	 * 牌值：空牌
	 */
	public static final int CN_NULL = 0;

	/**
	 * 牌值：A
	 */
	public static final int CN_A = 14;

	/**
	 * 牌值：2
	 */
	public static final int CN_2 = 2;

	/**
	 * 牌值：3
	 */
	public static final int CN_3 = 3;

	/**
	 * 牌值：4
	 */
	public static final int CN_4 = 4;

	/**
	 * 牌值：5
	 */
	public static final int CN_5 = 5;

	/**
	 * 牌值：6
	 */
	public static final int CN_6 = 6;

	/**
	 * 牌值：7
	 */
	public static final int CN_7 = 7;

	/**
	 * 牌值：8
	 */
	public static final int CN_8 = 8;

	/**
	 * 牌值：9
	 */
	public static final int CN_9 = 9;

	/**
	 * 牌值：10
	 */
	public static final int CN_10 = 10;

	/**
	 * 牌值：J
	 */
	public static final int CN_J = 11;

	/**
	 * 牌值：Q
	 */
	public static final int CN_Q = 12;

	/**
	 * 牌值：K
	 */
	public static final int CN_K = 13;

	/**
	 * 牌值：大小王
	 */
	public static final int CN_Z = 16;

	/**
	 * Sits between CN_A (14) and CN_Z (16), and has the same value as COUNT_NUMBER.
	 */
	public static final int CN_F = 15;

	/**
	 * 错误牌型
	 */
	public static final int CM_ERROR = 0;

	/**
	 * 单张
	 */
	public static final int CM_SINGLE = 1;

	/**
	 * 对子
	 */
	public static final int CM_DOUBLE = 2;

	/**
	 * 三张
	 */
	public static final int CM_THREE = 3;

	/**
	 * 单顺
	 */
	public static final int CM_SINGLE_CON = 4;

	/**
	 * 双顺
	 */
	public static final int CM_DOUBLE_CON = 5;

	/**
	 * 钢板
	 */
	public static final int CM_THREE_CON = 6;

	/**
	 * 三带二
	 */
	public static final int CM_THREE_AND_TWO = 7;

	/**
	 * 炸弹
	 */
	public static final int CM_BOMB = 8;

	/**
	 * 同花顺
	 */
	public static final int CM_BOMB_CON = 9;

	/**
	 * 炸弹
	 */
	public static final int CM_BOMB_BIG = 10;

	/**
	 * 四王炸
	 */
	public static final int CM_BOMB_4K = 11;

	/**
	 * 游戏阶段：进贡
	 */
	public static final int gsContribution = 1;

	/**
	 * 无状态
	 */
	public static final int gsNull = 0;

	/**
	 * 游戏阶段：出牌
	 */
	public static final int gsOutCard = 2;

	/**
	 * 游戏阶段：结束
	 */
	public static final int gsWin = 3;

	/**
	 * 本地位置号
	 */
	public static final int SELFLOCALNO = 0;

	/**
	 * 大厅数据文件
	 */
	public static final String lobbyFile = "lobby";

	/**
	 * 房间模式：比赛房
	 */
	public static final int ROOM_MODE_MATCH = 3;

	/**
	 * 房间模式：普通房
	 */
	public static final int ROOM_MODE_NORMAL = 4;

	/**
	 * 用户状态：站起
	 */
	public static final int US_STAND = 0;

	/**
	 * 用户状态：坐下
	 */
	public static final int US_SITDOWN = 1;

	/**
	 * 用户状态：准备
	 */
	public static final int US_READY = 2;

	/**
	 * 用户状态：开始
	 */
	public static final int US_START = 3;

	/**
	 * 用户状态：游戏
	 */
	public static final int US_GAMING = 4;

	/**
	 * 用户状态：旁观
	 */
	public static final int US_SEEING = 5;

	/**
	 * 用户状态：个数
	 */
	public static final int US_CNT = 6;

	// ==============基本命令号====================

	/**
	 * 双击某张牌
	 */
	public static final int CMD_CARD_DBLCLK = 0x5F6;

	/**
	 * 添加卡牌
	 */
	public static final int CMD_CARD_ADD = 0x5F8;

	/**
	 * 以动画添加卡牌
	 */
	public static final int CMD_CARD_ANIADD = 0x5F9;

	/**
	 * 卡牌左点击
	 */
	public static final int CMD_CARD_LCLICK = 0x5F4;

	/**
	 * 卡牌右点击
	 */
	public static final int CMD_CARD_RCLICK = 0x5F5;

	/**
	 * 刷新卡牌
	 */
	public static final int CMD_CARD_UPDATE = 0x5F7;

	/**
	 * 卡牌操作完成
	 */
	public static final int CMD_CARD_FINISH = 0x5FA;

	/**
	 * 玩家左点击
	 */
	public static final int CMD_PLAYER_LCLICK = 0x5FB;

	/**
	 * 请求对话框
	 */
	public static final int CMD_REQUESTDLG = 0x5FC;

	/**
	 * 自己的动画播放结束
	 */
	public static final int CMD_ANIPLAYEND_SELF = 0x5FD;

	/**
	 * 对话框推过来的命令号
	 */
	public static final int CMD_DIALOG = 0x5FE;

	/**
	 * 定时器的数目
	 */
	public static final int TIMER_COUNT = 11;

	// ==================我的定时器=========================
	/**
	 * 能量定时器
	 */
	public static final int TIMER_POWER = 1;

	/**
	 * 显示出牌定时器
	 */
	public static final int TIMER_SHOWOUTCARD = 2;

	/**
	 * 定义：上一轮定时器
	 */
	public static final int TIMER_LASTTURN = 3;

	/**
	 * 定义：游戏开始定时器
	 */
	public static final int TIMER_GAMESTART = 4;

	/**
	 * 定义：出牌定时器
	 */
	public static final int TIMER_OUTCARD = 5;

	/**
	 * 定义：进贡定时器
	 */
	public static final int TIMER_CONTRIBUTION = 6;

	/**
	 * 定义：托管定时器
	 */
	public static final int TIMER_TRUST = 7;

	/**
	 * 定义：战绩刷新
	 */
	public static final int TIMER_HISTORY = 8;

	/**
	 * 定义：过牌定时器
	 */
	public static final int TIMER_HITPASS = 9;

	/**
	 * 定义：游戏配置定时器
	 */
	public static final int TIMER_GAMECONFIG = 10;

	/**
	 * 道具个数
	 */
	public final static int PROPS_COUNT = 15;

	/**
	 * 道具ID
	 */
	public final static int PROPSID_MONTHCARD = 1;
	/**
	 * The month card, the year card, the score clearer and ids 11 to 13 do not appear in
	 * propsIDArray. For them indexForProps returns -1, and they have no entry in the name,
	 * description or price arrays.
	 */
	public final static int PROPSID_YEARCARD = 2;
	/**
	 * These sit at positions 1 and 2 of propsIDArray, so their names, success texts and prices (2
	 * and 5) are taken from those positions.
	 */
	public final static int PROPSID_3DAYS = 7;
	public final static int PROPSID_7DAYS = 8;
	public final static int PROPSID_SCORE_CLEAR = 5; // 洗分器
	/**
	 * Positions 5 and 6 of propsIDArray, priced 1 and 10. Both ids also make isWebProps return
	 * true.
	 */
	public final static int PROPSID_ESCAPE_ONE = 9; // 减逃卡
	public final static int PROPSID_ESCAPE_TEN = 10; // 减逃卡
	public final static int PROPSID_FA = 11;
	public final static int PROPSID_JON = 12;
	public final static int PROPSID_GUN = 13;
	/**
	 * Has the same value, 10, as PROPSID_ESCAPE_TEN, so indexForProps(10) gives 6 and
	 * isWebProps(10) gives true for this id as well.
	 */
	public final static int PROPSID_HEART = 10; // 爱心
	/**
	 * The ids from ROSE to FIST fill positions 7 to 14 of propsIDArray in this same order. Their
	 * descriptions and prices sit at those positions, so DIAMOND at position 8 costs 10.
	 */
	public final static int PROPSID_ROSE = 50; // 玫瑰
	public final static int PROPSID_DIAMOND = 51; // 钻石
	public final static int PROPSID_EGG = 70; // 鸡蛋
	public final static int PROPSID_BRICK = 71; // 板砖
	public final static int PROPSID_CLAPPING = 101; // 掌声
	public final static int PROPSID_GIFT = 102; // 礼物
	public final static int PROPSID_TOMATO = 103; // 西红柿
	public final static int PROPSID_FIST = 104; // 拳头
	// 喇叭
	public final static int PROPSID_BUGLE = 301;
	// 断线保护
	public final static int PROPSID_DISCONNECTPROTECTION_3DAYS = 305;
	/**
	 * Neither disconnect-protection id is in propsIDArray, yet isWebProps returns true for both.
	 */
	public final static int PROPSID_DISCONNECTPROTECTION_7DAYS = 306;
	// 双倍积分
	public final static int PROPSID_DOUBLEJF_1DAYS = 307;
	/**
	 * Positions 3 and 4 of propsIDArray, priced 2 and 5.
	 */
	public final static int PROPSID_DOUBLEJF_3DAYS = 308;

	// 情侣道具
	public final static int PROPSID_LOVE = 505;
	public final static int PROPSID_VOUCHER = 506;
	public final static int PROPSID_LOVE_MEDAL = 507;
	/**
	 * Position 0 of propsIDArray, so it is also the first entry in propsUsedSuccessDesp,
	 * propsNameArray, propsDespArray and propsPriceArray.
	 */
	public final static int PROPSID_LOVE_GIFT = 508;

	/**
	 * 是否测ZTE-880的ID 测试用
	 */
	public static final boolean testZTE880 = false;

	/**
	 * 提供玩家道具，推送道具用
	 */
	public static final int[] propsIDArray = { Const.PROPSID_LOVE_GIFT,
			Const.PROPSID_3DAYS, Const.PROPSID_7DAYS,
			Const.PROPSID_DOUBLEJF_1DAYS, Const.PROPSID_DOUBLEJF_3DAYS,
			Const.PROPSID_ESCAPE_ONE, Const.PROPSID_ESCAPE_TEN,
			Const.PROPSID_ROSE, Const.PROPSID_DIAMOND, Const.PROPSID_EGG,
			Const.PROPSID_BRICK, Const.PROPSID_CLAPPING, Const.PROPSID_GIFT,
			Const.PROPSID_TOMATO, Const.PROPSID_FIST
	};

	/**
	 * Scans propsIDArray from position 14 down to 0 and returns the first match it finds. For
	 * example, PROPSID_ROSE (50) returns 7. The bound is the literal 15, which equals the current
	 * length of the array, so the two must change together.
	 */
	public static final int indexForProps(int propsid) {
		for (int i = 15 - 1; i >= 0; --i) {
			if (propsIDArray[i] == propsid) {
				return i;
			}
		}
		// -1 means the id is not in the table. Callers must check for it before they index any of
		// the parallel arrays.
		return -1;
	}

	/**
	 * Returns true for nine ids, all listed as cases that fall through to one assignment. These
	 * are the seven ids at positions 0 to 6 of propsIDArray plus the two disconnect-protection
	 * ids. The gifts at positions 7 to 14, and any id not listed, give false.
	 */
	public static final boolean isWebProps(int propsid) {
		boolean ret = false;
		switch (propsid) {
		case Const.PROPSID_3DAYS:
		case Const.PROPSID_7DAYS:
		case Const.PROPSID_ESCAPE_ONE:
		case Const.PROPSID_ESCAPE_TEN:
		case Const.PROPSID_DISCONNECTPROTECTION_3DAYS:
		case Const.PROPSID_DISCONNECTPROTECTION_7DAYS:
		case Const.PROPSID_DOUBLEJF_1DAYS:
		case Const.PROPSID_DOUBLEJF_3DAYS:
		case Const.PROPSID_LOVE_GIFT:
			ret = true;
			break;
		}
		return ret;
	}

	/**
	 * 道具使用成功后的提示信息
	 */
	public final static String[] propsUsedSuccessDesp = { "道具使用成功, 你获得了参赛券1张,会员卡(3天)1张,玫瑰1朵，爱心10颗。", // 爱心礼包
			"道具使用成功，您的会员期限增加了3天。", // 3天 会员卡
			"道具使用成功，您的会员期限增加了7天。", // 7天 会员卡
			"道具使用成功，1天内您在游戏里面获得的积分会翻倍。", // 1天 双倍积分
			"道具使用成功，3天内您在游戏里面获得的积分会翻倍。", // 3天 双倍积分
			"道具使用成功，您的逃跑次数减少了1次。", // 1个点 减逃跑卡
			"道具使用成功，您的逃跑次数减少了10次。" // 10个点 减逃跑卡
	};

	/**
	 * 道具名
	 */
	public final static String[] propsNameArray = { "爱心礼包", "会员卡(3天)",
			"会员卡(7天)", "双倍积分(1天)", "双倍积分(3天)", "减逃卡(1个点)",
			"减逃卡(10个点)", "玫瑰", "钻石", "鸡蛋", "板砖", "掌声", "礼物", "西红柿", "拳头" };

	/**
	 * 道具描述
	 */
	public final static String[] propsDespArray = { "赢特惠，献爱心！超值礼包等你拿！(限购三次)", // 爱心礼包
			"会员可以享受多种特权，是尊贵的标志哦！", // 3天 会员卡
			"会员可以享受多种特权，是尊贵的标志哦！", // 7天 会员卡
			"提高积分快如飞，冲等级、抢排名的最佳选择。", // 1天 双倍积分
			"提高积分快如飞，冲等级、抢排名的最佳选择。", // 3天 双倍积分
			"逃率太高不受欢迎，减点逃跑重新做人。", // 1个点 减逃跑卡
			"逃率太高不受欢迎，减点逃跑重新做人。", // 10个点 减逃跑卡
			"玫瑰传情，对方魅力+1。", // 玫瑰
			"钻石恒久远，对方魅力+10。", // 钻石
			"鸡蛋轰炸，对方魅力-1。", // 鸡蛋
			"一言不合抡几块，对方魅力-10。", // 板砖
			"营造气氛为其喝彩，对方魅力+3。", // 掌声
			"礼盒虽小情谊却重，对方魅力+7。", // 礼物
			"熟透了的效果更好，对方魅力-3。", // 西红柿
			"挽起袖子招呼过去，对方魅力-7。" // 拳头
	};

	/**
	 * 道具价格
	 */
	public final static int[] propsPriceArray = { 1, 2, 5, 2, 5, 1, 10, 1, 10,
			1, 10, 3, 7, 3, 7 };

	/**
	 * 牌型名称，按牌型值索引
	 */
	public static final String[] cardModelText = { "", "单张", "对子", "三张",
			"单顺", "双顺", "钢板", "三带二", "炸弹", "同花顺", "炸弹", "四王炸" };

	/**
	 * 游戏配置文件
	 */
	public static final String configFile = "game.cfg";

	/**
	 * 当前用户文件
	 */
	public static final String curUserFile = "curUserFile.cfg";

	/**
	 * 账号文件
	 */
	public static final String tvAccountFile = "tvgd.dat";

	/**
	 * The seven text fields from here on each start as "0". Because they are not final, any code
	 * can replace them, and every reader sees the latest value.
	 */
	public static String configText = "0";

	public static String signInText = "0";

	public static String countText = "0";

	public static String allRankText = "0";

	public static String myRankText = "0";

	public static String broadText = "0";

	public static String isApplyText = "0";

	public static final int JOKER_B_MAGIC_NUM = -10000;

	/**
	 * 用户自定义命令起始值
	 */
	public static final int CMD_USER = 0x0400;

	public static final int INITIAL_YB = -9999;
}
