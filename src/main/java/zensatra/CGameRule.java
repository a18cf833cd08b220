/*
 * Card rules for a two-deck game in which one designated special card may stand in for other
 * ranks: byte encoding, ranking, sorting, dealing, recognizing play patterns and comparing plays.
 * Init must run first, because the rank and pattern code reads m_iSpecialCard and writes into the
 * elements of m_iTempBaseCard. CompareCard, and through it CanOutCard, calls GetCardModel once for
 * each hand, and GetCardModel tries the Is* pattern checks in turn. Each successful check writes
 * its substituted cards, pattern number and high index into the static m_iTemp* fields, so those
 * fields describe whichever check succeeded last. Several checks also sort the caller's array in
 * place with SortCardBySize, which ranks cards by GetCardIndex.
 */
package zensatra;

import torroRix.TCARD;
import torroRix.TMoveCard;

import java.util.Arrays;

import library.util.SystemUtil;

import util.MutableInt;

/**
 * Every member except CheckCard is static, so the special card and the m_iTemp* result fields are
 * shared by all callers of the class.
 */
public class CGameRule {
	/**
	 * A card whose exact Color and Num match this one is treated as special: pattern checks may
	 * give it another Num, and GetCardIndex ranks any card sharing its Num at 15. Init only
	 * allocates it; its value is set from outside.
	 */
	public static TCARD m_iSpecialCard;
	/**
	 * Holds the substituted cards of the most recent successful pattern check, or of the second
	 * hand in CompareCard.
	 */
	public static TCARD[] m_iTempBaseCard;
	/**
	 * Number of valid entries in m_iTempBaseCard.
	 */
	public static int m_iTempBaseCardCount;
	/**
	 * Pattern number of that record, using the values 1 to 11 that GetCardModel returns.
	 */
	public static int m_iTempCardModel;
	/**
	 * High index of that record; for runs it is the top Num of the window, and for other patterns
	 * it is a GetCardIndex value.
	 */
	public static int m_iTempCardIndex;
	//-------------------------------------------------------------------------------
	public static final void   Init( )
	{
		// Allocation happens only while a field is null, so repeated calls keep an existing
		// special card and the recorded cards.
		if (m_iSpecialCard == null)
			m_iSpecialCard = new TCARD();
		if (m_iTempBaseCard == null)
		{
			// 27 slots, the same bound that the scratch arrays in the other methods use.
			m_iTempBaseCard = new TCARD[27];
			for (int i = 0; i < 27; i++)
				m_iTempBaseCard[i] = new TCARD();
		}
	}
	//------------------------------------------------------------------------------- 
	public static final boolean isCardsTheSame( TCARD[] aCard1, int aCard1Count, TCARD[] aCard2, int aCard2Count )
	{
		// Compares the two hands as multisets: both are encoded with CardToByte, sorted, then
		// compared slot by slot, so card order does not matter. Example: [spade 3, heart 9] and
		// [heart 9, spade 3] both sort to codes 2 and 21 and match. Unequal counts or an empty
		// hand give false, and a card that CardToByte rejects leaves 0 in its slot.
		boolean bResult = false;
		//判断是否相同
		if( aCard1Count != aCard2Count || aCard1Count == 0 )
			return bResult;
		
		//临时个数
		byte[] iTempCard1 = new byte[aCard1Count];
		byte[] iTempCard2 = new byte[aCard2Count];
		//转为普通数据类型
		CardToByte(aCard1, iTempCard1, aCard1Count);
		CardToByte(aCard2, iTempCard2, aCard2Count);
		//排序
		Arrays.sort(iTempCard1);
		Arrays.sort(iTempCard2);
		
		for( int i = 0; i < aCard1Count; i++ )
		{
			if( iTempCard1[i] != iTempCard2[i] )
				return bResult;
		}
		bResult = true;
		return bResult;
	}
	//-------------------------------------------------------------------------------
	//牌值不合法时返回true
	public static final boolean   IsValidCard( TCARD aCard )
	{
		// True means out of range and false means usable: Color must lie in 0..4 and Num in 0..16
		// for the card to pass.
		if( aCard.Color < 0 || aCard.Color > 4     ||
			aCard.Num   < 0 || aCard.Num   > 16 )
			return true;
		else
			return false;
	}
	//-------------------------------------------------------------------------------
	public static final byte CardToByte( TCARD Card )
	{
		// Color 0 cards with Num 0, 16 and 15 map to 55, 54 and 53; suited cards map to
		// (Color-1)*13 + Num-1, so spade 2 (Color 1, Num 2) is 1 and a Color 4 ace (Num 14) is 52.
		// Out-of-range cards give -1.
		byte iResult = -1;
		//效验输入数据的合法性
		if( IsValidCard( Card ) )
			return iResult;
		
		//是否是大小王
		if( Card.Color == 0 && Card.Num == 0 )
			iResult = 55;
		//是否是大小王
		else if( Card.Color == 0 && Card.Num == 16 )
			iResult = 54;
		else if( Card.Color == 0 && Card.Num == 15 )
			iResult = 53;
		else
			iResult = (byte)( ( ( Card.Color - 1 ) * 13 ) + Card.Num - 1 );
		
		return iResult;
	}
	//-------------------------------------------------------------------------------
	public static final boolean   CardToByte( TCARD[] Card, byte[] bytes, int nCount )
	{
		// A card that encodes to -1 is skipped, so its slot keeps whatever it held before; the
		// result is true in every case.
		for( int i = 0; i < nCount; i++ )
		{
			byte iTempC = CardToByte( Card[i] );
			if (iTempC != -1) 
				bytes[i] = iTempC;
		}
		return true; 
	}
	
	//-------------------------------------------------------------------------------
	public static final boolean ByteToMoveCard(byte value, TMoveCard Card) {
		// Decodes CardToByte codes: 1..13 give Color 1 with Num value+1, 14..26 give Color 2,
		// 27..39 Color 3 and 40..52 Color 4, while 53, 54 and 55 give the Color 0 cards with Num
		// 15, 16 and 0. Example: 26 gives Color 2 and Num 26-13+1 = 14. Codes of 0 or less, or
		// above 55, return false without writing.
		boolean iResult = true;
		//效验输入数据的合法性
		if ( value<=0 || value > 55 )
		    return false;
		if ( value==55 )
		{
			Card.Color = 0;
			Card.Num   = 0;
		}
		else if ( value == 54 )
		{
		    Card.Color = 0;
		    Card.Num   = 16;
		}
		else if( value == 53 )
		{
		    Card.Color = 0;
		    Card.Num   = 15;
		}
		else if( value <= 13 )//黑桃
		{
		    Card.Num   = (byte) (value+1);
		    Card.Color = 1;
		}
		else if( value>13 && value <= 26 )//红桃
		{
		    Card.Num = (byte) (value-13+1);
		    Card.Color = 2;
		}
		else if( value > 26 && value <= 39 )//梅花
		{
		    Card.Num   = (byte) ( value - 26 + 1 );
		    Card.Color = 3;
		}
		else if( value>39 && value <= 52 )//方块
		{
		    Card.Num   = (byte) ( value - 39 + 1 );
		    Card.Color = 4;
		}
		//只有55时返回true
		if( value != 55 )
			iResult = false;
		// True is returned only for 55; every other accepted code fills Card but still returns
		// false, so false does not mean Card was left untouched.
		return iResult;
	}
	
	public static final boolean   ByteToCard( byte value, TCARD Card )
	{
		// Same decoding as ByteToMoveCard, and it also clears Choose on the card it writes.
		boolean iResult = true;
		//效验输入数据的合法性
		if( value <= 0 || value > 55 )
		    return false;

		if( value==55 )
		{
		    Card.Color = 0;
		    Card.Num   = 0;
		    Card.Choose = false;
		}
		else if( value == 54 )
		{
		    Card.Color = 0;
		    Card.Num   = 16;
		    Card.Choose = false;
		}
		else if( value == 53 )
		{
		    Card.Color = 0;
		    Card.Num   = 15;
		    Card.Choose = false;
		}
		else if( value <= 13 )//黑桃
		{
		    Card.Num   = (byte) (value+1);
		    Card.Color = 1;
		    Card.Choose = false;
		}
		else if( value>13 && value <= 26 )//红桃
		{
		    Card.Num = (byte) (value-13+1);
		    Card.Color = 2;
		    Card.Choose = false;
		}
		else if( value > 26 && value <= 39 )//梅花
		{
		    Card.Num   = (byte) ( value - 26 + 1 );
		    Card.Color = 3;
		    Card.Choose = false;
		}
		else if( value>39 && value <= 52 )//方块
		{
		    Card.Num   = (byte) ( value - 39 + 1 );
		    Card.Color = 4;
		    Card.Choose = false;
		}
		//只有55时返回true
		if( value != 55 )
			iResult = false;
		// As in ByteToMoveCard, only code 55 yields true.
		return iResult;
	}
	
