/*
 * Reads the same four-seat layout as MsgEndGame under id 1065, then appends four task booleans,
 * four VIP booleans and one more boolean. Every array is allocated by a field initialiser, so the
 * empty constructor leaves the object ready for read. sizeof adds up the layout term by term to
 * 378 bytes, which must match what read consumes.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;

/**
 * 
 * 游戏结束
 **/
public class MsgEndGameEx implements library.socket.Receivable
{
	public static final int XY_ID = PelmeLor.GLXY_ENDGAMEEX;

	public int m_eGameState;        //结束状态0返回游戏，1加入新游戏
	public int m_eEndModel;         //结束牌型
	public int m_bPassA;//是否过A
	public int m_iEndPeople;			// 放牌的人

	public int[] m_eLogicState= new int[4];		// 结束状态
	public long[] m_iEndPoint= new long[4];			// 结束积分
	public long[] m_iTotalPoint= new long[4];			// 总共积分
	public byte[][] m_cUserName = new byte[4][32];  // 玩家名
	public int[] m_iGameLevel = new int[4];		// 玩家本局的级别
	public int m_iNowLevel;
    public boolean m_bFinish;     	// 是否升级结束
    public String[] m_cUserNameString = new String[4]; 
	public byte[][] m_iHandCard = new byte[4][27];
	public int[] m_iHandCardCount = new int[4];
	private boolean[] m_bTaskok = new boolean[4];
	private boolean[] m_bVip = new boolean[4];
	public  boolean m_IsExceedEndCard;//是否超过结束牌局 

    public MsgEndGameEx()
    {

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
			m_cUserNameString[i] = constant.Define.getString(m_cUserName[i]);
        }
		for( int i=0; i<m_iHandCard.length; i++)bis.raw_read( m_iHandCard[i],27 );
		for( int i=0; i<m_iHandCardCount.length; i++)m_iHandCardCount[i] = bis.readInt();
		for( int i=0; i<m_iGameLevel.length; i++)m_iGameLevel[i] = bis.readInt();

		m_iNowLevel = bis.readInt();
		m_bFinish = bis.readBoolean(); 
		
		// These nine trailing booleans extend the base 369-byte layout. The loops use a literal 4
		// rather than the array length, which matches the four-element allocations above.
		for( int i=0; i<4; i++)m_bTaskok[i] = bis.readBoolean();
		for( int i=0; i<4; i++)m_bVip[i] = bis.readBoolean();
		m_IsExceedEndCard = bis.readBoolean();
    }
    
    @Override
    public short getXYID()
    {
        return XY_ID;
    }
    
    
	/**
	 * The terms are listed in a different order from the one read uses, but the sum is the same:
	 * 369 for the shared layout plus 4 + 4 + 1 = 378. Adding a field to read needs a matching term
	 * here.
	 */
	public static final int sizeof() { 
		int size = 0;
		size += 4;// m_eGameState
		size += 4;// m_eEndModel
		size += 4;// m_bPassA
		size += 4;// m_iEndPeople
		size += 4*4;// m_eLogicState
		size += 8*4; // m_iEndPoint
		size += 8*4; // m_iTotalPoint
		size += 32*4; // m_cUserName
		size += 4*4; // m_iGameLevel
		size += 4; // m_iNowLevel
		size += 1; // m_bFinish
		size += 27*4; // m_iHandCard
		size += 4*4; // m_iHandCardCount
		size += 1*4;//m_bTaskok
		size += 1*4;//m_bVip
		size += 1;//m_IsExceedEndCard
		return size;
	}
}
