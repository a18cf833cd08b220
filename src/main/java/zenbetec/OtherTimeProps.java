/*
 * Lists timed items for one user, message 11055: user number and area, a one-byte count, then that
 * many pairs of item id and duration. read refuses counts above 10, the array size; write sends
 * only the low byte of timesize and the low 32 bits of each duration.
 */
package zenbetec;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

/**
 * 其他道具时间信息
 */
public class OtherTimeProps
{
    // constant definition
    public static final int XY_ID = 11055;

    // data member
    public int numid; // 道具使用者编号
    public int areaid; // 道具使用者区域
    public int timesize; // 道具个数
    public int[] timepropsid = new int[10]; // 其他有关时间的道具id
    public long[] time = new long[10]; // 道具持续时间

    public void reset()
    {
        numid = 0;
        areaid = 0;
        timesize = 0;
        Arrays.fill(time, 0);
        Arrays.fill(timepropsid, 0);
    }

    public void write(Bostream bos) throws BiosException
    {
        bos.write(numid);
        bos.write(areaid);
        bos.write((byte) timesize);
        for(int i=0;i<(timesize&0x00FF);i++)
        {
            bos.write(timepropsid[i]);
            bos.write((int)time[i]);
        }
    }

    public void read(Bistream bis) throws BiosException
    {
        reset();
        numid = bis.readInt();
        areaid = bis.readInt();
        // Masking with 0xFF makes the count unsigned, so byte 0xC8 gives 200 and is refused rather
        // than read as -56.
        timesize = (int) bis.readByte()&0x00FF;
        if (timesize > timepropsid.length || timesize > time.length) throw new BiosException("array index out of bounds");
        for(int i=0;i<(timesize&0x00FF);i++)
        {
            timepropsid[i] = bis.readInt();
            time[i] = bis.readUnsignedInt();
        }
    }
}
