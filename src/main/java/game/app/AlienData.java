/*
 * Holds, in one shared instance, the launch parameters that a host app passes in an Android Bundle
 * to start this sub-game. loadAlienData copies each required key in turn into Instance(). If a key
 * after areaid is missing, it calls clear(), which resets isLaunchFromAlien and drops the
 * instance. Only a complete read sets the flag to true, and code that sees the flag then reads the
 * fields through Instance().
 */
package game.app;

import android.os.Bundle;

//游戏异形数据     即主游戏启动子游戏参数
//* 区域id，用以区分是否在子游戏内
//* 用户名，用以判断是否是同一用户
//* session，用以登陆游戏服时判断用户
//* 房间id，用以指定房间
public class AlienData 
{	
	// 是否从异形启动子游戏
	public static boolean isLaunchFromAlien = false;

	public int areaID;		//游戏id
	public String userName;	//用户名
	public byte[] session;	//session数值
	public String roomName;	//房间名
	public int roomID;		//房间id
	public String ip;		//ip地址
	public int port;			//端口
	public int maxPlayer;	//房间最大值
	public int tableCount;	//桌子数
	public int tableChairCount;//每个桌子上最多椅子数量
	public int tableStyle;	//桌子风格
	public int playType;  //玩法分类
	public int roomMode;
	public String roommoderule ;//活动链接 
	public long   vipEndTime; //vip房间截止时间
	/**
	 * Private, so Instance() is the only way to get an object.
	 */
	private AlienData()
	{
	}
	/**
	* @brief 获取实例
	* @return 单例
	*/
	private static  AlienData instance = null;
	/**
	 * Creates the object lazily on the first call. After clear(), the next call returns a fresh
	 * object whose fields are all null or 0.
	 */
	public static AlienData Instance()
	{
		if(instance == null)
			instance = new AlienData();
		return instance;
	}
	/**
	* @brief 载入异形数据
	* @see 获取异形数据,格式如下,其中有一个为空或没获取到，则返回(不进入子游戏)；viptime可缺省
	*	 {"areaid",	:1000,    	//游戏id						
	*	"username": "Player01",     //用户名                 
	*	"session": byte array,      //session数值               
	*	"roomname": "House",        //房间名                    
	*	"roomid:", 2,               //房间id                  
	*	"ip": "192.168.1.100",      //ip地址                
	*	"port": 5678,               //端口                  
	*	"maxplayer":	3,          //房间最大值                 
	*	"tablecnt":	50,         // 房间中桌子数量           
	*	"chaircnt": 3,            //每个桌子上椅子数量      
	*	"tablestyle": 2,            //桌子风格                 
	*	"playtype":2,               //===////玩法分类  
	*	"roommode":1,               //===///房间模式              
	*	"roomrule": ...,            //===///房间链接                    
	*	"viptime": ...              //vip房间截止时间
	* 	}
	*/
	public static void loadAlienData(Bundle bundle)
	{
		// Without areaid the method returns without calling clear(), so the flag and any existing
		// instance stay as they were.
		if(!bundle.containsKey("areaid"))
		{
			return ;
			
		}	
		// After a clear() below, me refers to the discarded object, and later Instance() calls get
		// a new empty one, so partly copied values are not reachable through Instance().
		AlienData me = AlienData.Instance();
		me.areaID = bundle.getInt("areaid");
		// Each required key is checked only with containsKey, so a key that is present with a null
		// value still passes.
		if(!bundle.containsKey("username"))
		{
			System.out.println("username is empty");
			AlienData.clear();
			return ;
			
		}	
		me.userName = bundle.getString("username");
		if(!bundle.containsKey("session"))
		{
			System.out.println("session is empty");
			AlienData.clear();
			return ;
			
		}		
		me.session = bundle.getByteArray("session");
		if(!bundle.containsKey("roomname"))
		{
			System.out.println("roomname is empty");
			AlienData.clear();
			return ; 
			
		}	
		me.roomName = bundle.getString("roomname");
		if(!bundle.containsKey("roomid"))
		{
			System.out.println("roomid is empty");
			AlienData.clear();
			return ;
			
		}	
		me.roomID = bundle.getInt("roomid");
		if(!bundle.containsKey("ip"))
		{
			System.out.println("ip is empty");
			AlienData.clear();
			return ;
			
		}	
		me.ip = bundle.getString("ip");
		if(!bundle.containsKey("port"))
		{
			System.out.println("port is empty");
			AlienData.clear();
			return ;
		}	
		me.port = bundle.getInt("port");
		if(!bundle.containsKey("maxplayer"))
		{
			System.out.println("maxplayer is empty");
			AlienData.clear();
			return ;
		}	
		me.maxPlayer = bundle.getInt("maxplayer");
		if(!bundle.containsKey("tablecnt"))
		{
			System.out.println("tablecnt is empty");
			AlienData.clear();
			return ;	
		}	
		me.tableCount = bundle.getInt("tablecnt");
		if(!bundle.containsKey("chaircnt"))
		{
			System.out.println("chaircnt is empty");
			AlienData.clear();
			return ;
		}	
		me.tableChairCount=bundle.getInt("chaircnt");
		if(!bundle.containsKey("tablestyle"))
		{
			System.out.println("tablestyle is empty");
			AlienData.clear();
			return ;
		}	
		me.tableStyle=bundle.getInt("tablestyle");
		if(!bundle.containsKey("playtype"))
		{
			System.out.println("playtype is empty");
			AlienData.clear();
			return;
		}
		me.playType=bundle.getInt("playtype");
		if(!bundle.containsKey("roommode"))
		{
			System.out.println("roommode is empty");
			AlienData.clear();
			return;
		}
		me.roomMode=bundle.getInt("roommode");
		if(!bundle.containsKey("roomrule"))
		{
			System.out.println("roomrule is empty");
			AlienData.clear();
			return ; 
		}
		me.roommoderule=bundle.getString("roomrule");
		System.out.println("===----===<<>>>"+"<<>> 活动链接  "+me.roommoderule);
		// viptime is the only optional key; when it is absent, vipEndTime becomes 0 rather than
		// keeping a value from an earlier load.
		if (bundle.containsKey("viptime")) {
			me.vipEndTime = bundle.getLong("viptime");
		}else{
			me.vipEndTime =0;
		}
		// Reached only when all 14 required keys, from areaid to roomrule, were present.
		AlienData.isLaunchFromAlien = true;
		return;		
	}
	/**
	* @brief 清除异形信息
	*/
	public static void clear()
	{
		// Dropping the instance instead of resetting its fields means references already held
		// elsewhere keep the old values.
		isLaunchFromAlien = false;	
		instance = null;
		
	}
}
