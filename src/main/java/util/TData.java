/*
 * Reports game analytics events to the TalkingData SDKs through TCAgent and TalkingDataGA. Most
 * public methods build a HashMap of event attributes, either by hand or starting from
 * getBaseParameterMap (user name, numid and user type). They then add event-specific keys and pass
 * the map to onBFTCAgent with a numeric event id and a Chinese label. onBFTCAgent and
 * onTalkingDataEvent only send when Define.currentQuDao equals 70027, and onBFTCAgent also needs
 * Platform.getApplication() to return an activity; gameLaunch, gameLogin and gameLogout call
 * TCAgent directly without either check. The class holds only static final constants, which fill
 * the fixed area, server and channel fields shared across events.
 */
package util;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvanex.tenddata.TCAgent;
import com.tendcloud.tenddata.TalkingDataGA;

import constant.Define;

import game.app.GamePlayState;

import java.util.HashMap;
import java.util.Map;

import system.Platform;

public class TData {
	/**
	 * Base for the custom event ids in the second half of the class; each method adds its own
	 * offset, so gameDisconnect sends 30000000 + 1 = 30000001 and gameActivity sends 30000000 + 53
	 * = 30000053.
	 */
	private static final int BF_BASE_EVENT_ID = 30000000;
	private static final String areaId = "1000";//游服ID
    private static final String areaName = "掼蛋网平台";//平台名字
    private static final String serverId = "掼蛋服务器ID";//服务器ID（自定义）
    private static final String serverName = "掼蛋服务器";//服务器名字（自定义）
    private static final String userType = "掼蛋";
    
    /**
     * Set once when the class is initialised by concatenating the channel number onto an empty
     * string, so it holds that number as text for every later call.
     */
    private static final String channelName = ""+Define.currentQuDao;  //渠道号
    

    
    /**
     * Sends a single key/value pair through TalkingDataGA, only for channel 70027; for any other
     * channel the call does nothing.
     */
    public static final void onTalkingDataEvent(String eventId, String key, String message)
    {
    	if(Define.currentQuDao == 70027){
	         // A null key or message is replaced with the placeholder "key" or "value" so the map
	         // never holds a null; for example, onTalkingDataEvent("e", null, "ok") sends the map
	         // {"key" = "ok"}.
	         if(key == null){
	         	key = "key";
	         }
	         
	         if(message == null){
	         	message = "value";
	         }
	         
	    	Map<String, String> map = new HashMap<String, String>();
	    	map.put(key, message);
	    	TalkingDataGA.onEvent(eventId, map);
    	}
    }

    /**
     * Central sender for every map-based event in this class; the int id becomes a string, so
     * 30000001 is sent as "30000001".
     */
    public static final void onBFTCAgent(int event_id, String eventDescribe, Map<String, Object> map)
    {
        if(Define.currentQuDao == 70027){
            // The TCAgent calls need an activity; if none is available the event is dropped
            // without any error.
            Activity activity = Platform.getApplication();
        	if(activity != null)
        	{
	            // Picks one of three TCAgent overloads: a non-null map sends id, label and map; a
	            // null map with a non-empty label sends id and label; otherwise only the id. Every
	            // caller in this file passes a non-null map, so they all take the first branch.
	            if(map != null)
	            	TCAgent.onEvent(activity, String.valueOf(event_id), eventDescribe, map);
	            else
	            {
	            	//没有自定义参数
	            	if(eventDescribe != null && eventDescribe.length() > 0)
	            		TCAgent.onEvent(activity, String.valueOf(event_id), eventDescribe);
	            	else
	            		TCAgent.onEvent(activity, String.valueOf(event_id));
	            }
        	}
        }
    }
    
    
    
    public static final void gameLaunch()
    {
        // Reports the launch with the fixed area and server constants plus the channel; unlike
        // onBFTCAgent, this is not limited to channel 70027.
        TCAgent.gameLaunch(areaId, areaName, serverId, serverName, channelName);
    }
    
    /**
     * 登陆
     */
    public static final void gameLogin(GamePlayState pState, int loginType, String reason, String roomName)
    {
    	// Combines the static GamePlayState.username with the numid read from
    	// pState.lobbyPlayerData, so both pState and its lobbyPlayerData must be non-null when
    	// this is called.
    	TCAgent.gameLogin(loginType, GamePlayState.username, pState.lobbyPlayerData.numid, userType, areaId, areaName, serverId, serverName, reason, channelName, roomName);
    }
    
