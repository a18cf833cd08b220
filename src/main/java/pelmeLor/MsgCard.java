/*
 * Outgoing message under id 1038. write emits the seat, two fixed 27-byte card arrays, the count,
 * the model, the index and the timeout flag, then returns the 71-byte size.
 */
package pelmeLor;

/**
 * 发牌数据
 */
public class MsgCard implements library.socket.Sendable {
	public static final int XY_ID = PelmeLor.GLXY_CARD;
	public int m_iSeat;		// 对方座位号						
	public byte[] m_iOutCard = new byte[27];  // 当前打出的牌
	public byte[] m_iRealCard = new byte[27];		// 牌的真实值，主控逻辑用
	public int m_iOutCardCount;		// 当前打出的牌数量	
	public boolean m_bOutTime;		// 发牌超时
	public int m_eCardModel;         //结束牌型,同结束牌型一样
	public int m_iCardIndex;

	@Override
	public int write(library.io.Bostream bos) throws library.io.BiosException {
		// m_bOutTime goes out last, after m_eCardModel and m_iCardIndex, which differs from the
		// declaration order.
		bos.write( m_iSeat);
		// All 27 bytes are sent regardless of m_iOutCardCount.
		bos.raw_write(m_iOutCard, 0, 27);
		bos.raw_write(m_iRealCard, 0, 27);
		bos.write( m_iOutCardCount);
		bos.write( m_eCardModel);			
		bos.write( m_iCardIndex);
		bos.write( m_bOutTime);
		return sizeof();
	}
	
	public static final int sizeof() 
	{ 
	    // 4 + 27 + 27 + 4 + 4 + 4 + 1 = 71, counting each int as four bytes and the boolean as
	    // one.
	    return 71; 
	}

	@Override
	public short getXYID() {
		return PelmeLor.GLXY_CARD;
	}
}
