/*
 * Reads the single int room id of message 11041; it has no write or reset.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;

/**
 * 玩家达到指定区域发送消息
 * 
 */
public class EnterRoomFinish {
    public static final int XYID = 11041;
    public int m_roomid = 0;

    public void read(Bistream bis) throws BiosException
    {
        m_roomid = bis.readInt();
    }
}