    /**
     * 退出登陆
     */
    public static final void gameLogout(GamePlayState pState)
    {
    	// Sends the same identity and server fields as gameLogin, with an empty string as the
    	// final argument.
    	TCAgent.gameLogout(GamePlayState.username, pState.lobbyPlayerData.numid, userType, areaId, areaName, serverId, serverName, channelName, "");
    }
    
    /**
     * 注册
     */
    public static final void gameRegister(GamePlayState pState, String numid, String channelName)
    {
    	// The channelName parameter shadows the static field of the same name, so this event uses
    	// the caller's value rather than Define.currentQuDao.
    	Map<String, Object> map = new HashMap<String, Object>();
    	
    	map.put("userName", GamePlayState.username);
    	map.put("numid", numid);
     	map.put("userType", userType);
    	// userCode is always the constant 1 for registrations.
    	map.put("userCode", 1);
    	// "Android" is appended to the caller's channel, so a channelName of "100" is recorded as
    	// "100Android".
    	map.put("channelName", channelName+"Android");
    	onBFTCAgent(6, "注册", map);
    }
    
    /**
     * 游戏下载
     */
    public static final void gameDownload(int resultCode)
    {
    	Map<String, Object> map = new HashMap<String, Object>();
    	
    	// The download result code is stored under "type", and the channel field is a fixed label
    	// rather than the channel number.
    	map.put("type", resultCode);
    	map.put("channelName", "android客户端升级");
    	onBFTCAgent(57, "下载", map);
    }
    
    /**
     * 道具购买
     */
    public static final void gameBuyProps(GamePlayState pState, int price, int prosType, int propsID, String propsName)
    {
    	Map<String, Object> map = new HashMap<String, Object>();
    	
    	// The same prosType value goes under both "type" and "itemType"; each purchase is recorded
    	// as one item (itemNum 1) with an empty roomName.
    	map.put("type", prosType);
    	map.put("price", price);
    	map.put("itemType", prosType);
    	map.put("itemId", propsID);
    	map.put("itemName", propsName);
     	map.put("itemNum", 1);
    	map.put("userName", GamePlayState.username);
    	map.put("numid", pState.lobbyPlayerData.numid);
    	map.put("userType", userType);
    	
    	map.put("areaId", areaId);
    	map.put("areaName", areaName);
    	map.put("serverId", serverId);
    	map.put("serverName", serverName);
    	map.put("roomName", "");
    	// Event id 60 is sent as-is, outside the 30000000 range used by the later events.
    	onBFTCAgent(60, "道具购买", map);
    }
    
    /**
     * 道具使用
     */
    public static final void gameUseProps(GamePlayState pState, int prosType, int propsID, String propsName)
    {
    	Map<String, Object> map = new HashMap<String, Object>();
    	
    	// Mirrors gameBuyProps, but records a fixed consume count of 1 instead of a price and
    	// quantity.
    	map.put("type", prosType);
    	map.put("consume", 1);
    	map.put("itemId", propsID);
    	map.put("itemType", prosType);
    	map.put("itemName", propsName);
     	map.put("userName", GamePlayState.username);
    	map.put("numid", pState.lobbyPlayerData.numid);
    	map.put("userType", userType);
    	
    	map.put("areaId", areaId);
    	map.put("areaName", areaName);
    	map.put("serverId", serverId);
    	map.put("serverName", serverName);
    	map.put("roomName", ""); 
    	onBFTCAgent(61, "道具使用", map);
    }
    
    /**
     * 元宝充值
     */
    public static final void gameRecharge(GamePlayState pState, String type, int cardPrice, int sellPrice, String orderId)
    {
    	Map<String, Object> map = new HashMap<String, Object>();
    	
    	map.put("type", type);
    	map.put("cardPrice", cardPrice);
    	map.put("sellPrice", sellPrice);
    	map.put("cardValue", cardPrice);
    	map.put("cardType", "元宝");
    	map.put("cardId",  "直接充值");
     	map.put("orderId", orderId);
     	// Integer division: sellPrice 90 with cardPrice 100 gives 0, and sellPrice 200 with
     	// cardPrice 100 gives 2; a cardPrice of 0 throws ArithmeticException before anything is
     	// sent.
     	map.put("cardRebate", sellPrice / cardPrice);
    	map.put("userName", GamePlayState.username);
    	map.put("numid", pState.lobbyPlayerData.numid);
    	map.put("userType", userType);
    	
    	map.put("areaId", areaId);
    	map.put("areaName", areaName);
    	map.put("serverId", serverId);
    	map.put("serverName", serverName);
    	onBFTCAgent(14, "元宝充值", map);
    }
    
