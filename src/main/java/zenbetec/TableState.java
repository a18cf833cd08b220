/*
 * Compact table status record under id 11015. read and write handle the table id, the state byte
 * and the password byte, then an owner flag that gates two owner ints. read resets first, so owner
 * ids from a previous message are zeroed when the flag is 0.
 */
package zenbetec;

public class TableState{
    public static final int XY_ID = 11015;
    
    public short m_TableID;
    public byte m_State;
    public byte m_HavePWD;
    public byte m_HaveOwner;
    public int m_OwnerBrandID;
    public int m_OwnerNumberID;
    public void reset()
    {
        m_TableID = 0;
        m_State = 0;
        m_HavePWD = 0;
        m_HaveOwner = 0;
        m_OwnerBrandID = 0;
        m_OwnerNumberID = 0;
    }
    
    public void write(library.io.Bostream bos) throws library.io.BiosException
    {
        bos.write(m_TableID);
        bos.write(m_State);
        bos.write(m_HavePWD);
        
        bos.write(m_HaveOwner);
        // Reader and writer must test the same byte, since the two ints exist only when it is
        // nonzero.
        if(m_HaveOwner != 0)
        {
            bos.write(m_OwnerBrandID);
            bos.write(m_OwnerNumberID);
        }
    }
    
    public void read(library.io.Bistream bis) throws library.io.BiosException
    {
        reset();
        m_TableID = bis.readShort();
        m_State = bis.readByte();
        m_HavePWD = bis.readByte();
        
        m_HaveOwner = bis.readByte();
        if(m_HaveOwner != 0)
        {
            m_OwnerBrandID = bis.readInt();
            m_OwnerNumberID = bis.readInt();
        }
    }
}