	public static final boolean   ByteToCard( byte[] bytes, TCARD[] Card, int nCount )
	{
		// Decodes nCount codes into matching slots; the per-card results are ignored, so an
		// invalid code leaves its card unchanged.
		for( int i = 0; i < nCount; i++ )
			ByteToCard( bytes[i], Card[i] );
		return true;
	}
	
	//-------------------------------------------------------------------------------
	public static final TCARD GetMaxCard( TCARD[] aCard, int nCount )
	{
		// The last card seeds the search, so nCount must be at least 1. A card replaces the
		// current maximum only when its GetCardIndex is strictly higher and it is not the exact
		// special card, so ties keep the earlier pick, and a special seed stays unless something
		// outranks it.
		TCARD iMaxCard = aCard[ nCount - 1 ];
		for( int i = 0; i < nCount; i++ )
		{
			//癞子不作为最大牌
			if( GetCardIndex( aCard[i] ) > GetCardIndex( iMaxCard ) )
				if( !(aCard[i].Color == m_iSpecialCard.Color && aCard[i].Num == m_iSpecialCard.Num) )
					iMaxCard = aCard[i];
		}
		return (iMaxCard);
	}
	//-------------------------------------------------------------------------------
	public static final byte GetCardIndex( TCARD Card )
	{
		// This rank drives every sort and comparison here. Out-of-range cards rank 0, Num 16 ranks
		// 17 and Num 15 ranks 16, any card sharing the special card's Num ranks 15 whatever its
		// Color, an ace (Num 14) ranks 14, and the rest rank as their Num. Example: with a special
		// Num of 5, a club 5 ranks 15, above an ace but below both jokers.
		byte iIndex = 16;
		//效验输入数据的合法性
		if( IsValidCard( Card ) )	iIndex = 0;
		else if( Card.Num == 16 )	iIndex = 17;				//大小王排序在最大值之后
		else if( Card.Num == 15 )	iIndex = 16;				//大小王排序在最大值之后
		//与癞子同值的牌移到A的下标之后
		else if( Card.Num == m_iSpecialCard.Num )	iIndex = 15;
		//A在当前癞子和K中间
		else if( Card.Num == 14 )iIndex = 14;
		else
			iIndex = Card.Num;
		return iIndex;
	}
	//-------------------------------------------------------------------------------
	//冒泡排序法
	public static final boolean SortCardBySize(TCARD[] Card, int nCount) {
		// Sorts descending in place: higher GetCardIndex first, then higher Color within a rank.
		// For rank 15 the iSort table orders suits instead, so Color 3 comes first, then 4, 2 and
		// 1.
		boolean iIsExchange;
		TCARD aCard;
		int[] iSort = new int[5];
		iSort[1] = 1;//其中黑桃为1
		iSort[2] = 2;//红桃为2
		iSort[3] = 4;//梅花为4
		iSort[4] = 3;//方块为3 这样保证在比较时数字都是从小到大
		// Passes repeat until a pass makes no swap; iIsExchange set to false records that a swap
		// happened.
		do {
			iIsExchange = true;
			for( int i = 0; i < nCount - 1; i++ )
				//先按数字排序
				if( GetCardIndex(Card[i]) < GetCardIndex(Card[i+1]) ||
					//数字相同时按颜色排序
					( GetCardIndex(Card[i]) == GetCardIndex(Card[i+1]) && GetCardIndex(Card[i]) != 15 && Card[i].Color < Card[i+1].Color ) ||
					//与癞子同值的牌特殊处理
					( GetCardIndex(Card[i]) == GetCardIndex(Card[i+1]) && GetCardIndex(Card[i]) == 15 && iSort[Card[i].Color] < iSort[Card[i+1].Color] ) )
				{
					iIsExchange = false;
					aCard = Card[i];
					Card[i] = Card[i+1];
					Card[i+1] = aCard;
				}
		} while( iIsExchange == false );
		//按癞子移动位置排序
		for( int i = 0; i < nCount - 1; i++ )
		for( int j = nCount - 1; j > i; j-- )
			if( ( Card[j].Num == m_iSpecialCard.Num && Card[j].Color == m_iSpecialCard.Color ) &&
				( Card[j - 1].Num != m_iSpecialCard.Num || Card[j - 1].Color != m_iSpecialCard.Color ) )
			{
					// This second pass moves each exact special card one step left past every
					// non-special neighbour, so once it ends all exact special cards lead the
					// array, keeping their relative order.
					TCARD iTempCard = Card[j];
					Card[j] = Card[j - 1];
					Card[j - 1] = iTempCard;
			}
		return true;
	}
	
