/*
 * Field holder without serialization, under id 1024 + 23 = 1047.
 */
package pelmeLor;

public class MsgCloseLookCard 
{
    public static final int XY_ID = PelmeLor.GLXY_CLOSELOOKCARD;
   
    public int m_iSeat;         //对别人关闭对话框的座位号
}
