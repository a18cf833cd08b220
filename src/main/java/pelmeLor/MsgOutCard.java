/*
 * Receive-only message 1036. read fills it in a fixed stream order: out-card seat, last card model
 * and index, first and current out-card people, four 27-byte out-card rows and their counts, four
 * hand rows and their counts, the 27-byte base cards and count, then four logic states. The
 * constructor allocates every array, so read writes into them in place.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

public class MsgOutCard implements Receivable{
	public static final int XY_ID = 1036;
	public int   m_iOutCardSeat;
	public int   m_eLastCardModel;
	public int   m_iLastCardIndex;
	public int   m_iFirstOutCardPeople;
	public int   m_iOutCardPeople;
	public byte[][] m_iOutCard;
	public int[]   m_iOutCardCount;
	
	public byte[][] m_iHandCard;
	public int[]	m_iHandCardCount;
	
	public byte[]	m_iBaseCard;
	public int[]	m_eLogicState;
	public int m_iBaseCardCount;
	
	public MsgOutCard(){
		m_iOutCard=new byte[4][27];
		m_iOutCardCount=new int[4];
		m_iHandCard=new byte[4][27];
		m_iHandCardCount=new int[4];
		m_iBaseCard=new byte[27];
		m_eLogicState=new int[4];	
	}

	public void read(Bistream bis)throws BiosException{
		m_iOutCardSeat=bis.readInt();
		m_eLastCardModel=bis.readInt();
		m_iLastCardIndex=bis.readInt();
		System.out.println("m_eLastCardModel = "+m_eLastCardModel);
		System.out.println("m_iLastCardIndex = "+m_iLastCardIndex);
		m_iFirstOutCardPeople=bis.readInt();
		m_iOutCardPeople=bis.readInt();
		for(int i=0;i<4;i++)
			bis.raw_read(m_iOutCard[i], 0, 27);
		
		for(int i=0;i<4;i++){
			m_iOutCardCount[i]=bis.readInt();
		}
		
		for(int i=0;i<4;i++)
			bis.raw_read(m_iHandCard[i], 0, 27);
		
		for(int i=0;i<4;i++){
			m_iHandCardCount[i]=bis.readInt();
		}
		bis.raw_read(m_iBaseCard,0, 27);
		m_iBaseCardCount = bis.readInt();
		for(int i=0;i<4;i++){
			m_eLogicState[i]=bis.readInt();
		}
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
	
	/**
	 * 315 bytes, counting ints as 4: 5 ints (20) + 108 out-card bytes + 16 + 108 hand bytes + 16 +
	 * 27 base bytes + 4 + 16 logic states.
	 */
	public final static int sizeof(){
		return 315;
	}
}
