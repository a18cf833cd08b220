/*
 * Player update inside a game, message 11009: a header of action, mode, area id and number id,
 * then a body chosen by mode. ALL carries the full profile, SCORE only the score, STATE seat and
 * state, EXTEND only the extension bytes; any other mode has no body. write and read branch the
 * same way, so mode decides how many bytes follow the header.
 */
package zenbetec;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

/**
 * 游戏包里面成员信息
 * 
 */

public class GameClient_PlayerInfo
{
    // constant definition
    public static final int XY_ID = 11009;

    /**
     * Two numberings share values: ENTER, LEAVE and UPDATE are action codes while ALL, SCORE,
     * STATE and EXTEND are mode codes, so ENTER equals ALL and LEAVE equals SCORE.
     */
    public static final int ALL = 0;
    public static final int ENTER = 0;
    public static final int LEAVE = 1;
    public static final int UPDATE = 2;
    public static final int SCORE = 1;
    public static final int STATE = 2;
    public static final int EXTEND = 3;

    public static final int SCOREDESCLEN = 64;

    // data member
    public byte action; // 0 - 进入 1 - 退出 2 - 刷新
    public byte mode; // 0 - ALL 1 - SCORE 2 - STATE 3 - EXTEND
    public int areaid; // 区域号
    public int numberid; // 编号(用户ID)

    // ALL
    public byte[] nickname = new byte[21]; // 昵称
    public byte sex; // 1 - 男 2 - 女
    /**
     * One byte beyond SCOREDESCLEN, matching the read check that the length prefix is at most 64.
     */
    public byte[] scoredesc = new byte[SCOREDESCLEN + 1]; // 积分
    public int score; // 积分
    public byte seat; // 座位
    public byte state; // 状态
    public short exmsglen; // 扩展信息长度
    public byte[] exmsg = new byte[3072]; // 扩展信息

    public void reset()
    {
        action = ENTER;
        mode = ALL;
        areaid = 0;
        numberid = 0;
        sex = 0;
        score = 0;
        seat = 0;
        state = 0;
        exmsglen = 0;
        Arrays.fill(nickname, (byte) 0);
        Arrays.fill(scoredesc, (byte) 0);
        Arrays.fill(exmsg, (byte) 0);
    }

    public void write(Bostream bos) throws BiosException
    {
        bos.write(action);
        bos.write(mode);
        bos.write(areaid);
        bos.write(numberid);
        if (mode == ALL)
        {
            bos.write(nickname);
            bos.write(sex);
            bos.write(scoredesc);
            bos.write(score);
            bos.write(seat);
            bos.write(state);
            bos.write(exmsglen);
            // The payload copy is limited to lengths within the 3072-byte buffer.
            if (exmsglen >= 0 && exmsglen <= 3072) bos.raw_write(exmsg, 0, exmsglen);
        }
        else if (mode == SCORE)
        {
            bos.write(score);
        }
        else if (mode == STATE)
        {
            bos.write(seat);
            bos.write(state);
        }
        else if (mode == EXTEND)
        {
            bos.write(exmsglen);
            if (exmsglen >= 0 && exmsglen <= 3072) bos.raw_write(exmsg, 0, exmsglen);
        }
    }

    public void read(Bistream bis) throws BiosException
    {
        // Resetting first makes fields not carried by the current mode read as zero rather than
        // the last message's values.
        reset();
        action = bis.readByte();
        mode = bis.readByte();
        areaid = bis.readInt();
        numberid = bis.readInt();
        int strsize;
        if (mode == ALL)
        {
            // 先检查长度字节，再回退整体读出字符串
            strsize = bis.readUnsignedByte();
            // Nicknames longer than 20 are refused before reading into the 21-byte array.
            if (strsize > 20) throw new BiosException("array index out of bounds");
            bis.seekg(-1, 1);
            bis.read(nickname);
            sex = bis.readByte();
            strsize = bis.readUnsignedByte();
            if (strsize > SCOREDESCLEN) throw new BiosException("array index out of bounds");
            bis.seekg(-1, 1);
            bis.read(scoredesc);
            score = bis.readInt();
            seat = bis.readByte();
            state = bis.readByte();
            exmsglen = bis.readShort();
            // Negative lengths also throw, which covers a short with its top bit set, such as
            // 0x8000 reading as -32768.
            if (exmsglen > 3072 || exmsglen < 0) throw new BiosException("array index out of bounds");
            bis.raw_read(exmsg, 0, exmsglen);
        }
        else if (mode == SCORE)
        {
            score = bis.readInt();
        }
        else if (mode == STATE)
        {
            seat = bis.readByte();
            state = bis.readByte();
        }
        else if (mode == EXTEND)
        {
            exmsglen = bis.readShort();
            if (exmsglen > 3072 || exmsglen < 0) throw new BiosException("array index out of bounds");
            bis.raw_read(exmsg, 0, exmsglen);
        }
    }
}
