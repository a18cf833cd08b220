/*
 * Holds one room's configuration as read from a stream. read fills twenty-five int fields in a
 * fixed wire order, getXYID reports id 1051, and clear zeroes most of the fields so the object can
 * be reused. The read order differs from the declaration order, so the declarations give no guide
 * to the byte layout. A new field must go into read at the exact position where it sits in the
 * incoming bytes.
 */
package pelmeLor;

public class GameConfig implements library.socket.Receivable{

    /**
     * Equals PelmeLor.GLXY_GAMECONGIG (1024 + 27 = 1051). getXYID returns the same number as a
     * separate literal, so the two must change together.
     */
    public static final int XY_ID = 1051;

    public int m_cfBaseScore;		    //房间底分
    public int m_cfBaseGold;	    	//金钱倍数
    public int m_cfTaxProp;				//税率
    public int m_cfMemberTaxProp;       //优惠税率
    public int m_cfTaxThreshold;        //积分调整值
    public int m_cfServerTaxProp;	    //服务器对应该房间的税率提取比例
    public int m_cfTrustCounts;		    //托管局数
    public int m_cfIsSysTrust;			//是否系统托管
    public int m_cfWireBreakTimes;		//断线次数
    public int m_cfTimeOutBreak;	    //断线超时
    public int m_cfTimeStart;	        //游戏开始时间
    public int m_cfTimeTrust;           //托管时间
    public int m_cfTimeFirstOutCard;	//首家出牌时间
    public int m_cfTimeContribution;	//贡牌时间
    /**
     * The 30 holds only until the first read or clear, since both overwrite it.
     */
    public int m_cfTimeOutCard = 30;	//玩家出牌时间	
    public int m_cfPlayGold;            //游戏币数量
    public int m_cfbConditionEnter;	    //进入房间限制条件
    public int m_cfEnter;			    //组合条件
    public int m_cfbConditionSit;	    //坐下条件
    public int m_cfPlayerSit;		    //组合条件
    public int m_cfTimeGameConfig;
    public int m_cfXiaJiaJieFeng;		//下家解风
    public int m_cfCompleteAward;       //互助会
    public int m_cfIsCompleteRoom;      //互助会
    public int m_cfIsMatchRoom;

    /**
     * Twenty-five ints at four bytes each give 100, the span that read consumes. Keep this value
     * in step whenever a read call is added or removed.
     */
    public static int sizeof()
    {
        return 100;
    }
    

	/**
	 * Every field is assigned unconditionally, one int each, so no field keeps a value from an
	 * earlier message.
	 */
	@Override
	public void read(library.io.Bistream bis) throws library.io.BiosException {
        m_cfBaseScore=bis.readInt();
        m_cfBaseGold=bis.readInt();
		m_cfTaxProp=bis.readInt();
		m_cfMemberTaxProp=bis.readInt();
		m_cfTaxThreshold=bis.readInt();
		m_cfServerTaxProp=bis.readInt();
		m_cfTrustCounts=bis.readInt();
		m_cfIsSysTrust=bis.readInt();
		m_cfWireBreakTimes=bis.readInt();
		m_cfTimeOutBreak=bis.readInt();
		m_cfTimeStart=bis.readInt();
		m_cfTimeTrust=bis.readInt();
		m_cfTimeFirstOutCard=bis.readInt();
		m_cfTimeContribution=bis.readInt();
		m_cfTimeOutCard=bis.readInt();
		// m_cfTimeGameConfig comes sixteenth in the stream, ahead of m_cfPlayGold and the entry
		// and sit fields that are declared before it.
		m_cfTimeGameConfig=bis.readInt();
		m_cfXiaJiaJieFeng=bis.readInt();
        m_cfCompleteAward=bis.readInt();  
        
        m_cfPlayGold = bis.readInt();
        m_cfbConditionEnter = bis.readInt();
        m_cfEnter = bis.readInt();
        
        m_cfbConditionSit = bis.readInt();
        m_cfPlayerSit = bis.readInt();
        
        m_cfIsCompleteRoom = bis.readInt();
        m_cfIsMatchRoom = bis.readInt();
	}

	@Override
	public short getXYID() {
		return 1051;
	}
	
	/**
	 * Sets the listed fields to zero, including m_cfTimeOutCard, which therefore loses its initial
	 * 30.
	 */
	public void clear(){	
		m_cfBaseScore = 0;
	    m_cfBaseGold = 0;
	    m_cfTaxProp = 0;				//税率
	    m_cfMemberTaxProp = 0;          //优惠税率
	    m_cfTaxThreshold = 0;           //积分调整值
	
	    m_cfTrustCounts = 0;		    //托管局数
	    m_cfIsSysTrust = 0;			//是否系统托管
	    m_cfWireBreakTimes = 0;		//断线次数
	    m_cfTimeOutBreak = 0;	    //断线超时
	    m_cfTimeStart = 0;	        //游戏开始时间
	    m_cfTimeTrust = 0;           //托管时间
	    m_cfTimeFirstOutCard = 0;	//首家出牌时间
	    m_cfTimeContribution = 0;	//贡牌时间
	    m_cfTimeOutCard = 0;	//玩家出牌时间	
	    m_cfPlayGold = 0;           
	    m_cfbConditionEnter = 0;	    //进入房间限制条件
	    m_cfEnter = 0;			    //组合条件
	    m_cfbConditionSit= 0;	    //坐下条件
	    m_cfPlayerSit = 0;		    //组合条件
	    m_cfTimeGameConfig = 0;
	}
}