    /**
     * Starts every event map from gameDisconnect onward. It reads pState.lobbyPlayerData first, so
     * pState itself must be non-null. When lobbyPlayerData is null, the map comes back empty and
     * the event carries only the keys its caller adds.
     */
    private static final HashMap<String, Object> getBaseParameterMap(GamePlayState pState)
    {
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	
    	if(pState.lobbyPlayerData != null)
    	{
        	map.put("userName", GamePlayState.username);
            if(pState != null && pState.lobbyPlayerData != null)
            {
            	map.put("numid", pState.lobbyPlayerData.numid);
            }
            else
            {
            	map.put("numid", "未知");
            }
        	
            map.put("userType", userType);
    	}
    	
    	// A fresh map is returned on every call, so callers can add keys freely and onBFTCAgent
    	// always receives a non-null map.
    	return map;
    }
    //网络断线
    public static final void gameDisconnect(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	
    	// The network description is read at the moment of reporting, from the active connection
    	// as getNetwork sees it.
    	map.put("network", getNetwork());
    	onBFTCAgent(BF_BASE_EVENT_ID + 1, "网络断线", map);
    }
    //断线重连
    public static final void gameReconnect(GamePlayState pState, int resultType, String reason)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	
    	map.put("network", getNetwork());
    	
    	// The caller's result type and reason are recorded unchanged, alongside the current
    	// network.
    	map.put("type", resultType);
    	map.put("reason", reason);		
    	
