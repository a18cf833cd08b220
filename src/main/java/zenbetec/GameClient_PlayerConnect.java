/*
 * Builds the connect request to the game server, message 11100: a 32-byte session id followed by
 * brand, number and room ids. write and read use that same field order, which differs from the
 * declaration order.
 */
package zenbetec;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

/**
 * 玩家连接游戏服务器
 * 
 */

public class GameClient_PlayerConnect implements Sendable {
    // constant definition
    public static final int XY_ID = 11100;

    // data member
    public int m_roomid;
    public int m_brandid;
    public int m_numid;
    public byte[] m_sessionid = new byte[32];

    public void reset() {
        m_roomid = 0;
        m_brandid = 0;
        m_numid = 0;
        Arrays.fill(m_sessionid, (byte) 0);
    }

    @Override
    public int write(Bostream bos) throws BiosException {
        bos.raw_write(m_sessionid, 0, 32);
        bos.write(m_brandid);
        bos.write(m_numid);
        bos.write(m_roomid);
        // 44 is the 32 session bytes plus 12 for the three ints.
        return 44;
    }

    public void read(Bistream bis) throws BiosException {
        reset();
        bis.raw_read(m_sessionid, 0, 32);
        m_brandid = bis.readInt();
        m_numid = bis.readInt();
        m_roomid = bis.readInt();
    }
    
    @Override
    public short getXYID() {
        return XY_ID;
    }
}
