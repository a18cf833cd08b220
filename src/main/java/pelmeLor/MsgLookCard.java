/*
 * Plain holder for message 1048 with a seat's and a friend seat's hands, each a 27-byte array plus
 * a count.
 */
package pelmeLor;

//1048
public class MsgLookCard{

	public static final int XY_ID=1048;
	public int m_iSeat;
	public byte[] m_iHandCard;
	public int m_iHandCardCount;
	public int m_iFriendSeat;
	public byte[] m_iFriendHandCard;
	public int 	  m_iFriendHandCardCount;
	public int    m_bCanSeeFriendCard;
	
	public MsgLookCard(){
		m_iHandCard=new byte[27];
		m_iFriendHandCard=new byte[27];
	}
}
