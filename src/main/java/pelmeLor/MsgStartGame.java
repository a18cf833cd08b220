/*
 * Receive-only start-of-game message 1028 that read fills from a stream. It reads who plays first
 * and whose turn it is, the game state, the special card, all hands with counts, logic and
 * contribution states, four contribution card bytes, end and total points, and last the look-card
 * int.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

public class MsgStartGame implements Receivable{
	public static final int XY_ID=1028;
	public int 	m_iFirstOutCardPeople;		//开始玩的人
	public int  m_iOutCardPeople;			//等待那些人出牌
	public int	m_eGameState;				//当前游戏阶段
	public byte m_iSpecialCard;				//特殊的庄牌
	public int	m_bLookCard;				//是否可以查看队友牌
	public byte[][] m_iHandCard;			//所有人的手牌,第一维是座位号
	public int[]   m_iHandCardCount;		//每个人手牌的数目
	public int[]   m_eContributionState;	//贡牌状态
	public int[]   m_eLogicState;			//游戏的逻辑状态
	public byte[]   m_iContributionCard;	//贡的牌(有时一个座位会有两个贡的牌)
	public long[] m_iEndPoint; 
	public long[] m_iTotalPoint;
	public MsgStartGame(){
		m_iHandCard=new byte[4][27];
		m_iHandCardCount=new int[4];
		m_eContributionState=new int[4];
		m_eLogicState=new int[4];
		m_iContributionCard=new byte[4];
		m_iEndPoint=new long[4];
		m_iTotalPoint=new long[4];
	}

	/**
	 * 241 bytes: 13 header bytes, 108 hand bytes, 48 for three groups of four ints, 4 contribution
	 * cards, 64 for eight longs, and the 4-byte look-card int.
	 */
	public static int sizeof(){
		return 241;
	}
	@Override
	public void read(Bistream bis) throws BiosException {
		m_iFirstOutCardPeople=bis.readInt();
		m_iOutCardPeople  = bis.readInt();
		m_eGameState=bis.readInt();
		m_iSpecialCard=bis.readByte();

		for(int i=0;i<4;i++)
		{
			bis.raw_read(m_iHandCard[i], 0, 27);
		}

		for(int i=0;i<4;i++)
		{
			m_iHandCardCount[i]=bis.readInt();
		}

		// Logic states come before contribution states in the stream, the reverse of the field
		// order, so swapping these loops would misread the data.
		for(int i=0;i<4;i++)
		{
			m_eLogicState[i]=bis.readInt();
		}
		for(int i=0;i<4;i++)
		{
			m_eContributionState[i]=bis.readInt();
		}
		bis.raw_read(m_iContributionCard, 0,4);
		
		for(int i=0;i<4;i++)
		{
			m_iEndPoint[i]=bis.readLong();
		}
		for(int i=0;i<4;i++)
		{
			m_iTotalPoint[i]=bis.readLong();
		}
		m_bLookCard=bis.readInt();
		
	}
	@Override
	public short getXYID() {
		return XY_ID;
	}
}
