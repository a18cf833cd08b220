/*
 * Receives a single int, a seat number, under id 1049 (1024 + 25). The constructor starts the seat
 * at 0 until read replaces it.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;

public class MsgCloseFrame implements library.socket.Receivable{

	public static final int XY_ID = PelmeLor.GLXY_CLOSEFRAME;
    public int m_iSeat ;       //关闭别人对话框的Seat号
    
    public MsgCloseFrame()
    {
    	m_iSeat = 0;
    }
 
    @Override
    public void read(Bistream bis) throws BiosException {
    	m_iSeat = bis.readInt();
    }

    @Override
    public short getXYID() {
    	return XY_ID;
    }
}