	//-------------------------------------------------------------------------------
	//冒泡排序法
	public static final boolean   SortCardByCount( TCARD[] Card, int nCount )
	{
		// Runs the same descending size sort as SortCardBySize, then regroups the cards by how
		// many share each rank.
		boolean IsExchange;
		TCARD aCard;
		int[] iSort = new int[ 5 ];
		iSort[ 1 ] = 1;//其中黑桃为1
		iSort[ 2 ] = 2;//红桃为2
		iSort[ 3 ] = 4;//梅花为4
		iSort[ 4 ] = 3;//方块为3 这样保证在比较时数字都是从小到大
		do
		{
			IsExchange = true;
			for( int i = 0; i < nCount - 1; i++ )
				//先按数字排序
				if( GetCardIndex( Card[ i ])  < GetCardIndex( Card[ i + 1 ])   ||
				//数字相同时按颜色排序
				( GetCardIndex( Card[i] ) == GetCardIndex( Card[i + 1] ) && GetCardIndex( Card[ i ] ) != 15 && Card[ i ].Color < Card[ i + 1 ].Color ) ||
				//与癞子同值的牌特殊处理
				( GetCardIndex( Card[ i ] ) == GetCardIndex( Card[ i+1 ] ) && GetCardIndex( Card[ i] ) == 15 && iSort[Card[i].Color] < iSort[Card[i + 1].Color] ) )
			{
				IsExchange = false;
				aCard = Card[ i ];
				Card[ i ] = Card[ i + 1 ];
				Card[ i + 1 ] = aCard;
			}
		} while( IsExchange == false );
		
		//数量统计
		int[] iCardIndex = new int[ 18 ];
		// Output buffer, so this method handles at most 27 cards.
		TCARD[] iTempCard = TCARD.createCardArray(27);
		int	  iPos = 0;
		// The removal of special cards below shrinks nCount, but the final copy must write back
		// every card, so the original count is kept here.
		int _saveCount = nCount;
		//先将癞子取走
		for( int i = 0; i < nCount; i++ )
		{
			// Exact special cards are copied out first. The rest of the array shifts left by
			// value, nCount drops, and i steps back so that the card shifted into slot i is also
			// checked. Every other card is tallied by GetCardIndex.
			if( Card[ i ].Num == m_iSpecialCard.Num && Card[ i ].Color == m_iSpecialCard.Color )
			{
				iTempCard[ iPos ].Num  = Card[ i ].Num;
				iTempCard[ iPos ].Choose = Card[ i ].Choose;
				iTempCard[ iPos ].Color  = Card[ i ].Color;
				iPos++;
				//将后面的全部前移
				for( int j = i; j < nCount - 1; j++ )
				{
					Card[ j ].Num = Card[ j + 1 ].Num;
					Card[ j ].Choose = Card[ j + 1 ].Choose;
					Card[ j ].Color = Card[ j + 1 ].Color;
				}
				nCount--;
				i--;
			}
			else
			{
				iCardIndex[ GetCardIndex( Card[ i ] ) ]++;
			}
		}

		//先将大小王拿下来
		for( int i = 0; i < nCount; i++ )
		if( Card[ i ].Num == 16 || Card[ i ].Num == 15 )
		{
			// Jokers come next. They stay in Card, but the rank loop below stops at 15, so they
			// are not copied a second time.
			iTempCard[ iPos ].Num = ( Card[ i ].Num );
			iTempCard[ iPos ].Choose = ( Card[ i ].Choose );
			iTempCard[ iPos ].Color = ( Card[ i ].Color );
			iPos++;
		}
		//开始拿牌
		for( int i = 8; i > 0; i-- )
		for( int j = 15; j > 1; j-- )
		{
			// Count runs from 8, the most copies of one Num in the two decks RandCard builds, down
			// to 1, and rank runs from 15 down to 2. Larger groups therefore come first, and
			// higher ranks first among equal sizes. The earlier sort keeps each rank adjacent, so
			// copying i cards from the first match k takes the whole group. Example: 9,9,9,5,5,K
			// becomes 9,9,9 then 5,5 then K.
			if( iCardIndex[j] == i )
				for( int k = 0; k < nCount; k++ )
					//哪个牌有这个数量就将这个数量的牌都复制到新数组
					if( GetCardIndex(Card[k]) == j )
					{
						TCARD.copyCardArray(Card, k, iTempCard, iPos, i);
						iPos += i;	
						break;
					}
		}
		
		//将排好序的数组复制
		TCARD.copyCardArray(iTempCard, 0, Card, 0, _saveCount);
		return true;
	}
	//-------------------------------------------------------------------------------
	//冒泡排序法
	public static final boolean   SortCardByColor( TCARD[] Card, int nCount )
	{
		// First sorts by Color descending, with Num descending inside a suit. Later passes then
		// bubble Num 15 cards to the front, Num 16 cards ahead of those, and exact special cards
		// ahead of everything. Each pass must follow the earlier ones so that its own cards end up
		// first, which gives: special cards, big jokers, small jokers, then Color 4 down to Color
		// 1.
		TCARD iCtemp;
		//先按照花色排序
		for( int i = 0; i < nCount - 1; i++ )
		for( int j = nCount - 1; j > i; j-- )
			if( Card[j].Color > Card[j - 1].Color || ( Card[j].Color == Card[j - 1].Color && Card[j].Num > Card[j-1].Num ) )
			{
				iCtemp = Card[j];
				Card[j] = Card[j-1];
				Card[j-1] = iCtemp;
			}

		//将大小王移到前面
		for( int i = 0; i < nCount - 1; i++ )
		for( int j = nCount - 1; j > i; j-- )
			if( Card[j].Num == 15 )
			{
				iCtemp = Card[j];
				Card[j] = Card[j-1];
				Card[j-1] = iCtemp;
			}

		for( int i = 0; i < nCount - 1; i++ )
		for( int j = nCount - 1; j > i; j-- )
			if( Card[j].Num == 16 )
			{
				iCtemp = Card[j];
				Card[j] = Card[j-1];
				Card[j-1] = iCtemp;
			}

		for( int i = 0; i < nCount - 1; i++ )
		for( int j = nCount - 1; j > i; j-- )
			//将癞子全部放到最前面
			if(Card[j].Num == m_iSpecialCard.Num && Card[j].Color == m_iSpecialCard.Color)
			{
				iCtemp = Card[j];
				Card[j] = Card[j-1];
				Card[j-1] = iCtemp;
			}
		return true;
	}
	//-------------------------------------------------------------------------------
	private static final boolean MakeCard( TCARD[] Card, int offset, int nCount )
	{
		// Writes one 54-card deck starting at offset: Num 2..14 in each of Color 1..4, ordered by
		// Num then Color, followed by Num 15 and Num 16 with Color 0. Any nCount other than 54
		// writes nothing and returns false. Slots offset through offset+53 must already hold
		// cards.
		boolean bResult = false;
		//效验所要求的个数是否满足构造要求
		int Card_TotalNum = 54; 
		if( nCount == Card_TotalNum )
		{
			int iPos = 0;
			for( int Num = 2; Num <= 14; Num++ )
			{
				for( int Color = 1; Color <= 4; Color++ )
				{
					Card[offset+iPos].Num = (byte) Num;
					Card[offset+iPos].Color = (byte) Color;
					Card[offset+iPos].Choose = false;
					iPos++;
				}
			}

			//放置小王
			Card[offset+iPos].Num = 15;
			Card[offset+iPos].Color = 0;
			Card[offset+iPos].Choose = false;
			iPos++;
			//放置大王
			Card[offset+iPos].Num = 16;
			Card[offset+iPos].Color = 0;
			Card[offset+iPos].Choose = false;
			iPos++;
			
			bResult = true;
		}
		return bResult;
	}
	//-------------------------------------------------------------------------------------------
	public static final boolean   RandCard( TCARD[] Card, int nCount )
	{
		// Fills slots 0..53 and 54..107 with two decks, so Card needs at least 108 existing
		// elements; it then shuffles them with 1000 random swaps.
		MakeCard( Card, 0, 54 );
		//1、2两付牌
		MakeCard( Card, 54, 54 );
	
		for( int i = 0; i < 1000; i++ )
		{
			// The mask keeps 0..4095 and the modulo maps that into 0..107. When m equals n, the
			// card is swapped with itself.
			int m = (int) (SystemUtil.randomLong() & 0xfff);
			m %= 108;
			int n = (int) (SystemUtil.randomLong() & 0xfff);
	        n %= 108;
	        TCARD temp = Card[m];
	        Card[m] = Card[n];
	        Card[n] = temp;
		}
		return true;
	}
	//-------------------------------------------------------------------------------------------
	//检测牌是否有癞子，并将癞子置为0 Color和0 Num
	public final boolean   CheckCard( TCARD[] Card, int nCount,
								TCARD[] RealCard,int nRealCount, TCARD SpecialCard )
	{
		// Works on copies, so neither input changes. It compares two counts matched by Num only:
		// how many RealCard entries no played card claims, and how many exact special cards were
		// played.
		boolean IsCanOut = false;
		TCARD[] TempCard  = TCARD.createCardArray(27);
		TCARD[] TempRealCard = TCARD.createCardArray(27);
		copyCardArray(Card, 0, TempCard, 0, nCount);
		copyCardArray(RealCard, 0, TempRealCard, 0, nRealCount);
		int nTempCount = nCount;
		int nTempRealCount = nRealCount;
		int SpecialCardCount = 0;
		int RealSpecialCardCount = 0;
		
		//将特殊牌的数目个数统计出来，统一变为0 Color和0 Num
		for( int i = 0; i < nTempCount; i++ )
			if( TempCard[i].Color == SpecialCard.Color && TempCard[i].Num == SpecialCard.Num )
			{
				// Each played special card becomes Color 0, Num 0 and is counted.
				TempCard[i].Color = 0;
				TempCard[i].Num   = 0;
				TempCard[i].Choose  = false;
				SpecialCardCount++;
			}
		//将出的牌和桌面上的手牌对应，相同的牌值都赋值为0 Color和0 Num
		for( int i = 0; i < nTempCount; i++ )
			for( int j = 0; j < nTempRealCount; j++ )
				if( TempCard[i].Num == TempRealCard[j].Num )
				{
					// Every played card, including those blanked above, clears at most one
					// RealCard entry: the first whose Num matches. Colors are ignored.
					TempRealCard[j].Color = 0;
					TempRealCard[j].Num   = 0;
					TempRealCard[j].Choose  = false;
					break;
				}
				
		//统计桌面上的牌癞子真的的个数
		for( int i = 0; i < nTempRealCount; i++ )
		{
			// Entries still nonzero are the ones no played card claimed. Example: played [7, 7,
			// special] against real [7, 7, 9]: both 7s are claimed and the 9 is left, so 1 equals
			// 1 and the result is true.
			if( TempRealCard[i].Num != 0 )
				RealSpecialCardCount++; 
		}
		
		//如果桌面上的癞子数目和手中的癞子数目相同则说明出的牌中的癞子在桌面上都有 
		if( RealSpecialCardCount == SpecialCardCount )
			IsCanOut = true;
		return IsCanOut;
	}
	
	//-------------------------------------------------------------------------------------------
	//判断这手牌能否出或者是是否对方出的牌
	public static final boolean   CanOutCard( TCARD[] OutCard, int nOutCount,TCARD[] BaseCard, int nBaseCount )
	{
		// True when OutCard beats BaseCard, since CompareCard(Base, Out) reports whether Base
		// holds. Example: base single 10 against out single ace: both are pattern 1, index 14
		// exceeds 10, CompareCard returns false, so the ace may be played. The out hand's reading
		// is left in the m_iTemp* fields.
		return !CompareCard( BaseCard, nBaseCount, OutCard, nOutCount );
	}
	
