/*
 * Holds extended room settings read under id 1064. Eight ints are always read, three more only
 * while input remains, and a final pair only when at least eight bytes remain. When that pair
 * marks a box room, read overrides the single-mode values with the configured level. read never
 * resets fields, so calling clear first keeps values from an earlier message out of the optional
 * fields.
 */
package pelmeLor;

public class GameConfigEx implements library.socket.Receivable{
    public int m_nSerPayType;			//消费类型	
    public int m_nSerPay;				//服务费
    public int m_nSerPayVip;			//VIP服务费
    public int m_nEscape;				//逃生
    public int m_nChatTime;				//聊天间隔时间
    public int VipGameEndForcScoreRate;	//VIP积分加成
    public int VipGameEndForcRichRate;	//VIP财富加成    
    public int m_ruleupdate;          //规则
    public int m_IsSingleMode;			//单机状态
    public int m_EndCardIndex;          //单机调试时的结束牌局
    public int m_ExceedEndCardPrize;	//单机只是升到结束牌局之后,想要在原来玩法基础上继续玩的一些特殊奖励
    public int IsBoxRoom;               //是否V宝箱房间
    public int UserConfigCardLevel;     //玩家配置的等级
    @Override
    public void read(library.io.Bistream bis) throws library.io.BiosException {
        m_nSerPayType=bis.readInt();
        m_nSerPay=bis.readInt();
        m_nSerPayVip=bis.readInt();
        m_nEscape=bis.readInt();
        m_nChatTime=bis.readInt();
        VipGameEndForcScoreRate=bis.readInt();
        VipGameEndForcRichRate=bis.readInt();
        m_ruleupdate=bis.readInt();
        // Each optional int has its own guard, so a message that ends after the eighth int leaves
        // all three of these fields untouched.
        if( bis.avail() >= 1 )
        	 m_IsSingleMode = bis.readInt();
        if( bis.avail() >= 1 )
        	m_EndCardIndex = bis.readInt();	
        if( bis.avail() >= 1 )
        	m_ExceedEndCardPrize = bis.readInt();
        // Eight bytes cover IsBoxRoom and UserConfigCardLevel together. With fewer, neither is
        // read and the override below is skipped.
        if( bis.avail() >= 8 ){
            IsBoxRoom = bis.readInt();
            UserConfigCardLevel = bis.readInt();
            // Example: IsBoxRoom 1 with UserConfigCardLevel 5 sets m_EndCardIndex to 5 and zeroes
            // the prize and the single-mode flag, replacing whatever the optional reads above
            // stored.
            if( IsBoxRoom == 1 ){
            	m_EndCardIndex = UserConfigCardLevel;
            	m_ExceedEndCardPrize = 0;
                m_IsSingleMode = 0;
            }
        }
    }
    
    public void clear(){
        m_nSerPayType = 0;			//消费类型	
        m_nSerPay = 0;				//服务费
        m_nSerPayVip = 0;			//VIP服务费
        m_nEscape = 0;				//逃生
        m_nChatTime = 0;				//聊天间隔时间
        VipGameEndForcScoreRate = 0;	//VIP积分加成
        VipGameEndForcRichRate = 0;	//VIP财富加成
        m_ruleupdate = 0;
        m_IsSingleMode = 0;			//单机状态
        m_EndCardIndex = 0;          //单机调试时的结束牌局
        m_ExceedEndCardPrize = 0;
        IsBoxRoom = 0;
        m_ExceedEndCardPrize = 0;
    }

    @Override
    public short getXYID() {
        return 1064;
    }
    
    /**
     * Equals PelmeLor.GLXY_GAMECONGIGEX (1024 + 40). getXYID repeats it as a separate literal.
     */
    public static final int XY_ID = 1064;
    
}
