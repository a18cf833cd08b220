/*
 * Collects app-wide flags, game-state codes, channel and server ids, timeouts and a few static
 * helpers. The helpers move strings between Java and fixed-size, zero-padded GBK byte buffers:
 * string2Byte fills a buffer, and getString and getStringLen read it back up to the first zero
 * byte. IsValidSeat checks a seat number against the four seats. Two more checks classify a user
 * name as short non-Latin text or as an eleven-digit string. isLoveVersion, isTTVersion and
 * currentQuDao are not final, so their values can change at run time.
 */
package constant;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class Define {

	public static final boolean USE_LIST_BETWEEN_THREAD = true;

	public static final char INTERN_CHAR = '\n';

	/**
	 * Connection-state codes run from 0 to 3: none, running, relinking and looker.
	 */
	public static final int csNull = 0;

	public final static int csRun = 1;

	public final static int csRelink = 2;

	public static final int csLooker = 3;

	public static final boolean useTestCode = false;

	public static final boolean IS_FADE_IN_ONLY = true;

	/**
	 * 过牌显示时间(ms)
	 */
	public static final long PASS_SHOW_TIME = 2000;

	public static final boolean isLongHuVersion = false;

	public static final boolean isLaunchFromAlien = false;

	/**
	 * 点击时，是否就移除扑克
	 */
	public static final boolean IS_REMOVE_CARD_WHEN_PRESS_BUTTON = true;

	public static final int ENCRYPT_VERSION = 1;

	/**
	 * 游戏名
	 */
	public static final String gameName = "掼蛋";

	public static final String GAMENAME = "淮安掼蛋(接风)";

	public static final String TRUST_TEXT = "托管中";

	public static final boolean IS_LOAD_ALL_BBM = false;

	/**
	 * 是否播放背景音乐
	 */
	public static final boolean isPlayBgMusic = true;

	/**
	 * 是否登录原始服务器
	 */
	public static final boolean LOGIN_ORIGINAL_SERVER = false;

	/**
	 * 是否跳过玩家配置
	 */
	public static final boolean IS_SKIP_PLAYERCONFIG = true;

	/**
	 * 是否爱心版本
	 */
	public static boolean isLoveVersion = true;

	/**
	 * 是否TT版本
	 */
	public static boolean isTTVersion = false;

	/**
	 * 游戏版本号主
	 */
	public static final int GAME_VERSION_MAJOR = 1;

	/**
	 * 游戏版本号次
	 */
	public static final int GAME_VERSION_MINOR = 1;

	public static final int NULLDELAYTIME = 61;

	/**
	 * 托管模式次数
	 */
	public static final int MAX_TRUST_TIME = 3;

	public static final int SYSTEM_BROAD_MAX = 10;

	/**
	 * 广播加速循环时间
	 */
	public static final int SYSTEM_BROAD_RAPID = 4;

	/**
	 * 广播正常循环时间
	 */
	public static final int SYSTEM_BROAD_NORMAL = 1;

	/**
	 * 广播加速时间
	 */
	public static final int SYSTEM_BROAD_ACCTIME = 1000;

	/**
	 * 广播框的高度
	 */
	public static final int SYSTEM_BROAD_HEIGHT = 50;

	/**
	 * 每个游戏最多表示的玩家人数
	 */
	public static final int MAX_PLAYER = 4;

	/**
	 * 每个游戏最少人数
	 */
	public static final int MIN_PLAYER = 4;

	/**
	 * 无效座位号
	 */
	public static final int INVAIN_SEAT = -1;

	/**
	 * 托管标识
	 */
	public static final int TRUST_ID = 9998;

	/**
	 * 取消托管标识
	 */
	public static final int UN_TRUST_ID = 9999;

	/**
	 * 游戏中的延迟时间
	 */
	public static final int GAMINGDELAYTIME = 31;

	public static final int TIMERDELAY = 2;

	public static final int MOTION_COUNT = 96;

	public static final int START_CHANGE_BUTTON_HALFMARGIN = 30;

	public static final int TOP_SCORE_RANK = 20;

	public static final int TT_APPID_ZENSATRA = 15;

	public static final int ZENSATRA_LOBBY_VERSION = 20081117;

	public static final int ZENSATRA_TOPRANK_TYPE = 4;

	public static final int ZENSATRA_TOPCHARM_TYPE = 8;

	public static final int ZENSATRA_MATCHID = 26;

	public static final int ZENSATRA_GAMEIDFORMATCH = 290;

	public static final int ZENSATRA_GAMEIDFORCOMMON = 347;

	public static final int ZENSATRA_GAME_VERSION = 120090702;

	/**
	 * The base address ends in '?', so any text appended to it lands in the query string.
	 */
	public static final String configServerAddr = "http://info.example:5002/Chess/gipai_login2.asp?";

	public static final String toaiyouxiservice = "http://charge.example/index.php/ipad/ctcom/";

	public static final String tochargeservice = "http://charge.example/index.php?m=ipad&c=android";

	public static final int _MAX_PATH = 260;

	/**
	 * These four gs codes repeat the values of the same-named constants in Const. If either set
	 * changes, both must stay in step.
	 */
	public static final int gsNull = 0;

	public static final int gsContribution = 1;

	public static final int gsOutCard = 2;

	public static final int gsWin = 3;

	/** 进贡状态：无 */
	public static final int tsNull = 0;

	/** 进贡 */
	public static final int tsContribution = 1;

	/** 回贡 */
	public static final int tsReContribution = 2;

	/** 抗贡 */
	public static final int tsKang = 3;

	/** 排列方式：按数值从小到大 */
	public static final int omSize = 0;

	/** 排列方式：按数量从小到大 */
	public static final int omCount = 1;

	/** 排列方式：按花色从小到大 */
	public static final int omColor = 2;

	/** 正常 */
	public static final int emNormal = 0;

	/** 强制退出：游戏中 */
	public static final int emForcPlaying = 1;

	/** 强制退出：空闲 */
	public static final int emForcFree = 2;

	/** 玩家状态：无 */
	public static final int lsNull = 0;

	/** 玩家状态：进贡 */
	public static final int lsContribution = 1;

	/** 玩家状态：回贡 */
	public static final int lsReContribution = 2;

	/** 玩家状态：出牌 */
	public static final int lsOutCard = 3;

	/** 玩家状态：过牌 */
	public static final int lsPass = 4;

	/** 名次：第一 */
	public static final int lsFirst = 5;

	/** 名次：第二 */
	public static final int lsSecond = 6;

	/** 名次：第三 */
	public static final int lsThird = 7;

	/** 名次：末游 */
	public static final int lsLast = 8;

	public static final int GDW_NODE_ID = 8269;

	public static final boolean INNERNET_TEST = false;

	public static final int LH_NODE_ID = 3268;

	public static final int XUZHOU_NODE_ID = 3486;

	public static final int KUNSHAN_NODE_ID = 3500;

	public final static String kunshanPackage = "com.kunshan.main";

	public static final long SENSORUPDATEINTERVAL = 200;

	// 游戏内使用的客户端版本
	public final static String ANDROID_CLIENT_VER = "2.1";

	public static final int OLDER_ZENSATRA_NODE_ID = 1272;

	/**
	 * 爱游戏的渠道号
	 */
	public static final int QUDAO_AIYOUXI = 10004;

	/**
	 * 安智的渠道号
	 */
	public static final int QUDAO_ANZHI = 10002;

	/**
	 * 91的渠道号
	 */
	public static final int QUDAO_91 = 10006;

	public static final int QUDAO_XUZHOU = 40006;

	/**
	 * 昆山的渠道号
	 */
	public static final int QUDAO_KUANSHAN = 40005;

	public static final int QUDAO_NORMAL = 70027;

	/**
	 * 掼蛋网的渠道号
	 */
	public static final int QUDAO_GUANDANWANG = 101;

	// 龙虎渠道号
	public static final int QUDAO_LONGHU = 102;

	public static final int QUDAO_WIYUN = 40007;

	public static final int LOBBY_VERSION = 9418839;

	public static final int QUDAO_LOVE_VERSION = 10918;

	/**
	 * Starts as QUDAO_NORMAL (70027). Because it is not final, code may assign another channel id,
	 * such as QUDAO_ANZHI, at run time.
	 */
	public static int currentQuDao = QUDAO_NORMAL;

	public static final int grNull = 0;

	public static final int grNoCatch = 1;

	public static final int grSingleCatch = 2;

	public static final int grDoubleCatch = 3;

	public static final boolean REMOTE_DEBUG = false;

	/**
	 * string2Byte and getString spell "GBK" directly, so changing this field alone does not change
	 * the encoding they use.
	 */
	public static final String encoding = "GBK";

	/**
	 * 连接超时(ms)
	 */
	public static final int MAX_CONNECT_TIMEOUT = 10 * 1000;

	public static final int AREA_TYPE_ID = 1;

	/**
	 * 20 * 1000 is 20000, twice MAX_CONNECT_TIMEOUT.
	 */
	public static final int MAX_LOGIN_TIME = 20 * 1000;

	public static final int DEFAULT_NODE_ID = 7658;

	public static final int DEFAULT_AREA_ID = 1000;

	public static final int DEFAULT_MATCH_ID = 7854;

	public static final int MAX_USERNAMELENGTH = 15;

	/**
	 * Accepts seats 0 to 3 only, so INVAIN_SEAT (-1) and seat 4 both fail.
	 */
	public static final boolean IsValidSeat(int seat) {
		return seat >= 0 && seat < 4;
	}

	/**
	 * 以GBK编码把字符串写入定长字节数组，多余部分补0
	 */
	public static final void string2Byte(String s, byte[] data) {
		// Zeroing the buffer first leaves every byte past the copied text at 0. Writing "ab" into
		// four bytes gives a, b, 0, 0.
		Arrays.fill(data, (byte) 0);
		try {
			// If getBytes throws, the exception is printed and the buffer stays all zeros.
			byte[] array = s.getBytes("GBK");
			// Text longer than the buffer is cut at the buffer length. In that case no zero byte
			// is left at the end, and a two-byte GBK character may be split.
			int len = Math.min(array.length, data.length);
			System.arraycopy(array, 0, data, 0, len);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 以GBK编码读取以0结尾的字符串
	 */
	public static final String getString(byte[] data) {
		// If the buffer has no zero byte, the whole array is decoded.
		int size = data.length;
		for (int i = 0; i < data.length; i++) {
			if (data[i] == 0) {
				size = i;
				break;
			}
		}
		// The result stays null only when decoding throws.
		String s = null;
		try {
			s = new String(data, 0, size, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Counts bytes up to the first zero, not characters. Two Chinese characters in GBK take four
	 * bytes.
	 */
	public static final int getStringLen(byte[] data) {
		int size = data.length;
		for (int i = 0; i < data.length; i++) {
			if (data[i] == 0) {
				size = i;
				break;
			}
		}
		return size;
	}

	/**
	 * 2到4个字符且全部不是拉丁字符时视为中文名
	 */
	public static boolean isAChineseName(String username) {
		boolean ret = false;
		// Names of 2 to 4 characters go on to the scan; any other length, or null, gives false.
		if (username != null && username.length() >= 2 && username.length() <= 4) {
			for (int i = 0; i < username.length(); i++) {
				// Any character at or below U+0100 rejects the name, so "ab" fails while a
				// two-character Chinese name passes.
				if (username.charAt(i) <= '\u0100') {
					return ret;
				}
			}
			return true;
		}
		return ret;
	}

	public static boolean isAPhoneNum(String username) {
		boolean ret = false;
		// Requires exactly eleven characters, each an ASCII digit from '0' to '9'.
		if (username != null && username.length() == 11) {
			// Checks from the last character back to the first and stops at the first non-digit.
			for (int i = 10; i >= 0; i--) {
				char c = username.charAt(i);
				if (c < '0' || c > '9') {
					return ret;
				}
			}
			return true;
		}
		return ret;
	}
}