	//-------------------------------------------------------------------------------------------
	//前者 >= 后者，返回true
	public static final boolean   CompareCard( TCARD[] FirstCard, int nFirstCount,TCARD[] SecondCard, int nSecondCount )
	{
		// Returns true when SecondCard does not beat FirstCard. The second hand is classified with
		// the first hand's pattern as priority, so a hand that fits several patterns is read as
		// the same pattern where possible. Patterns 8 to 11 act as bombs.
		int iFirstModel;
		int iSecondModel;
		MutableInt iFirstIndex= new MutableInt();
		MutableInt iSecondIndex = new MutableInt();
		//整理牌的型
		TCARD[] iFirstRealCard = new TCARD[ 27 ];
		TCARD[] iSecondRealCard = new TCARD[ 27 ];
		for (int i=0; i<27; i++)
		{
			iFirstRealCard[i] = new TCARD();
			iSecondRealCard[i] = new TCARD();
		}
		
		//默认两个索引都为0
		iFirstIndex.value = 0;
		iSecondIndex.value = 0;
		
		// Priority 0 matches no case, so the first hand is classified by the full chain.
		iFirstModel = GetCardModel( FirstCard, nFirstCount, iFirstRealCard, 0, iFirstIndex);
		iSecondModel = GetCardModel( SecondCard, nSecondCount, iSecondRealCard, iFirstModel, iSecondIndex );
		// A second hand that forms no pattern cannot beat anything, so the result is true.
		if( iSecondModel != 0 )
		{
			// Records the second hand's reading in the shared fields, using the second hand's card
			// count.
			for( int i = 0; i < 27; i++ )
				TCARD.copy(m_iTempBaseCard[i], iSecondRealCard[i]);//之后判断必须使用SecondCard之后此时才能生效
			m_iTempBaseCardCount = nSecondCount;
			m_iTempCardModel = iSecondModel;
			m_iTempCardIndex = iSecondIndex.value;
			
			//两者牌型不相同
			if( iFirstModel != iSecondModel )
			{
				//第二个为普通牌
				if( iSecondModel < 8 )
					return true;
				else//第二个为炸弹的情况
					if( iSecondModel <= iFirstModel)
						return true;
					// Reached when the patterns differ and the second hand is a bomb with a higher
					// pattern number. A non-bomb second hand never beats a different pattern.
					// Example: first 8, second 9 gives 9 <= 8 false, so the flush run wins.
					return false;
			}
			else
			{
				//这里是两者牌型相同的情况 ----1、单连对单连三连五连这样一般的牌相互比较
				if( iFirstModel < 8 )
				{
					// Same non-bomb pattern: the second hand wins only with a strictly higher
					// index, so equal indexes keep the first.
					if( iSecondIndex.value <= iFirstIndex.value )
						return true;
					else
						return false;
				}
				else//两者都为炸弹
				{
					// For patterns 8 and 10, the bomb with more cards wins, and equal sizes fall
					// back to index. Pattern 9 compares index only. Example: five 3s against four
					// aces: counts differ and 4 <= 5, so true and the aces lose.
					if( iFirstModel == 8 )
					{
						if( nFirstCount == nSecondCount )
						{
							//个数相同时比较大小
							if( iSecondIndex.value <= iFirstIndex.value )
								return true;
							else
								return false;
						}
						else
						{
							//个数不同时个数多的大
							if( nSecondCount <= nFirstCount )
								return true;
							else
								return false;
						}
					}
					else if( iFirstModel == 9 )
						//必须相等而且是大的情况下才可以
						if( iSecondIndex.value <= iFirstIndex.value )
						return true;
						else
						return false;
					else if( iFirstModel == 10 )
					{
						//个数相同时比较大小
						if( nFirstCount == nSecondCount )
						{
							// Equal-size pattern 10 bombs tie-break on index just like pattern 8.
							if( iSecondIndex.value <= iFirstIndex.value )
								return true;
							else
								return false;
						}
						else
						{
							//个数不同时个数多的大
							if( nSecondCount <= nFirstCount )
								return true;
							else
								return false;
						}
					}
				}
			}
		}
		else
			return true;
		// Reached only when both hands are pattern 11, which no branch above handles.
		return false;
	}
	
	//-------------------------------------------------------------------------------------------
	/*
	//函数名：GetCardModel
	//描  述：得到牌型
	//输  入： Card       牌值
	nCount     张数
	PriModel   要构成的型
	输  出： RealNum   实际根据癞子转换之后的值
	iMaxIndex  最大值
	返回值：     0       不构成任何牌型
	……其他为具体的牌型
	*/
	public static final int GetCardModel( TCARD[] Card, int nCount, TCARD[] iRealCard, int ePriModel, MutableInt iMaxIndex)
	{
		// Tries the ePriModel check first. If that fails, a chain tests 11, 10, 9, 8, then 6, 5,
		// 4, 7, 3, 2, 1, and the first match wins; 0 means no match. Order matters when a hand
		// fits several checks. Checks that sort Card reorder the caller's array even when they
		// fail.
		int model = 0;
		//清空实际牌值
		for( int index = 0; index < nCount; index++ )
			iRealCard[index].clear();
		
		//客户端提供的优先型
		switch( ePriModel )
		{
			// On success each case returns at once. On failure, break drops into the chain, which
			// tries that check again among the others.
			case 1  :
				{
					if( IsSingle( Card, nCount, iRealCard, iMaxIndex ) )
						return 1;
				}
				break;
			case 2  :
				{
					if( IsDouble( Card, nCount, iRealCard, iMaxIndex ) )
						return 2;
				}
				break;	
			case 3   :
				{
					if( IsThree( Card, nCount, iRealCard, iMaxIndex ) )
						return 3;
				}
				break;		
			case 4 :
				{
					if( IsSingleCon( Card, nCount, iRealCard, iMaxIndex ) )
						return 4;
				}
				break;	
			case 5 :
				{
					if( IsDoubleCon( Card, nCount, iRealCard, iMaxIndex ) )
						return 5;
				}
				break;	
			case 6 :
				{
					if( IsThreeCon( Card, nCount, iRealCard, iMaxIndex ) )
						return 6;
				}
				break;	
			case 7 :
				{
					if( IsThreeAndTwo( Card, nCount, iRealCard, iMaxIndex ) )
						return 7;
				}
				break;
			case 8    :
				{
					if( IsBomb( Card, nCount, iRealCard, iMaxIndex ) )
						return 8;
				}
				break;
			case 9      :
				{
					if( IsBombCon( Card, nCount, iRealCard, iMaxIndex ) )
						return 9;
				}
				break;
			case 10      :
				{
					if( IsBombBig( Card, nCount, iRealCard, iMaxIndex ) )
						return 10;
				}
				break;
			case 11       :
				{
					if( IsBomb4K( Card, nCount, iRealCard, iMaxIndex ) )
						return 11;
				}
				break;
		}
		//否则穷举
		if( IsBomb4K( Card, nCount, iRealCard, iMaxIndex ) )		model = 11;
		else if( IsBombBig( Card, nCount, iRealCard, iMaxIndex ) )		model = 10;
		else if( IsBombCon( Card, nCount, iRealCard, iMaxIndex ) )		model = 9;
		else if( IsBomb( Card, nCount, iRealCard, iMaxIndex ) )			model = 8;
		else if( IsThreeCon( Card, nCount, iRealCard, iMaxIndex ) )		model = 6;
		else if( IsDoubleCon( Card, nCount, iRealCard, iMaxIndex ) )	model = 5;
		else if( IsSingleCon( Card, nCount, iRealCard, iMaxIndex ) )	model = 4;
		else if( IsThreeAndTwo( Card, nCount, iRealCard, iMaxIndex ) )	model = 7;
		else if( IsThree( Card, nCount, iRealCard, iMaxIndex ) )		model = 3;
		else if( IsDouble( Card, nCount, iRealCard, iMaxIndex ) )		model = 2;
		else if( IsSingle( Card, nCount, iRealCard, iMaxIndex ) )		model = 1;
		// 0 means no pattern, and CompareCard treats a second hand of 0 as unable to beat.
		return model;
	}
	
	/*
	//函数名：IsSingle
	//描  述：判断是否是单张
	//说  明：此处癞子只能当其他牌用
	//输  入：Card 牌值
	nCount 张数
	输  出：RealNum    实际牌值数量
	iMaxIndex  大单的值
	返回值：true       单张
	false      不是单张
	*/
	public static final boolean IsSingle( TCARD[] Card, int nCount, TCARD[] iRealCard, MutableInt iMaxIndex )
	{
		// Exactly one card is a single, and its index is its GetCardIndex. A lone card sharing the
		// special Num ranks 15, and a big joker ranks 17.
		boolean IsCheckSucessed = false;
		for( int i = 0; i < nCount; i++ )
			iRealCard[i].clear();
		iMaxIndex.value = 0;
		if( nCount == 1 )
		{
			copyCardArray(Card, 0, iRealCard, 0, nCount);
			copyCardArray(iRealCard, 0, m_iTempBaseCard, 0, nCount);
			m_iTempBaseCardCount = nCount;
			//赋值大牌牌值
			iMaxIndex.value = GetCardIndex( iRealCard[0] ) ;
			m_iTempCardModel = 1;
			//赋值大牌牌值
			m_iTempCardIndex = iMaxIndex.value;
			IsCheckSucessed = true;
		}
		return IsCheckSucessed;
	}
	
