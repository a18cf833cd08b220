/*
 * Defines this game's message ids as fixed offsets from a base of 1024, so each id is 1024 plus a
 * number from 1 to 42. The message classes take their XY_ID from these constants, except
 * GameConfig and GameConfigEx, which hard-code the matching values 1051 and 1064. Each offset from
 * 1 to 42 is used exactly once, though a few appear out of numerical order.
 */
package pelmeLor;

public class PelmeLor 
{
    /**
     * Changing this base shifts every id below, but not the literals 1051 and 1064 in GameConfig
     * and GameConfigEx.
     */
    public static final int GLXY_FIRST                 = 1024;   
    /**
     * An alias with the same value, 1024.
     */
    public static final int GLXY_FIRST_ID              = GLXY_FIRST;

    public static final int GLXY_ACTION                = GLXY_FIRST+1;  //表明客户端执行了动作
    public static final int GLXY_TABLERULE             = GLXY_FIRST+2;   //游戏的规则
    public static final int GLXY_ENTERGAME             = GLXY_FIRST+3;

    public static final int GLXY_STARTGAME             = GLXY_FIRST+4;   //开始游戏
    public static final int GLXY_ENDGAME               = GLXY_FIRST+5;   //结束游戏
    public static final int GLXY_LEAVEGAME             = GLXY_FIRST+6;   //离开游戏
    public static final int GLXY_PLAYINFO              = GLXY_FIRST+7;   //用户数据
    public static final int GLXY_TIMEOUT               = GLXY_FIRST+8;   //用户超时
    public static final int GLXY_POWER                 = GLXY_FIRST+9;   //牌权
    public static final int GLXY_RELINK                = GLXY_FIRST+10;  //断线重连
    public static final int GLXY_HISTORYINFO           = GLXY_FIRST+11;  //历史数据
    public static final int GLXY_OUTCARD               = GLXY_FIRST+12;  //出牌
    public static final int GLXY_CONTRIBUTIONCARD      = GLXY_FIRST+13;  //进贡
    /**
     * 1038, the id used by MsgCard.
     */
    public static final int GLXY_CARD                  = GLXY_FIRST+14;  //派牌
    public static final int GLXY_PASS                  = GLXY_FIRST+15;  //过
    public static final int GLXY_STARTCONTRIBUTION     = GLXY_FIRST+16;  //进贡开始
    public static final int GLXY_UPDATECONTRIBUTION    = GLXY_FIRST+17;  //进贡状态更新

    public static final int GLXY_GAMESTATE             = GLXY_FIRST+18;    //客户端发给服务器的客户状态
    /**
     * Offset 20 appears before offset 19; the values, not their position in the listing, decide
     * the ids.
     */
    public static final int GLXY_BREAK                 = GLXY_FIRST+20;    //断线提示

    public static final int GLXY_TRUST                 = GLXY_FIRST+19;        //托管
    public static final int GLXY_ANSWERREQUESTLOOKCARD= GLXY_FIRST+21;        //得到同意观看牌
    public static final int GLXY_REQUESTLOOKCARD       = GLXY_FIRST+22;        //请求观看手牌
    public static final int GLXY_CLOSELOOKCARD         = GLXY_FIRST+23;        //停止观看手牌
    public static final int GLXY_LOOKCARD              = GLXY_FIRST+24;        //观看牌
    public static final int GLXY_CLOSEFRAME            = GLXY_FIRST+25;        //关闭对话框
    /**
     * This is 1051, GameConfig's id. GLXY_GAMEURL below is 1050 even though it is listed after
     * this one.
     */
    public static final int GLXY_GAMECONGIG            = GLXY_FIRST+27;        //游戏基本配置属性
    public static final int GLXY_GAMEURL               = GLXY_FIRST+26;
    public static final int GLXY_GAMECHAT              = GLXY_FIRST+28;        // 聊天消息

    public static final int GLXY_PLAYERCONFIG          = GLXY_FIRST+29;        // 玩家配置命令
    public static final int GLXY_REPLAYERCONFIG        = GLXY_FIRST+30;        // 玩家重连配置命令


    public static final int GLXY_READY                 = GLXY_FIRST+31;	       // 准备
    /**
     * 1056, the id used by MsgGameTask.
     */
    public static final int GLXY_TASK				   = GLXY_FIRST+32;	       // 任务
    public static final int GLXY_SHOWPROP              = GLXY_FIRST+33;
    public static final int GLXY_STOPCHAT              = GLXY_FIRST+34;        // 禁言
    public static final int GLXY_STOPCHATEX            = GLXY_FIRST+35;        // 禁言
    public static final int GLXY_CONTRIBUTIONCARDEx    = GLXY_FIRST+36; 	   // 进贡Ex
    public static final int GLXY_LEVELFINGER			 = GLXY_FIRST+37;     //升级指示  
    public static final int GLXY_INFO                  = GLXY_FIRST+38;        

    public static final int GLXY_TIMERSTART            = GLXY_FIRST+39;        //计时器启动
   
    /**
     * 1064, the id returned by GameConfigEx.
     */
    public static final int GLXY_GAMECONGIGEX          = GLXY_FIRST+40;        
    /**
     * 1065, used by MsgEndGameEx. GLXY_RELINKEX, at 1066, is the largest id.
     */
    public static final int GLXY_ENDGAMEEX             = GLXY_FIRST+41;  
    public static final int GLXY_RELINKEX              = GLXY_FIRST+42;        //断线重连

}
