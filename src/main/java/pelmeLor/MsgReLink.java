/*
 * Reconnect snapshot 1034 that read fills from a stream. It holds the seat, game state, whose turn
 * it is, timers, every seat's out cards and hand, base cards, logic, rank and contribution states,
 * levels, the finish flag, end and total points, and optionally four trust flags. The constructor
 * sizes all arrays for four seats and read fills them in place, so a reused instance keeps earlier
 * values in any field the stream does not cover.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

public class MsgReLink implements Receivable{
	public static final int XY_ID=1034;
	public int 	m_iSeat;
	public int	m_iSeen;
	public int 	m_eGameState;
	public int 	m_iFirstOutCardPeople;
	public int 	m_iOutCardPeople;
	public byte 	m_iSpecialCard;			//特殊的庄牌
	public int	m_iOutTimeCount;			//出牌定时器计数
	public int	m_iClientClick;				//计算超时多长时间
	public byte[][]m_iOutCard;
	public int[]  m_iOutCardCount;
	
	public byte[][] m_iHandCard;
	public int[] 	m_iHandCardCount;
	
	public byte[] 	m_iBaseCard;
	public int[] 	m_eLogicState;
	public int		m_iBaseCardCount;
	
	public int[] 	m_eContributionState;	//贡牌状态
	public int[]   m_iContributionCardIndex;//贡牌牌索引
	public byte[]   m_iContributionCard;	//贡的牌(有时一个座位会有两个贡的牌)
	
	public int[]   m_iGameLevel;			//几级
	public int	m_iNowLevel;			//现在几级
	
	public boolean m_bFinish;
	
	public long[] m_iEndPoint; 
	public long[] m_iTotalPoint;
	public int[]   m_eRankState;  //用户输赢状态
	public boolean[] bTrustFlag;
	
	public MsgReLink(){
		m_iOutCard=new byte[4][27];
		m_iOutCardCount=new int[4];
		m_iHandCard=new byte[4][27];
		m_iHandCardCount=new int[4];
		m_iBaseCard=new byte[27];
		m_eLogicState=new int[4];
		m_eContributionState=new int[4];
		m_iContributionCardIndex = new int[4];
		m_iContributionCard=new byte[4];
		m_iGameLevel=new int[4];
		
		m_iEndPoint=new long[4];
		m_iTotalPoint=new long[4];
		m_eRankState=new int[4];
		
		bTrustFlag=new boolean[4];
	}

	public static final int sizeof(){
		// 465 bytes including the four trailing trust flags; a body that ends after the total
		// points is 461 bytes.
		return 465;
	}
	
	@Override
	public void read(Bistream bis) throws BiosException {
		m_iSeat=bis.readInt();
		m_iSeen=bis.readInt();
		m_eGameState=bis.readInt();
		
		m_iFirstOutCardPeople=bis.readInt();
		m_iOutCardPeople=bis.readInt();
		m_iSpecialCard=bis.readByte();
		
		m_iOutTimeCount=bis.readInt();
		m_iClientClick=bis.readInt();
		
		for(int i=0;i<4;i++)
			bis.raw_read(m_iOutCard[i],0 ,27);
			
		for(int i=0;i<4;i++)
			m_iOutCardCount[i]=bis.readInt();
		
		for(int i=0;i<4;i++)
		{
			bis.raw_read(m_iHandCard[i], 0, 27);
		}
			
		for(int i=0;i<4;i++)
		{
			m_iHandCardCount[i]=bis.readInt();
		}
		bis.raw_read(m_iBaseCard, 0, 27);
		m_iBaseCardCount=bis.readInt();
		
		for(int i=0;i<4;i++)
			m_eLogicState[i]=bis.readInt();
		
		// Rank states come right after logic states in the stream, ahead of the contribution
		// fields, whatever the declaration order.
		for(int i=0;i<4;i++)
			m_eRankState[i]=bis.readInt();
		
		for(int i=0;i<4;i++)
			m_eContributionState[i]=bis.readInt();
		
		for(int i=0;i<4;i++)
			m_iContributionCardIndex[i]=bis.readInt();
		
		bis.raw_read(m_iContributionCard, 0, 4);
		
		for(int i=0;i<4;i++)
			m_iGameLevel[i]=bis.readInt();
		m_iNowLevel=bis.readInt();
		
		m_bFinish=bis.readBoolean();
		for(int i=0;i<4;i++)
			m_iEndPoint[i]=bis.readLong();
		for(int i=0;i<4;i++)
			m_iTotalPoint[i]=bis.readLong();
		//剩余数据足够时才读取托管标志
		if(bis.avail()>=4){
			for(int i=0;i<4;i++)
				bTrustFlag[i]=bis.readBoolean();
		}
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
