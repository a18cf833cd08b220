/*
 * Receives a forwarded prompt to use an item, message 11056: six ints for source, target, item id
 * and count, then a parameter string into a 501-byte buffer. It has no reset, so read overwrites
 * the fields without clearing param first.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/**
 * 提示使用道具发送信息(服务端转发)
 * 
 */

public class HintUseProps implements Receivable
{
    // constant definition
    public static final short XY_ID = 11056;

    // data member
    public int from_areaid; // 来源区域号
    public int from_numid; // 来源编号
    public int to_areaid; // 目标区域号
    public int to_numid; // 目标编号
    public int propsid; // 道具id
    public int count; // 道具数量
    public byte[] param = new byte[501]; // 参数

    public HintUseProps()
    {
    }

    @Override
    public void read(Bistream bis) throws BiosException
    {
        from_areaid = bis.readInt();
        from_numid = bis.readInt();
        to_areaid = bis.readInt();
        to_numid = bis.readInt();
        propsid = bis.readInt();
        count = bis.readInt();
        bis.read(param);
    }

    @Override
    public short getXYID()
    {
        return XY_ID;
    }
}
