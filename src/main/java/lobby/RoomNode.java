/*
 * Holds one room's attributes, every one kept as a string, including numeric ones such as port,
 * maxplayers and tablecnt.
 */
package lobby;

public class RoomNode {
	public String id;
	public String roommode; //房间类型
	public String tablechaircnt;
	public String tablestyle;
	public String roommoderule;
	public String name;
	public String type;
	public String ip;
	public String port;
	public String maxplayers;
	public String tablecnt;
	public String playtype;
}
