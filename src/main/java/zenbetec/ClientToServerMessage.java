/*
 * Wraps an opaque payload sent to the server as message 11201: a short command id, a short length
 * and up to 3072 bytes. write emits the fields in that order and reports how many bytes it added;
 * read rejects any length outside 0..3072 before copying into the fixed buffer.
 */
package zenbetec;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

/**
 * 透传给服务端的消息
 */

public class ClientToServerMessage implements Sendable
{

    // constant definition
    public static final int XY_ID = 11201;
    // data member
    public short cmdid;
    public short msglen;
    public byte[] message = new byte[3072];

    public void reset()
    {
        cmdid = 0;
        msglen = 0;
        Arrays.fill(message, (byte) 0);
    }

    @Override
    public int write(Bostream bos) throws BiosException
    {
        int off = bos.length();
        bos.write(cmdid);
        bos.write(msglen);
        if (msglen >= 0 && msglen <= 3072) bos.raw_write(message, 0, msglen);
        // The byte count comes from the stream length before and after, so it includes whatever
        // the library writes for each short.
        return bos.length() - off;
    }

    public void read(Bistream bis) throws BiosException
    {
        reset();
        cmdid = bis.readShort();
        msglen = bis.readShort();
        if (msglen > 3072 || msglen < 0) throw new BiosException("array index out of bounds");
        bis.raw_read(message, 0, msglen);
    }

    @Override
    public short getXYID()
    {
        return XY_ID;
    }
}
