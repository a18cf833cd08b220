/*
 * Plain field holder with no serialization methods. Its id is PelmeLor.GLXY_ANSWERREQUESTLOOKCARD
 * (1024 + 21 = 1045).
 */
package pelmeLor;

public class MsgAnswerRequestLookCard 
{  
    public static final int XY_ID = PelmeLor.GLXY_ANSWERREQUESTLOOKCARD;
    
    public int m_iNumberID;                 //请求观看者ID
    public int m_iSeat;                     //请求观看者座位号
    public byte[] m_cNickName = new byte[32];//昵称
    public boolean m_bAgree;                //是否同意
}