	//------------------------------------------------------------------------------------------
	/*
	//函数名：IsDouble
	//描  述：判断是否是对子
	//说  明：此处癞子可代替牌型
	//输  入：Card 牌值
	nCount 张数
	输  出：RealNum    实际牌值数量
	iMaxIndex  大对子的值
	返回值：true       对子
	false      不是对子
	*/
	public static final boolean IsDouble( TCARD[] Card, int nCount, TCARD[] iRealCard, MutableInt iMaxIndex )
	{
		// The sort puts any special card into slot 0, so the test below only has to allow a
		// special card in front of the last card. The caller's array is reordered in place.
		boolean IsDouble = false;
		SortCardBySize(Card, nCount);
		for( int i = 0; i < nCount; i++ )
			iRealCard[i].clear();
		iMaxIndex.value = 0;
		// Two jokers make a pair only if both have the same Num; a joker with any other card
		// fails.
		if( nCount == 2 )
		{
			//大小王和单张不能构成对子
			if( ( Card[0].Num == 16 && Card[1].Num != 16 ) || 
				( Card[0].Num == 15 && Card[1].Num != 15 ) )
				return IsDouble;
			if( ( Card[1].Num == 16 && Card[0].Num != 16 ) || 
				( Card[1].Num == 15 && Card[0].Num != 15 ) )
				return IsDouble;

			// Passes when both Nums match or slot 0 is the exact special card. Example: special
			// heart 5 with [spade 9, heart 5] sorts to [heart 5, spade 9]; slot 0 is special, so
			// it passes, the real cards become two 9s, and the index is 9.
			for( int i = 0; i < nCount - 1; i++ )
				//判断相邻两个的数字是否相等  而且相邻两个不能是癞子 
				if( Card[i].Num != Card[nCount - 1].Num && 
					( Card[i].Num != m_iSpecialCard.Num || Card[i].Color != m_iSpecialCard.Color ) )
				return IsDouble;
			// Special cards take the Num of the last card but keep their own Color.
			copyCardArray(Card, 0, iRealCard, 0, nCount);
			//将癞子的数赋给牌型
			for( int i = 0; i < nCount; i++ )
			if( iRealCard[i].Num == m_iSpecialCard.Num && iRealCard[i].Color == m_iSpecialCard.Color )
				iRealCard[i].Num = Card[nCount - 1].Num;
			copyCardArray(iRealCard, 0, m_iTempBaseCard, 0, nCount);
			m_iTempBaseCardCount = nCount;
			//赋值大对子牌值
			iMaxIndex.value = GetCardIndex( iRealCard[0] );
			m_iTempCardModel = 2;
			//赋值大对子牌值
			m_iTempCardIndex = iMaxIndex.value;
			IsDouble = true;
		}
		return IsDouble;
	}
	
	//------------------------------------------------------------------------------------------
	/*
	//函数名：IsThree
	//描  述：判断是否是三张
	//说  明：此处癞子可代替牌型
	//输  入：Card 牌值
	nCount 张数
	输  出：RealNum    实际牌值数量
	iMaxIndex  大三张的值
	返回值：true       三张
	false      不是三张
	*/
	public static final boolean IsThree( TCARD[] Card, int nCount, TCARD[] iRealCard, MutableInt iMaxIndex )
	{
		// Uses the same approach as IsDouble for exactly three cards, with jokers refused
		// entirely. It sorts the caller's array.
		boolean IsThree = false;
		SortCardBySize( Card, nCount );
		for( int i = 0; i < nCount; i++ )
			iRealCard[i].clear();
		iMaxIndex.value = 0;
		if( nCount == 3 )
		{
			//大小王不能构成三张
			for( int i = 0; i < nCount; i++ )
				if( Card[i].Num == 16 || Card[i].Num == 15 )
					return IsThree;

			// Each card before the last must match the last card's Num or be special, so up to two
			// special cards can fill in. Example: special heart 5 with [club J, heart 5, spade J]
			// sorts to heart 5 first, then becomes three Js with index 11.
			for( int i = 0; i < nCount - 1; i++ )
				//判断相邻两个的数字是否相等  而且相邻两个不能是癞子 
				if( Card[i].Num != Card[nCount - 1].Num && 
					( Card[i].Num != m_iSpecialCard.Num || Card[i].Color != m_iSpecialCard.Color ) )
				return IsThree;
				
			copyCardArray(Card, 0, iRealCard, 0, nCount);
			//将癞子的数赋给牌型	
			for( int i = 0; i < nCount; i++ )
			if( iRealCard[i].Num == m_iSpecialCard.Num && iRealCard[i].Color == m_iSpecialCard.Color )
				iRealCard[i].Num = Card[nCount - 1].Num;
			copyCardArray(iRealCard, 0, m_iTempBaseCard, 0, nCount);
			m_iTempBaseCardCount = nCount;
			//赋值大三张牌值
			iMaxIndex.value = GetCardIndex( iRealCard[0] );
			m_iTempCardModel = 3;
			//赋值大三张牌值
			m_iTempCardIndex = iMaxIndex.value;
			IsThree = true;
		}
		return IsThree;
	}
	
	
	//------------------------------------------------------------------------------------------  
	/*
	//函数名：IsSingleCon
	//描  述：判断是否是顺子
	//说  明：此处癞子可代替牌型
	//输  入：Card 牌值
	nCount 张数
	输  出：RealNum    实际牌值数量
	iMaxIndex  大顺子的值
	返回值：true       顺子
	false      不是顺子
	*/
	public static final boolean IsSingleCon( TCARD[] Card, int nCount, TCARD[] iRealCard, MutableInt iMaxIndex )
	{
		// Five-card straight of mixed suits, with special cards filling gaps. Card itself is not
		// sorted.
		boolean IsSinCon = false;
		for( int i = 0; i < nCount; i++ )
			iRealCard[i].clear();
		iMaxIndex.value = 0;
		if( nCount == 5 )
		{
			//大小王不能构成顺子
			for( int i = 0; i < nCount; i++ )
				if( Card[i].Num == 16 || Card[i].Num == 15 )
					return IsSinCon;
			// A copy lets the suit test sort the cards without reordering the caller's array.
			TCARD[] iTempCard = new TCARD[27];
			for (int i=0; i<27; i++)
				iTempCard[i] = new TCARD();
			copyCardArray(Card, 0, iTempCard, 0, nCount);
			//拷贝出来的牌为了计算癞子按照大小进行排序
			SortCardBySize( iTempCard, nCount );
			// Cards 0..3 of the sorted copy are compared with the last card's Color. A regular
			// card of another Color breaks out. Reaching i == 3 without a break means all regular
			// cards share one suit, and that case is left to IsBombCon.
			for( int i = 0; i < nCount - 1; i++ )
			{
				//判断花色是否相同，癞子不参与判断
				if( iTempCard[i].Color != iTempCard[nCount - 1].Color && 
					( iTempCard[i].Num != m_iSpecialCard.Num || iTempCard[i].Color != m_iSpecialCard.Color ) )
					break;
					//如果花色全都相同则不能构成顺子
					if( i == nCount - 2 )
					return IsSinCon;
			}

			// Counts by Num rather than GetCardIndex, so a card sharing the special Num counts at
			// its own Num. An ace also counts at 1, so A-2-3-4-5 fits the window 5..1. Any Num
			// seen twice fails.
			int	 iCardIndex[] = new int[ 15 ];
			int iKingCount = 0;//需要人为的将其赋值为0 否则数值比较错乱
			//癞子个数
			for( int j = 0; j < nCount; j++ )
			if( Card[j].Color == m_iSpecialCard.Color && Card[j].Num == m_iSpecialCard.Num )
				iKingCount++;

			for( int j = 0; j < nCount; j++ )
			if( Card[j].Color != m_iSpecialCard.Color || Card[j].Num != m_iSpecialCard.Num )
				{
					iCardIndex[ Card[j].Num ]++;
				//A同时计入1的位置，用于构成A2345
					if( Card[j].Num == 14 )
						iCardIndex[1]++;
				}
			//牌型检测 保证都是1
			for( int j = 0; j < 15; j++ )
			if( iCardIndex[j] > 1 )
				return IsSinCon;
			// Tries tops from 14 down to 5 and counts the empty Nums in each five-wide window; the
			// first window the special cards can fill wins. Example: special heart 5 with s3 d4 h5
			// c6 s7 fills counts at 3, 4, 6 and 7. Windows topped 14..8 lack two or more, while
			// 7..3 lacks only 5, so the index is 7. With two special cards plus 10, J and Q, the
			// window 14..10 fits at once.
			for( int i = 14; i >= 5; i-- )
			{
				//检测每个癞子是否可以转后构成型--需要以每个牌值为最大值进行调整
				int iNeedKingNum = 0;
				{
					for( int j = i; j > i - 5; j--)
					if( iCardIndex[j] == 0 )
						iNeedKingNum++;
				}
				if( iNeedKingNum <= iKingCount )
				{
					// Special cards are handed out in array order to each missing Num, from the
					// top down. Spare special cards keep their Num, and no Color changes.
					copyCardArray(Card, 0, iRealCard, 0, nCount);
					// The index is the window's top Num, not a GetCardIndex rank.
					iMaxIndex.value = i;
					//将数目为0的牌值重新赋值到癞子上 i表示当前顺子的大值
					for( int j = i; j > i - 5; j--)
					if( iCardIndex[j] == 0 )
						for( int k = 0; k < nCount; k++ )
						{
							//找到可以赋值癞子的位置
							if( iRealCard[k].Num == m_iSpecialCard.Num && iRealCard[k].Color == m_iSpecialCard.Color )
							{
								iRealCard[k].Num = (byte) j;
								break;
							}
						}

					//重新按照牌值大小进行排序
					SortCardBySize( iRealCard, nCount );
					copyCardArray(iRealCard, 0, m_iTempBaseCard, 0, nCount);
					m_iTempBaseCardCount = nCount;
					m_iTempCardModel = 4;
					//赋值大顺子牌值
					m_iTempCardIndex = iMaxIndex.value;
					IsSinCon = true;
					break;
				}
			}
		}
		return IsSinCon;
	}
	
