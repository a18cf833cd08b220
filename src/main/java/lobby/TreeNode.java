/*
 * Node of the lobby's game and room tree, with nodetypeid marking its level from root down to room
 * and content entries. It also carries room details, keeping counts such as maxplayers and
 * tablecnt as ints.
 */
package lobby;

public class TreeNode {
	public String id;
	public String nodetypeid;//1:root,2:游戏列表;3:右边的节点(游戏列表下面的游戏),4:房间名称（text）,5:　中间游戏上的content;
	public String contentid;
	public String expand;
	public String nodename;
	public String name;

	public String roomid;
	public String type;
	public String ip;
	public String port;
	public String playtype;
	
	public String roommode; //房间类型
	public int tablechaircnt;
	public String tablestyle;
	public String roommoderule;
	public int currentPlayer;//房间中的当前人数
	public int maxplayers;
	public int tablecnt;
	
	public int matchID;//比赛ID
	
	public String gameID;//游戏ID
	
	/**
	 * Prefers nodename when it is non-null and non-empty, else falls back to name, which may be
	 * null; nodename "" with name "Hall" returns "Hall".
	 */
	public String getName(){
		if(nodename != null && nodename.length() > 0){
			return nodename;
		}
		
		return name;
	}
	
	/**
	 * Dumps to standard output; tablechaircnt, currentPlayer, matchID and gameID are not printed.
	 */
	public void print(){
		System.out.println("-----------------tree node--------------------");
		System.out.println("id " + id);
		System.out.println("nodetypeid " + nodetypeid);
		System.out.println("contentid " + contentid);
		System.out.println("expand " + expand);
		System.out.println("nodename " + nodename);
		System.out.println("name " + name);
		
		System.out.println("roomid " + roomid);
		System.out.println("type " + type);
		System.out.println("ip " + ip);
		System.out.println("port " + port);
		System.out.println("maxplayers " + maxplayers);
		System.out.println("tablecnt " + tablecnt);
		System.out.println("tablestyle " + tablestyle);
		System.out.println("playtype " + playtype);
		System.out.println("roommode " + roommode);
		System.out.println("roommoderule " + roommoderule);
	}
	
}
