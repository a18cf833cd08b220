/*
 * Decodes and encodes a close-room notice, message 11005: room id, delay, and a length-prefixed
 * reason string held in a 256-byte buffer.
 */
package zenbetec;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class CloseRoom {
    // constant definition
    public static final int XY_ID = 11005;

    // data member
    public int m_RoomID;
    public int m_TimeDelay;
    public byte[] m_Reason = new byte[256];

    public void reset() {
        m_RoomID = 0;
        m_TimeDelay = 0;
        Arrays.fill(m_Reason, (byte) 0);
    }

    public void read(Bistream bis) throws BiosException {
        reset();
        m_RoomID = bis.readInt();
        m_TimeDelay = bis.readInt();
        int strsize;
        strsize = bis.readUnsignedByte();
        // Only a length byte of 255 is refused; 0 to 254 go on to the string read.
        if (strsize == 255) throw new BiosException("array range overflow");
        // 回退到长度字节，再整体读出字符串
        bis.seekg(-1, 1);
        bis.read(m_Reason, 0);
    }

    public void write(Bostream bos) throws BiosException {
        bos.write(m_RoomID);
        bos.write(m_TimeDelay);
        bos.write(m_Reason, 0);
    }
}
