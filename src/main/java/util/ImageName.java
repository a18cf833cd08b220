/*
 * Lookup tables that map game values to ResManager image ids, and helpers that map scores to rank
 * indices. A card key adds a suit base from one table to a rank offset from another, and Num 15
 * and 16 return fixed ids. Rank lookups scan the threshold tables from the top down.
 */
package util;

import torroRix.TCARD;

public class ImageName{
	/**
	 * Each entry pairs two image ids.
	 */
	public static final int[][] sortButtonIDs = {{27,183},{26,183},{25,183}}; 
	//手牌剩余X手
	public static final int[] handPokeCountNumber = {86,87,88,89,90,91,92,93,94,95,108,109};
	//失败的积分动画
	public static final int[] loseScoreAnimationNumber = {76,77,78,79,80,81,82,83,84,85,108,109};
	//提升等级分数的语
	public static final int[] commonNumbers = {98,99,100,101,102,103,104,105,106,107,108,109};
	//房间中使用的积分数字
	public static final int[] roomJifenNumbers = {279,280,281,282,283,284,285,286,287,288,108,290};
	
	//关卡头像id
	public static final int[] GameLevelIDs = {224,224,224,225,226,227,228,229,230,231,232,234,236,235,233};
	
	//宝箱分数动画id
	public static final int[] eggAnimArray = {153,154};
	
	//宝箱静态id
	public static final int[] eggSaticArray = {151,150,152,150};
	
	//图片手牌数字id
	private final static int[] cardNumID = { -1, -1, 0, 1, 2, 3, 4, 5, 6, 7, -1, 9, 11, 10, 8 };
	/**
	 * The small-card tables hold the same values as the large ones, so both key methods give equal
	 * ids for the same card.
	 */
	private final static int[] smallCardNumID = { -1, -1, 0, 1, 2, 3, 4, 5, 6, 7, -1, 9, 11, 10, 8 };

	//大王小王 0,1,2,3红桃
	private final static int cardColorID[] = { -1, 199, 186, 212, 238 };
	//大王小王 0,1,2,3红桃
	private final static int smallCardColorID[] = { -1, 199, 186, 212, 238 };

	/** 获得牌的图素ID */
	public static final int getCardKey(TCARD card) {

		if (card.Num == 15) {
			return 251;

		} else if (card.Num == 16) {

			return 250;
		} else {
			// Example: Color 1 with Num 2 gives 199 + 0 = 199; Color 3 with Num 14 gives 212 + 8 =
			// 220.
			return ImageName.cardColorID[card.Color]
					+ ImageName.cardNumID[card.Num];
		}

	}

	/** 获得小牌的图素ID */
	public static final int getSmallCardKey(TCARD card) {

		if (card.Num == 15) {
			return 251;

		} else if (card.Num == 16) {

			return 250;
		} else {
			return ImageName.smallCardColorID[card.Color]
					+ ImageName.smallCardNumID[card.Num];
		}
	}
	
	/** 获得小牌的图素ID */
	public static final int getSmallCardKey(int Color,int Num) {

		if (Num == 15) {
			return 251;

		} else if (Num == 16) {

			return 250;
		} else {
			return ImageName.smallCardColorID[Color]
					+ ImageName.smallCardNumID[Num];
		}
	}

	//称号经验级别
	public static final int titleExperence[] = { 0x80000000, 10, 100, 200, 500, 1000,
												 2000, 5000, 10000, 50000, 100000 };
	/**
	 * 获得等级级别(从0开始)
	 */
	public static final int getScoreRankLevel(long experence) {
		// Index 0 (Integer.MIN_VALUE) is never tested and serves as the default. For example, 150
		// first matches 100 at index 2, and 5 gives 0.
		int rank = 0;
		for (int i = titleExperence.length - 1; i > 0; i--) {
			if (experence >= titleExperence[i]) {
				rank = i;
				break;
			}
		}
		return rank;
	}
	
	//称号魅力级别
	public static final int charmLevels[] = {0x80000000, -1000, 1, 101, 501, 2001, 5001,
											 10001, 20001, 50001};

	/**
	 * 获得等级级别(从0开始)
	 */
	public static final int getCharmRankLevel(long charm) {
		// Same scan over charmLevels: charm -500 gives 1, 0 gives 1, and 1 gives 2.
		int rank = 0;
		for (int i = charmLevels.length - 1; i > 0; i--) {
			if (charm >= charmLevels[i]) {
				rank = i;
				break;
			}
		}
		return rank;
	}
	//证据json字符串的关键字
	public static final String zhengjuIndex[]={"0","1","2","3","4","5","6","7","8","9","10","J","Q","K","A"};
}
