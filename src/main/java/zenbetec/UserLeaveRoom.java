/*
 * Three-int record under id 11038, written and read in the order m_roomid, m_brandid, m_numid.
 * read calls reset before filling the fields.
 */
package zenbetec;

public class UserLeaveRoom
{
    public static final int XY_ID = 11038;
    //离开房间
    public UserLeaveRoom()
    {
    }
    public int m_roomid;
    public int m_brandid;
    public int m_numid;

    public void reset()
    {
        m_roomid = 0;
        m_brandid = 0;
        m_numid = 0;
    }
    
    /**
     * Keep this field order identical to the one in read.
     */
    public void write(library.io.Bostream bos) throws library.io.BiosException
    {
        bos.write(m_roomid);
        bos.write(m_brandid);
        bos.write(m_numid);
    }
    
    public void read(library.io.Bistream bis) throws library.io.BiosException
    {
        reset();
        m_roomid = bis.readInt();
        m_brandid = bis.readInt();
        m_numid = bis.readInt();
    }
}
