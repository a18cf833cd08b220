/*
 * Decodes a four-seat result record under id 1029. read consumes a fixed 369-byte layout: four
 * header ints, per-seat states, end and total scores as longs, 32-byte names that are also
 * converted to strings, 27-byte hands, hand counts, levels, then the current level and the finish
 * flag. The constructor and the field initialisers size every per-seat array to 4. Each loop runs
 * to its array's length, so those allocations set the seat count.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;

/**游戏结束
 */
public class MsgEndGame implements library.socket.Receivable
{
	public static final int XY_ID = PelmeLor.GLXY_ENDGAME;
	public int m_eGameState;        //结束状态0返回游戏，1加入新游戏
	public int m_eEndModel;         //结束牌型
	public int m_bPassA;         //是否过A
	public int m_iEndPeople;			// 放牌的人

	public int[] m_eLogicState = new int[4];		// 结束状态
	public long[] m_iEndPoint = new long[4];			// 结束积分
	public long[] m_iTotalPoint = new long[4];			// 总共积分
	public byte[][]  m_cUserName;  // 玩家名
	public int[] m_iGameLevel;		// 玩家本局的级别
	public int m_iNowLevel;
    public boolean m_bFinish;     	// 是否升级结束
    public String[] m_cUserNameString; 
	public byte[][] m_iHandCard;
	public int[] m_iHandCardCount;
    public MsgEndGame()
    {
        	        m_cUserName = new byte[4][32];  // 玩家名
        	        m_iGameLevel = new int[4];		// 玩家本局的级别
        	        m_cUserNameString = new String[4]; 
        	    	m_iHandCard = new byte[4][27];
        	    	m_iHandCardCount = new int[4];
    }
    
    @Override
    public void read(Bistream bis) throws BiosException
    {
    	m_eGameState = bis.readInt();
    	m_eEndModel = bis.readInt();
    	m_bPassA = bis.readInt();
    	
    	m_iEndPeople = bis.readInt();
		for( int i=0; i<m_eLogicState.length; i++)m_eLogicState[i] = bis.readInt();
		
		for( int i=0; i<m_iEndPoint.length; i++)m_iEndPoint[i] = bis.readLong();
		for( int i=0; i<m_iTotalPoint.length; i++)m_iTotalPoint[i] = bis.readLong(); 
		
		for( int i=0; i<m_cUserName.length; i++)
    	{
			bis.raw_read( m_cUserName[i],0,32 );
			// The raw 32-byte buffer is kept alongside its String form, and getString receives the
			// whole array.
			m_cUserNameString[i] = constant.Define.getString(m_cUserName[i]);
        }
		// Hands are read before their counts and the levels, which differs from the declaration
		// order.
		for( int i=0; i<m_iHandCard.length; i++)bis.raw_read( m_iHandCard[i],27 );
		for( int i=0; i<m_iHandCardCount.length; i++)m_iHandCardCount[i] = bis.readInt();
		for( int i=0; i<m_iGameLevel.length; i++)m_iGameLevel[i] = bis.readInt();

		m_iNowLevel = bis.readInt();
		m_bFinish = bis.readBoolean(); 
    }
    
    @Override
    public short getXYID()
    {
        return XY_ID;
    }
    
    public static final int sizeof() 
    { 
        // 16 for the header ints, 16 for the states, 32 + 32 for the two long arrays, 128 for the
        // names, 108 for the hands, 16 for the counts, 16 for the levels, 4 for m_iNowLevel and 1
        // for m_bFinish: 369.
        return 369; 
    }
}