    	onBFTCAgent(BF_BASE_EVENT_ID + 2, "断线重连", map);
    }
    //长时间没收到数据
    public static final void gameRelinkFail(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	
    	map.put("network", getNetwork());
    	onBFTCAgent(BF_BASE_EVENT_ID + 3, "长时间没收到数据", map);
    }
    //从启动游戏到登录成功前，取消登录事件
    public static final void gameCannelLogin(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	// The state is a fixed label rather than a caller value, because this event is only
    	// described as cancelling on the loading page.
    	map.put("state", "loading页面取消登录");
    	onBFTCAgent(BF_BASE_EVENT_ID + 4, "取消登录", map);
    }
    //实名认证
    public static final void gameRealNameAuth(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 5, "实名认证", map);
    }
    //家长监护工程
    public static final void gameParentalCare(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	// Both this event and gameUserAgreement record the same fixed state label for entry from
    	// the registration page.
    	map.put("state", "注册页面进入");
    	onBFTCAgent(BF_BASE_EVENT_ID + 6, "家长监护工程", map);
    }
    //用户协议
    public static final void gameUserAgreement(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", "注册页面进入");
    	onBFTCAgent(BF_BASE_EVENT_ID + 7, "用户协议", map);
    }
    //好友
    public static final void gameFriend(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	onBFTCAgent(BF_BASE_EVENT_ID + 8, "好友", map);
    }
    //好友邀请
    public static final void gameFriendInvitation(GamePlayState pState, int result, String reason)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	// Result-and-reason events like this one store both values unchanged; the meaning of each
    	// result code is left to the caller.
    	map.put("result", result);
    	map.put("reason", reason);
    	onBFTCAgent(BF_BASE_EVENT_ID + 9, "好友邀请", map);
    }
    //好友请求
    public static final void gameFriendAsk(GamePlayState pState, int result, String reason)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("result", result);
    	map.put("reason", reason);
    	onBFTCAgent(BF_BASE_EVENT_ID + 10, "好友请求", map);
    }
    //我的道具
    public static final void gameMyProps(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 11, "我的道具", map);
    }
    //金蛋荷包
    public static final void gameEggBag(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 12, "金蛋荷包", map);
    }
    //商城充值
    public static final void gameRechargeShop(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 13, "商城充值", map);
    }
    //购买我的道具
    public static final void gameBuyMyProps(GamePlayState pState, int result, String reason, int propId, String propName, String price, String desc)
    {
    	// Same keys as gameBuyEggBag; the two differ only in event id (+14 versus +15) and label.
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("result", result);
    	map.put("reason", reason);
    	map.put("propId", propId);
    	map.put("propName", propName);
    	// Price is a String here, unlike the int price in gameBuyProps, so the two events send
    	// different value types under the same key.
    	map.put("price", price);
    	map.put("desc", desc);
    	onBFTCAgent(BF_BASE_EVENT_ID + 14, "购买我的道具", map);

    }
    //购买金蛋荷包
    public static final void gameBuyEggBag(GamePlayState pState, int result, String reason, int propId, String propName, String price, String desc)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("result", result);
    	map.put("reason", reason);
    	map.put("propId", propId);
    	map.put("propName", propName);
    	map.put("price", price);
    	map.put("desc", desc);
    	onBFTCAgent(BF_BASE_EVENT_ID + 15, "购买金蛋荷包", map);

    }
    //购买元宝充值
    public static final void gameBuyRecharge(GamePlayState pState, int result, String reason, String sp, String price, String title)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("result", result);
    	map.put("reason", reason);
    	map.put("sp", sp);
    	map.put("price", price);
    	// The title argument is stored under the "desc" key to match the other purchase events.
    	map.put("desc", title);
    	onBFTCAgent(BF_BASE_EVENT_ID + 16, "购买元宝充值", map);

    }
    //使用我的道具
    public static final void gameUseMyProps(GamePlayState pState, int result, String reason, int prop_id, String prop_name)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	// Same four keys as gameUseEggBag; only the event id and label differ.
    	map.put("result", result);
    	map.put("reason", reason);
    	map.put("propId", prop_id);
    	map.put("propName", prop_name);
    	onBFTCAgent(BF_BASE_EVENT_ID + 17, "使用我的道具", map);
    }
    //使用金蛋荷包
    public static final void gameUseEggBag(GamePlayState pState, int result, String reason, int prop_id, String prop_name)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("result", result);
    	map.put("reason", reason);
    	map.put("propId", prop_id);
    	map.put("propName", prop_name);
    	onBFTCAgent(BF_BASE_EVENT_ID + 18, "使用金蛋荷包", map);
    }
    //个人中心
    public static final void gamePersonCenter(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	onBFTCAgent(BF_BASE_EVENT_ID + 19, "个人中心", map);
    }
    //小钱袋
    public static final void gameMoneyBag(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 20, "小钱袋", map);
    }
    //签到
    public static final void gameSign(GamePlayState pState, int result, String reason)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("result", result);
    	map.put("reason", reason);
    	onBFTCAgent(BF_BASE_EVENT_ID + 21, "签到", map);
    }
    //新手任务
    public static final void gameNewPlayerTask(GamePlayState pState, int result, String reason)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("result", result);
    	map.put("reason", reason);
    	onBFTCAgent(BF_BASE_EVENT_ID + 22, "新手任务", map);
    }
    //任务奖励
    public static final void gameTaskAward(GamePlayState pState, int taskId, String taskName)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	// Task id and name are recorded exactly as passed in.
    	map.put("taskId", taskId);
    	map.put("taskName", taskName);
    	onBFTCAgent(BF_BASE_EVENT_ID + 23, "任务奖励", map);
    }
    //低保福利
    public static final void gameDibao(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	onBFTCAgent(BF_BASE_EVENT_ID + 24, "低保福利", map);
    }
    //初始福利
    public static final void gameInitialWelfare(GamePlayState pState, int result, String reason)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("result", result);
    	map.put("reason", reason);
    	onBFTCAgent(BF_BASE_EVENT_ID + 25, "初始福利", map);
    }
    //砸蛋抽奖
    public static final void gameDropEggLottery(GamePlayState pState, int result, String reason)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("result", result);
    	map.put("reason", reason);
    	onBFTCAgent(BF_BASE_EVENT_ID + 26, "砸蛋抽奖", map);
    }
    //兑换历史
    public static final void gameRecordHistory(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	onBFTCAgent(BF_BASE_EVENT_ID + 27, "兑换历史", map);
    }
    //战绩奖励
    public static final void gameRecordAward(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	onBFTCAgent(BF_BASE_EVENT_ID + 28, "战绩奖励", map);
    }
    //话费兑换
    public static final void gameExchangePoint(GamePlayState pState, int result, String reason, String phone, int exchangeId, int point)
    {
    	// Records the phone number, exchange id and point amount alongside result and reason. Keys
    	// are case-sensitive, so this event uses "exchangeID" where the prop events use "propId".
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("result", result);
    	map.put("reason", reason);
    	map.put("phone", phone);
    	map.put("exchangeID", exchangeId);
    	map.put("point", point);
    	onBFTCAgent(BF_BASE_EVENT_ID + 29, "话费兑换", map);
    }
    //绑定手机接口
    public static final void gameBindPhoneI(GamePlayState pState, int result, String reason)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("result", result);
    	map.put("reason", reason);
    	onBFTCAgent(BF_BASE_EVENT_ID + 30, "绑定手机接口", map);
    }
    //绑定手机
    public static final void gameBindPhone(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 31, "绑定手机", map);
    }
    //开始游戏
    public static final void gameStart(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 32, "开始游戏", map);
    }
    //换桌
    public static final void gameChangeTable(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	onBFTCAgent(BF_BASE_EVENT_ID + 33, "换桌", map);
    }
    //聊天
    public static final void gameChat(GamePlayState pState, String state, String text)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	map.put("text", text);
    	onBFTCAgent(BF_BASE_EVENT_ID + 34, "聊天", map);
    }
    //托管
    public static final void gameTrust(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 35, "托管", map);
    }
    //游戏倒计时
    public static final void gameCountDown(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 36, "游戏倒计时", map);
    }
    //理牌
    public static final void gamePhysicalCard(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 37, "理牌", map);
    }
    //排序
    public static final void gameOrderSort(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 38, "排序", map);
    }
    //选牌
    public static final void gameSelectedCard(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 39, "选牌", map);
    }
    //出牌
    public static final void gameOutCard(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 40, "出牌", map);
    }
    //提示
    public static final void gameHint(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);

    	// No extra keys beyond the base identity fields.
    	onBFTCAgent(BF_BASE_EVENT_ID + 41, "提示", map);
    }
    //查看玩家信息
    public static final void gameLookInfo(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	onBFTCAgent(BF_BASE_EVENT_ID + 42, "查看玩家信息", map);
    }
    //玩家退出
    public static final void gameExit(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 43, "玩家退出", map);
    }
    //玩家过A
    public static final void gamePassA(GamePlayState pState, String state)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("state", state);
    	onBFTCAgent(BF_BASE_EVENT_ID + 44, "玩家过A", map);
    }
    /**
     * Describes the active connection for the network events. It returns "网络未知" when there is no
     * active network or the name comes out null or empty, a "mobile-" prefixed string for mobile
     * data, and otherwise the system type name.
     */
    public static final String getNetwork()
    {
		// Platform.getApplication() must return an activity here; unlike onBFTCAgent, this method
		// does not check for null before using it.
		ConnectivityManager mConnMgr = (ConnectivityManager) Platform.getApplication().getSystemService(Platform.getApplication().CONNECTIVITY_SERVICE);
		NetworkInfo network = mConnMgr.getActiveNetworkInfo();  
		//没有可用网络
		if (network == null)
			return "网络未知";
	    int type = network.getType();
	    
		String typename =  network.getTypeName();  	       
	       
		// For mobile networks the type name is replaced with the extra info; a null extra info
		// becomes the text "mobile-null" through string concatenation, so it does not reach the
		// fallback below.
		if (type == ConnectivityManager.TYPE_MOBILE) {    
			typename = "mobile-" + network.getExtraInfo();  
	    }
		
		// Only non-mobile names can be empty or null at this point, since the mobile branch always
		// produces a non-empty string.
		if(typename == null || typename.length() == 0)
			typename = "网络未知";
		
		return typename;
    }
    //各房间登录
    public static final void gameLoginRoom(GamePlayState pState, String roomName, int result, String reason)
    {
    	// Records the room name and the raw result under "isSucced", keeping the spelling of the
    	// key unchanged.
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("roomName", roomName);
    	map.put("isSucced", result);
    	// The reason is attached only when result equals 1; for any other result the map has no
    	// "faileReason" key.
    	if(result == 1)
    		map.put("faileReason", reason);
    	
    	// This event uses offset 50, so its id is 30000050; offsets 45 to 49 are not used by any
    	// method shown here.
    	onBFTCAgent(BF_BASE_EVENT_ID + 50, "各房间登陆", map);
    }
    //各房间模式登陆操作事件
    public static final void gameLoginRoomWithEvent(GamePlayState pState, String roomNameWithAction, int result, String reason)
    {
    	// Same structure as gameLoginRoom, but the room name arrives already combined with the
    	// action under the "roomNameWithAction" key.
    	Map<String, Object> map = getBaseParameterMap(pState);
    	map.put("roomNameWithAction", roomNameWithAction);
    	map.put("isSucced", result);
    	if(result == 1)
    		map.put("faileReason", reason);
    	
    	// Sent with offset 52, giving event id 30000052.
    	onBFTCAgent(BF_BASE_EVENT_ID + 52, "各房间模式登陆操作事件", map);
    }
    //活动
    public static final void gameActivity(GamePlayState pState)
    {
    	Map<String, Object> map = getBaseParameterMap(pState);
    	// Sent with offset 53, giving event id 30000053, with only the base identity fields.
    	onBFTCAgent(BF_BASE_EVENT_ID + 53, "活动", map);
    }
}
