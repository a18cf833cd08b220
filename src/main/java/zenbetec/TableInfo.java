/*
 * Holds one table's description and its seated players. read and write handle the scalar fields,
 * three 2001-byte rule buffers and, only when m_HaveOwner is nonzero, two owner ints. The players
 * array is not part of that stream. read resizes it to m_Chairs entries, so setPlayerAtSeat can be
 * used only after a read. The counting helpers treat a null array and null slots as empty seats.
 */
package zenbetec;

import java.util.Arrays;

public class TableInfo{
    public static final int XY_ID = 11014;
    
     /**
     * @param positionNum 座位号
     * @param player 用户信息
     */
    public void setPlayerAtSeat(int positionNum, PlayerInfo player){
        // The seat index must be below the length that read set. Before any read, or after reset,
        // playersInfo is null and this line throws NullPointerException.
        playersInfo[ positionNum ] = player;
    }
    
    /**获取这桌是否有人.
     * @return isEmpty
     */
    public final boolean isTableEmpty(){
        // Stays true when the array is null or every slot is null; the loop stops at the first
        // occupied seat.
        boolean oboolean = true;
        if( playersInfo != null){
            for( int i=0; i<playersInfo.length; i++){
                if(playersInfo[i] != null){
                    oboolean = false;
                    break;
                }
             }
        } 
        return oboolean;
    }
    
    /**
     * Returns the live array, not a copy, so callers that write into it change this table's
     * seating.
     */
    public PlayerInfo[] getPlayersInfo(){
        return playersInfo;
    }
    
    /**计算这桌凳子上的人数
     * @return int
     */
    public int getPlayerNum(){
        // A null array counts as zero players. Example: slots {p, null, q, null} give 2.
        if( playersInfo == null)
            return 0;
        int num = 0;
        for(int i=0; i < playersInfo.length; i++)
            if( playersInfo[ i ] != null)
                num ++;
        return num;
    }
    
    public short m_TableID;
    public byte m_State;
    public byte m_TableStyle;
    public byte m_HavePWD;
    public byte m_Chairs;
    
    /**
     * 2001 bytes allow indexes 0 to 2000, the same limit read enforces on the value after a 255
     * marker.
     */
    public byte[] m_JoinRule = new byte[2001];
    public byte[] m_GameRule = new byte[2001];
    public byte[] m_SeeRule = new byte[2001];
    
    private  PlayerInfo[] playersInfo ;
    public byte m_HaveOwner;
    public int m_OwnerBrandID;
    public int m_OwnerNumberID;
    /**
     * Also nulls playersInfo, so any seated players are dropped.
     */
    public void reset()
    {
        m_TableID = 0;
        m_State = 0;
        m_TableStyle = 0;
        m_HavePWD = 0;
        m_Chairs = 0;
        Arrays.fill( m_JoinRule, (byte)0);
        Arrays.fill( m_GameRule, (byte)0);
        Arrays.fill( m_SeeRule, (byte)0);
        playersInfo = null;
        m_HaveOwner = 0;
        m_OwnerBrandID = 0;
        m_OwnerNumberID = 0;
    }
    
    public void write(library.io.Bostream bos) throws library.io.BiosException
    {
        bos.write(m_TableID);
        bos.write(m_State);
        bos.write(m_TableStyle);
        bos.write(m_HavePWD);
        bos.write(m_Chairs);
        bos.write(m_JoinRule);
        bos.write(m_GameRule);
        bos.write(m_SeeRule);
        bos.write(m_HaveOwner);
        // The owner ints are present only when m_HaveOwner is nonzero. read applies the same test,
        // so both sides must agree on that byte.
        if(m_HaveOwner != 0)
        {
            bos.write(m_OwnerBrandID);
            bos.write(m_OwnerNumberID);
        }
    }
    
    public void read(library.io.Bistream bis) throws library.io.BiosException
    {
        // Resetting first zeroes the rule buffers and owner ids, so a table without an owner does
        // not keep ids from an earlier read.
        reset();
        m_TableID = bis.readShort();
        m_State = bis.readByte();
        m_TableStyle = bis.readByte();
        m_HavePWD = bis.readByte();
        m_Chairs = bis.readByte();
        
        // reset has just nulled playersInfo, so this always allocates a fresh array of m_Chairs
        // slots.
        if( playersInfo == null || playersInfo.length <  m_Chairs )
            playersInfo = new PlayerInfo[ m_Chairs ] ;
        
        //读m_JoinRule
        if( bis.readUnsignedByte() == 255 )
        {
            // After a 255 marker byte, the following unsigned short must not exceed 2000, or read
            // throws before touching m_JoinRule. For example, 2000 passes and 2001 throws.
            if(bis.readUnsignedShort() > 2000) 
                throw new library.io.BiosException("index outof array bounds");
            // Steps back over the two-byte value, and the seek below undoes the marker byte, so
            // bis.read starts at the block's first byte in either branch.
            bis.seekg(-2, 1);
        }
        bis.seekg(-1, 1);//回到原位置
        bis.read(m_JoinRule);
        
         //读m_GameRule
        if( bis.readUnsignedByte() == 255 )
        {
            // Same check and rewind as above, applied to m_GameRule.
            if(bis.readUnsignedShort() > 2000) 
                throw new library.io.BiosException("index outof array bounds");
            bis.seekg(-2, 1);
        }
        bis.seekg(-1, 1);//回到原位置
        bis.read(m_GameRule);
               
        //读m_SeeRule
        if( bis.readUnsignedByte() == 255 )
        {
            // Same check and rewind, applied to m_SeeRule.
            if(bis.readUnsignedShort() > 2000) 
                throw new library.io.BiosException("index outof array bounds");
            bis.seekg(-2, 1);
        }
        bis.seekg(-1, 1);//回到原位置
        bis.read(m_SeeRule);
        
        m_HaveOwner = bis.readByte();
        if(m_HaveOwner != 0)
        {
            m_OwnerBrandID = bis.readInt();
            m_OwnerNumberID = bis.readInt();
        }
    }
}