	//------------------------------------------------------------------------------------------
	/*
	//函数名：IsDoubleCon
	//描  述：判断是否是连对
	//说  明：此处癞子可代替牌型
	//输  入：Card 牌值
	nCount 张数
	输  出：RealNum    实际牌值数量
	iMaxIndex  大连对的值
	返回值：true       连对
	false      不是连对
	*/
	public static final boolean IsDoubleCon( TCARD[] Card, int nCount, TCARD[] iRealCard, MutableInt iMaxIndex )
	{
		// Three consecutive Nums with two cards each, six cards in all. There is no suit test,
		// jokers are refused, and Card is not sorted.
		boolean IsDouCon = false;
		for( int i = 0; i < nCount; i++ )
			iRealCard[i].clear();
		iMaxIndex.value = 0;
		if( nCount == 6 )
		{
			//大小王不能构成连对
			for( int i = 0; i < nCount; i++ )
				if( Card[i].Num == 16 || Card[i].Num == 15 )
					return IsDouCon;

			// Uses the same Num counting as IsSingleCon, including the ace at 1; a Num held three
			// or more times fails.
			int	 iCardIndex[] = new int[ 15 ];
			int iKingCount = 0;//需要人为的将其赋值为0 否则数值比较错乱
			//癞子个数
			for( int j = 0; j < nCount; j++ )
				if( Card[j].Color == m_iSpecialCard.Color && Card[j].Num == m_iSpecialCard.Num )
					iKingCount++;

			for( int j = 0; j < nCount; j++ )
				if( Card[j].Color != m_iSpecialCard.Color || Card[j].Num != m_iSpecialCard.Num )
				{
					iCardIndex[ Card[j].Num ]++;
					//A同时计入1的位置，用于构成A23
					if( Card[j].Num == 14 )
						iCardIndex[1]++;
				}
			//牌型检测 先确保连对每个牌值最多有2个
			for( int j = 0; j < 15; j++ )
			if( iCardIndex[j] > 2 )
				return IsDouCon;
			// Tries window tops from 14 down to 3. A Num with no card needs two special cards, and
			// a Num with one card needs one. Example: 8,8,9,10,10 plus one special: the window
			// 12..10 needs 4 and 11..9 needs 3, but 10..8 needs 1, so the special becomes a 9 and
			// the index is 10.
			for( int i = 14; i >= 3; i-- )
			{
				//检测每个癞子是否可以转后构成型--需要以每个牌值为最大值进行调整
				int iNeedKingNum = 0;
				{
					for( int j = i; j > i - 3; j--)
					{
						//缺两张需要2个癞子
						if( iCardIndex[j] == 0 )
							iNeedKingNum += 2;
						else if( iCardIndex[j] == 1 )//缺一张需要1个癞子
							iNeedKingNum += 1;
					}
				}
				if( iNeedKingNum <= iKingCount )
				{
					// For a Num with no card, two search loops run, one for each missing copy; for
					// a Num with one card, a single loop runs. Each loop rewrites the first card
					// still matching the special card.
					copyCardArray(Card, 0, iRealCard, 0, nCount);
					iMaxIndex.value = i;
					//将数目不足的牌值重新赋值到癞子上 i表示当前连对的大值
					for( int j = i; j > i - 3; j--)
					{
						if( iCardIndex[j] == 0 )
						{
							for( int k = 0; k < nCount; k++ )
							if( iRealCard[k].Num == m_iSpecialCard.Num && iRealCard[k].Color == m_iSpecialCard.Color )
							{
								iRealCard[k].Num = (byte) j;
								break;
							}
							
							for( int k = 0; k < nCount; k++ )
							if( iRealCard[k].Num == m_iSpecialCard.Num && iRealCard[k].Color == m_iSpecialCard.Color )
							{
								iRealCard[k].Num = (byte) j;
								break;
							}
						}
						else if( iCardIndex[j] == 1 )
						{
							//找到第一个牌癞子
							for( int k = 0; k < nCount; k++ )
							{
								//找到可以赋值癞子的位置
								if( iRealCard[k].Num == m_iSpecialCard.Num && iRealCard[k].Color == m_iSpecialCard.Color )
								{
									iRealCard[k].Num = (byte) j;
									break;
								}
							}
						}
					}
					//重新按照牌值大小进行排序
					SortCardBySize( iRealCard, nCount );
					copyCardArray(iRealCard, 0, m_iTempBaseCard, 0, nCount);
					m_iTempBaseCardCount = nCount;
					m_iTempCardModel = 5;
					//赋值大连对牌值
					m_iTempCardIndex = iMaxIndex.value;
					IsDouCon = true;
					break;
				}
			}
		}
		return IsDouCon;
	}
	
