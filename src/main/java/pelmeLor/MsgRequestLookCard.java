/*
 * Holder for message 1046 with a seat, a 32-byte nickname buffer and a number id.
 */
package pelmeLor;

// 1046
public class MsgRequestLookCard{
	final public static int XY_ID=1046;
	public int  m_iSeat;
	public byte[] m_cNickName;
	public int m_iNumberID;
	public  MsgRequestLookCard(){
		m_cNickName=new byte[32];
	}
}
