/*
 * Receive-only message 1040 that read fills in declaration order. It reads the game state, the
 * special card and four 27-byte hand rows, then per-seat ints for hand counts, contribution
 * states, logic states, contribution card indexes and king counts, then per-seat longs for end and
 * total points. The constructor allocates every array before read fills them in place.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

public class MsgStartContribution implements Receivable {
	public static final int XY_ID=1040;
	public 	int 	m_eGameState;
	public byte  	m_iSpecialCard;
	public byte[][] m_iHandCard;
	public int []  m_iHandCardCount;
	public int[]    m_eContributionState;
	public int[] 	m_eLogicState;
	public int[]	m_iContributionCardIndex;
	public int[]	m_iKingCount;
	public long[] m_iEndPoint;
	public long[] m_iTotalPoint;
	public MsgStartContribution(){
		m_iHandCard=new byte[4][27];		
		m_iHandCardCount=new int[4];		
		m_eContributionState=new int[4];		
		m_eLogicState=new int[4];		
		m_iContributionCardIndex=new int[4];		
		m_iKingCount=new int[4];
		m_iEndPoint=new long[4];
		m_iTotalPoint=new long[4];
	}
	@Override
	public void read(Bistream bis) throws BiosException {
		m_eGameState=bis.readInt();
		m_iSpecialCard=bis.readByte();
		for(int i=0;i<4;i++)
			bis.raw_read(m_iHandCard[i], 0,27);
		for(int i=0;i<4;i++)
			m_iHandCardCount[i]=bis.readInt();
		for(int i=0;i<4;i++)
			m_eContributionState[i]=bis.readInt();
		for(int i=0;i<4;i++)
			m_eLogicState[i]=bis.readInt();
		for(int i=0;i<4;i++)
			m_iContributionCardIndex[i]=bis.readInt();
		for(int i=0;i<4;i++)
			m_iKingCount[i]=bis.readInt();
		for(int i=0;i<4;i++)
			m_iEndPoint[i]=bis.readLong();
		for(int i=0;i<4;i++)
			m_iTotalPoint[i]=bis.readLong();
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
	/**
	 * 257 bytes: 4 + 1 + 108 hand bytes + five groups of four ints (80) + eight longs (64).
	 */
	public static int sizeof(){
		return 257;
	}
}