	//------------------------------------------------------------------------------------------
	/*
	//函数名：IsThreeCon
	//描  述：判断是否是三连
	//说  明：此处癞子可代替牌型
	//输  入：Card 牌值
	nCount 张数
	输  出：RealNum    实际牌值数量
	iMaxIndex  大三连的值
	返回值：true       三连
	false      不是三连
	*/
	public static final boolean IsThreeCon( TCARD[] Card, int nCount, TCARD[] iRealCard, MutableInt iMaxIndex )
	{
		// Two consecutive Nums with three cards each. Window tops run from 14 down to 2, and the
		// ace also counts at 1, so A-2 qualifies in window 2..1. A Num with 0, 1 or 2 cards needs
		// 3, 2 or 1 special cards.
		boolean IsTreCon = false;
		for( int i = 0; i < nCount; i++ )
			iRealCard[i].clear();
		iMaxIndex.value = 0;
		if( nCount == 6 )
		{
			//大小王不能构成三连
			for( int i = 0; i < nCount; i++ )
				if( Card[i].Num == 16 || Card[i].Num == 15 )
					return IsTreCon;
			int	 iCardIndex[] = new int[ 15 ];
			int iKingCount = 0;//需要人为的将其赋值为0 否则数值比较错乱
			//癞子个数
			for( int j = 0; j < nCount; j++ )
				if( Card[j].Color == m_iSpecialCard.Color && Card[j].Num == m_iSpecialCard.Num )
					iKingCount++;

			for( int j = 0; j < nCount; j++ )
				if( Card[j].Color != m_iSpecialCard.Color || Card[j].Num != m_iSpecialCard.Num )
				{
					iCardIndex[ Card[j].Num ]++;
					if( Card[j].Num == 14 )
						iCardIndex[1]++;
				}
			//牌型检测 先确保三连每个牌值最多有3个
			for( int j = 0; j < 15; j++ )
				if( iCardIndex[j] > 3 )
					return IsTreCon;
			int i;
			// Example: 7,7,7,8,8 plus one special: the window 9..8 needs 3+1, while 8..7 needs
			// 1+0, so the special becomes an 8 and the index is 8.
			for( i = 14; i >= 2; i-- )
			{
				//检测每个癞子是否可以转后构成型--需要以每个牌值为最大值进行调整
				int iNeedKingNum = 0;
				{
					for( int j = i; j > i - 2; j--)
					{
						//缺几张就需要几个癞子
						if( iCardIndex[j] == 0 )
							iNeedKingNum += 3;
						else if( iCardIndex[j] == 1 )
							iNeedKingNum += 2;
						else if( iCardIndex[j] == 2 )
							iNeedKingNum += 1;
					}
				}
				if( iNeedKingNum <= iKingCount )
				{
					copyCardArray(Card, 0, iRealCard, 0, nCount);
					iMaxIndex.value = i;
					//将缺少的牌赋值为癞子
					for( int j = i; j > i - 2; j-- )
					{
						// A Num holding one card receives two special cards, and a Num holding two
						// receives one.
						if( iCardIndex[j] == 1 )
						{
							for( int k = 0; k < nCount; k++ )
							if( iRealCard[k].Num == m_iSpecialCard.Num && iRealCard[k].Color == m_iSpecialCard.Color )
							{
								iRealCard[k].Num = (byte) j;
								break;
							}
							
							for( int k = 0; k < nCount; k++ )
							if( iRealCard[k].Num == m_iSpecialCard.Num && iRealCard[k].Color == m_iSpecialCard.Color )
							{
								iRealCard[k].Num = (byte) j;
								break;
							}
						}
						else if( iCardIndex[j] == 2 )
						{
							//找到第一个牌癞子
							for( int k = 0; k < nCount; k++ )
							{
								//找到可以赋值癞子的位置
								if( iRealCard[k].Num == m_iSpecialCard.Num && iRealCard[k].Color == m_iSpecialCard.Color )
								{
									iRealCard[k].Num = (byte) j;
									break;
								}
							}
						}
					}
					//重新按照牌值大小进行排序
					SortCardBySize( iRealCard, nCount );
					copyCardArray(iRealCard, 0, m_iTempBaseCard, 0, nCount);
					m_iTempBaseCardCount = nCount;
					m_iTempCardModel = 6;
					//赋值大三连牌值
					m_iTempCardIndex = iMaxIndex.value;
					IsTreCon = true;
					break;
				}
			}
		}
		return IsTreCon;
	}
	
	
	//------------------------------------------------------------------------------------------
	/*
	//函数名：IsThreeAndTwo
	//描  述：判断是否是三带二
	//说  明：此处癞子可代替牌型
	//输  入：Card 牌值
	nCount 张数
	输  出：RealNum    实际牌值数量
	iMaxIndex  大三带二的值
	返回值：true       三带二
	false      不是三带二
	*/
	public static final boolean IsThreeAndTwo( TCARD[] Card, int nCount, TCARD[] iRealCard, MutableInt iMaxIndex )
	{
		// Five cards forming a triple plus a pair, with special cards filling either group; the
		// number of special cards needed must match exactly.
		boolean IsThreeAndTwo = false;
		for( int i = 0; i < nCount; i++ )
			iRealCard[i].clear();
		iMaxIndex.value = 0;
		if( nCount == 5 )
		{
			//癞子个数
			int iKingCount = 0;
			// The copy lets special cards be blanked to Color 0, Num 0 without touching the
			// caller's cards. GetCardIndex ranks blanked cards 0 while the special Num is not 0,
			// so they sort to the end.
			TCARD[] iTempCard = new TCARD[27];
			for (int i=0; i<27; i++)
				iTempCard[i] = new TCARD();
			copyCardArray(Card, 0, iTempCard, 0, nCount);
			//先将所有癞子变为0
			for( int i = 0; i < nCount; i++ )
				if( iTempCard[i].Color == m_iSpecialCard.Color && iTempCard[i].Num == m_iSpecialCard.Num )
				{
					iTempCard[i].Color = 0;
					iTempCard[i].Num   = 0;
					iTempCard[i].Choose  = false;
					iKingCount++;
				}
			//统计牌的值 哪个多多少相同
			int iCardIndex[] = new int[18];
			// Counts by rank. More than three of any rank fails, and so does a rank 16 or 17 count
			// of exactly one.
			for( int i = 0; i < nCount; i++ )
				iCardIndex[GetCardIndex( iTempCard[i] )]++;
			for( int i = 0; i < 18; i++ )
				if( iCardIndex[i] > 3 )
					return IsThreeAndTwo;
			//必须不能是含有大小王的的数据
			if( iCardIndex[17] == 1 || iCardIndex[16] == 1 )
				return IsThreeAndTwo;
			//由大到小排序所有牌型
			SortCardBySize( iTempCard, nCount );
			//检测三带的情况----数目不大于3而且第0张牌的索引小于16
			if( iCardIndex[GetCardIndex( iTempCard[0] )] <= 3 && GetCardIndex( iTempCard[0] ) < 16 )
			{
				//查看第四张牌数目是否是对
				if( iCardIndex[GetCardIndex( iTempCard[iCardIndex[GetCardIndex( iTempCard[0] )] + 0]  )] == 2 ||
					//查看第四张牌数目是否是单
					( iCardIndex[GetCardIndex( iTempCard[iCardIndex[GetCardIndex( iTempCard[0] )] + 0]  )] == 1 &&
					GetCardIndex( iTempCard[iCardIndex[GetCardIndex( iTempCard[0] )] + 0] ) < 16 ) )
				{
					// After the sort, the top rank's c cards fill slots 0..c-1, so slot c starts
					// the next group. This branch takes the top group as the triple and the next
					// group as the pair. Example: 8,8,5,5 plus one special: c = 2, slot 2 is a 5
					// with count 2, and (3-2)+(2-2) = 1 matches one special, giving 8,8,8,5,5 with
					// index 8.
					int iNeedKingCount = 0;
					iNeedKingCount += 3 - iCardIndex[GetCardIndex( iTempCard[0] )];
					iNeedKingCount += 2 - iCardIndex[GetCardIndex( iTempCard[iCardIndex[GetCardIndex( iTempCard[0] )] + 0]  )];
					// Equality is required, so unused special cards make the branch fail.
					if( iNeedKingCount == iKingCount )
					{
						//准备复制真实的牌值型
						TCARD.copy(iRealCard[0], iTempCard[0]);
						TCARD.copy(iRealCard[1], iTempCard[0]);
						TCARD.copy(iRealCard[2], iTempCard[0]);
						TCARD.copy(iRealCard[3], iTempCard[iCardIndex[GetCardIndex( iTempCard[0] )] + 0]);
						TCARD.copy(iRealCard[4], iTempCard[iCardIndex[GetCardIndex( iTempCard[0] )] + 0]);
						copyCardArray(iRealCard, 0, m_iTempBaseCard, 0, nCount);
						m_iTempBaseCardCount = nCount;
						iMaxIndex.value = GetCardIndex( iRealCard[0] );
						m_iTempCardModel = 7;
						//赋值三张牌值
						m_iTempCardIndex = iMaxIndex.value;
						IsThreeAndTwo = true;
						return IsThreeAndTwo;
					}
				}
			}
			//检测对带三的情况
			if( ( iCardIndex[GetCardIndex( iTempCard[0] )] == 2 ||
				( iCardIndex[GetCardIndex( iTempCard[0] )] == 1 && GetCardIndex( iTempCard[0] ) < 16 ) ) &&
				iCardIndex[GetCardIndex( iTempCard[iCardIndex[GetCardIndex( iTempCard[0] )] + 0]  )] <= 3 &&
				GetCardIndex( iTempCard[iCardIndex[GetCardIndex( iTempCard[0] )] + 0] ) < 16 )
			{
				//检测对子带三个的情况
				int iNeedKingCount = 0;
				// Here the top group is the pair and the next group is the triple, so the triple
				// may be the lower rank. Example: 9,9,5,5,5: the first branch fails because the 5s
				// number three; here 0 special cards are needed, giving 5,5,5,9,9 with index 5.
				iNeedKingCount += 2 - iCardIndex[GetCardIndex( iTempCard[0] )];
				iNeedKingCount += 3 - iCardIndex[GetCardIndex( iTempCard[iCardIndex[GetCardIndex( iTempCard[0] )] + 0]  )];
				if( iNeedKingCount == iKingCount )
				{
					//copy三个的牌值
					TCARD.copy(iRealCard[0], iTempCard[iCardIndex[GetCardIndex( iTempCard[0] )] + 0]);
					TCARD.copy(iRealCard[1], iTempCard[iCardIndex[GetCardIndex( iTempCard[0] )] + 0]);
					TCARD.copy(iRealCard[2], iTempCard[iCardIndex[GetCardIndex( iTempCard[0] )] + 0]);
					TCARD.copy(iRealCard[3], iTempCard[0]);
					TCARD.copy(iRealCard[4], iTempCard[0]);
					copyCardArray(iRealCard, 0, m_iTempBaseCard, 0, nCount);
					m_iTempBaseCardCount = nCount;
					iMaxIndex.value = GetCardIndex( iRealCard[0] );
					m_iTempCardModel = 7;
					//赋值三张牌值
					m_iTempCardIndex = iMaxIndex.value;
					IsThreeAndTwo = true;
				}
			}
		}

		return IsThreeAndTwo;
	}
	
	
	//------------------------------------------------------------------------------------------
	/*
	//函数名：IsBomb
	//描  述：判断是否是炸弹
	//说  明：此处癞子可代替牌型
	//输  入：Card 牌值
	nCount 张数
	输  出：RealNum    实际牌值数量
	iMaxIndex  大的炸弹的值
	返回值：true       炸弹
	false      不是炸弹
	*/
	public static final boolean IsBomb( TCARD[] Card, int nCount, TCARD[] iRealCard, MutableInt iMaxIndex )
	{
		// Four or five cards of one Num, with special cards filling in. The caller's array is
		// sorted in place.
		boolean IsBomb = false;
		SortCardBySize( Card, nCount );
		for( int i = 0; i < nCount; i++ )
			iRealCard[i].clear();
		iMaxIndex.value = 0;
		if( nCount >= 4 && nCount <= 5 )
		{
			//大小王不能构成炸弹
			for( int i = 0; i < nCount; i++ )
				if( Card[i].Num == 16 || Card[i].Num == 15 )
					return IsBomb;

			// Special cards lead after the sort, so the last card is a regular one unless every
			// card is special; each earlier card must match its Num or be special.
			for( int i = 0; i < nCount - 1; i++ )
			{
				//判断相邻两个的数字是否相等  而且相邻两个不能是癞子
				if( Card[i].Num != Card[nCount - 1].Num && 
					( Card[i].Num != m_iSpecialCard.Num || Card[i].Color != m_iSpecialCard.Color ) )
				return IsBomb;
			}
			// Special cards take the last card's Num but keep their own Color.
			copyCardArray(Card, 0, iRealCard, 0, nCount);
			//将癞子的数赋给型	
			for( int i = 0; i < nCount; i++ )
			if( iRealCard[i].Num == m_iSpecialCard.Num && iRealCard[i].Color == m_iSpecialCard.Color )
				iRealCard[i].Num = Card[nCount - 1].Num;
			copyCardArray(iRealCard, 0, m_iTempBaseCard, 0, nCount);
			m_iTempBaseCardCount = nCount;
			//赋值炸弹牌值
			iMaxIndex.value = GetCardIndex( iRealCard[0] );
			m_iTempCardModel = 8;
			//赋值炸弹牌值
			m_iTempCardIndex = iMaxIndex.value;
			IsBomb = true;
		}
		return IsBomb;
	}
	
	
	//------------------------------------------------------------------------------------------
	/*
	//函数名：IsBombCon
	//描  述：判断是否是同花顺--规则中的特殊炸弹
	//说  明：此处癞子可代替牌型
	//输  入：Card 牌值
	nCount 张数
	输  出：RealNum    实际牌值数量
	iMaxIndex  大的同花顺炸弹的值
	返回值：true       炸弹
	false      不是炸弹
	*/
	public static final boolean IsBombCon( TCARD[] Card, int nCount, TCARD[] iRealCard, MutableInt iMaxIndex )
	{
		// Five cards of one suit in consecutive Nums, with special cards filling gaps. The
		// caller's array is sorted in place.
		SortCardBySize( Card, nCount );
		for( int i = 0; i < nCount; i++ )
			iRealCard[i].clear();
		iMaxIndex.value = 0;
		if( nCount == 5 )
		{
			//大小王不能构成顺子
			for( int i = 0; i < nCount; i++ )
				if( Card[i].Num == 16 || Card[i].Num == 15 )
					return false;
			// Special cards lead after the sort, so this finds the first regular card, whose Color
			// sets the suit. It stays 0 if every card is special.
			int firstNormalCardIndex = 0;
			//找到第一个非癞子元素
			for( int i = 0; i < nCount; i++ )
			{
				if( Card[i].Num != m_iSpecialCard.Num ||
					Card[i].Color != m_iSpecialCard.Color )
				{
					firstNormalCardIndex = i;
					break;
				}
			}

			// Every other regular card must share that Color; special cards may be of any suit.
			for( int i = firstNormalCardIndex + 1; i < nCount; i++ )
			{
				//判断花色是否相同
				if( Card[i].Color != Card[firstNormalCardIndex].Color && 
					( Card[i].Num != m_iSpecialCard.Num || Card[i].Color != m_iSpecialCard.Color ) )
					return false;
			}

			// Uses the same counting and window search as IsSingleCon: the ace also counts at 1,
			// and duplicates fail.
			int	 iCardIndex[] = new int[ 15 ];
			int iKingCount = 0;//需要人为的将其赋值为0 否则数值比较错乱
			//癞子个数
			for( int j = 0; j < nCount; j++ )
				if( Card[j].Color == m_iSpecialCard.Color && Card[j].Num == m_iSpecialCard.Num )
					iKingCount++;

			for( int j = 0; j < nCount; j++ )
				if( Card[j].Color != m_iSpecialCard.Color || Card[j].Num != m_iSpecialCard.Num )
				{
					iCardIndex[ Card[j].Num ]++;
					if( Card[j].Num == 14 )
						iCardIndex[1]++;
				}
			//牌型检测 保证都是1
			for( int j = 0; j < 15; j++ )
			if( iCardIndex[j] > 1 )
				return false;
			for( int i = 14; i >= 5; i-- )
			{
				//检测每个癞子是否可以转后构成型--需要以每个牌值为最大值进行调整
				int iNeedKingNum = 0;
				{
					for( int j = i; j > i - 5; j--)
					if( iCardIndex[j] == 0 )
						iNeedKingNum++;
				}
				if( iNeedKingNum <= iKingCount )
				{
					copyCardArray(Card, 0, iRealCard, 0, nCount);
					iMaxIndex.value = i;
					//将数目为0的牌值重新赋值到癞子上 i表示当前顺子的大值
					for( int j = i; j > i - 5; j--)
					if( iCardIndex[j] == 0 )
						for( int k = 0; k < nCount; k++ )
						{
							//找到可以赋值癞子的位置
							if( iRealCard[k].Num == m_iSpecialCard.Num && iRealCard[k].Color == m_iSpecialCard.Color )
							{
								// Each step adopts any differing Color, so the loop ends with the
								// last card's Color. When a regular card exists, that last card is
								// regular and of the shared suit, so the filled card joins that
								// suit.
								iRealCard[k].Num = (byte) j;
								//癞子的花色取其他牌的花色
								int iMainColor = 3;
								for( int m = 0; m < nCount; m++ )
								{
									if( iRealCard[m].Color != iMainColor )
										iMainColor = iRealCard[m].Color;
								}
								//赋值花色
								iRealCard[k].Color = (byte) iMainColor;
								break;
							}
						}
					//重新按照牌值大小进行排序
					SortCardBySize( iRealCard, nCount );
					copyCardArray(iRealCard, 0, m_iTempBaseCard, 0, nCount);
					m_iTempBaseCardCount = nCount;
					m_iTempCardModel = 9;
					//赋值大顺子牌值
					m_iTempCardIndex = iMaxIndex.value;
					return true;
				}
			}
		}
		return false;
	}
	
	
	//------------------------------------------------------------------------------------------
	/*
	//函数名：IsBombBig
	//描  述：判断是否是六张及以上的炸弹
	//说  明：此处癞子可代替牌型
	//输  入：Card 牌值
	nCount 张数
	输  出：RealNum    实际牌值数量
	iMaxIndex  大的炸弹的值
	返回值：true       炸弹
	false      不是炸弹
	*/
	public static final boolean IsBombBig( TCARD[] Card, int nCount, TCARD[] iRealCard, MutableInt iMaxIndex )
	{
		// Six or more cards of one Num, with special cards filling in. This is the same test as
		// IsBomb without an upper size limit, and it sorts the caller's array.
		boolean IsBomb = false;
		SortCardBySize( Card, nCount );
		for( int i = 0; i < nCount; i++ )
			iRealCard[i].clear();
		iMaxIndex.value = 0;
		if( nCount >= 6 )
		{
			//大小王不能构成炸弹
			for( int i = 0; i < nCount; i++ )
				if( Card[i].Num == 16 || Card[i].Num == 15 )
					return IsBomb;

			for( int i = 0; i < nCount - 1; i++ )
			{
				//判断相邻两个的数字是否相等  而且相邻两个不能是癞子
				if( Card[i].Num != Card[nCount - 1].Num && 
					( Card[i].Num != m_iSpecialCard.Num || Card[i].Color != m_iSpecialCard.Color ) )
				return IsBomb;
			}
			copyCardArray(Card, 0, iRealCard, 0, nCount);
			//将癞子的数赋给型	
			for( int i = 0; i < nCount; i++ )
			if( iRealCard[i].Num == m_iSpecialCard.Num && iRealCard[i].Color == m_iSpecialCard.Color )
				iRealCard[i].Num = Card[nCount - 1].Num;
			copyCardArray(iRealCard, 0, m_iTempBaseCard, 0, nCount);
			m_iTempBaseCardCount = nCount;
			//赋值炸弹牌值
			iMaxIndex.value = GetCardIndex( iRealCard[0] );
			m_iTempCardModel = 10;
			//赋值炸弹牌值
			m_iTempCardIndex = iMaxIndex.value;
			IsBomb = true;
		}
		return IsBomb;
	}
	
