/*
 * Outgoing two-field message under id 1037. write sends the card byte, then the timeout flag, and
 * returns sizeof.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bostream;

/*
 * 进贡结构体
 */
public class MsgContributionCard implements library.socket.Sendable
{
    public static final int XY_ID = PelmeLor.GLXY_CONTRIBUTIONCARD;
	public byte m_iOutCard;		//出贡的牌编号(0表明放弃进贡或还贡)
	public boolean m_bOutTime;	//超时标记
	
    @Override
    public int write(Bostream bos) throws BiosException 
    {
		bos.write(m_iOutCard);
        bos.write(m_bOutTime);
        return sizeof();
    }

    @Override
    public short getXYID() 
    {
        return XY_ID;
    }	
    
    public static final int sizeof() 
    { 
        // One byte for m_iOutCard plus one for the boolean gives 2.
        return 2; 
    }
}