	//------------------------------------------------------------------------------------------
	/*
	//函数名：IsBomb4K
	//描  述：判断是否是四个王炸
	//说  明：此处不含有癞子可代替牌型
	//输  入：Card 牌值
	nCount 张数
	输  出：RealNum    实际牌值数量
	iMaxIndex  最大的王炸弹的值
	返回值：true       炸弹
	false      不是炸弹
	*/
	public static final boolean IsBomb4K( TCARD[] Card, int nCount, TCARD[] iRealCard, MutableInt iMaxIndex )
	{
		// Exactly four cards, each with Num 15 or 16, and no special substitution. Card is not
		// sorted, so the index is 16 or 17 depending on which joker comes first.
		boolean IsBomb4K = false;
		for( int i = 0; i < nCount; i++ )
			iRealCard[i].clear();
		iMaxIndex.value = 0;
		if( nCount == 4 )
		{
			//必须全部是大小王
			for( int i = 0; i < nCount; i++ )
				if( Card[i].Num != 16 && Card[i].Num != 15 )
				return IsBomb4K;
			copyCardArray(Card, 0, iRealCard, 0, nCount);
			copyCardArray(iRealCard, 0, m_iTempBaseCard, 0, nCount);
			m_iTempBaseCardCount = nCount;
			//赋值王炸牌值
			iMaxIndex.value = GetCardIndex( iRealCard[0] );
			m_iTempCardModel = 11;
			//赋值王炸牌值
			m_iTempCardIndex = iMaxIndex.value;
			IsBomb4K = true;
		}
		return IsBomb4K;
	}
	
	/**
	 * Copies card values into existing target elements with TCARD.copy(target, source). The target
	 * elements must already exist, and neither array is resized.
	 */
	public static void copyCardArray(TCARD[] source, int sourceOffset, TCARD[] target, int targetOffset, int count)
	{
		for (int i=0; i<count; i++)
		{
			TCARD.copy(target[targetOffset+i], source[sourceOffset+i]);
		}
	}
}
