/*
 * Supplies the lobby's connection settings to the inherited IPHelper lookup. The overrides return
 * the domain string, the backup host list and the port. getAccessIp runs the inherited
 * getIpByDomain on one shared instance.
 */
package constant;

/**
 * 接入IP帮助类
 */
public class LobbyIPHelper extends IPHelper{
	/**
	 * 接入域名
	 */
	private static final String LOBBY_DOMAIN = "lobby-a.game.example;lobby-b.game.example";	
	
	public static final int PORT = 4621;
	private static LobbyIPHelper instance = null;
	
	/**
	 * 多备份IP域名
	 */
	private static final String[] OPTIONAL_IP = {"lobby-a.game.example", "lobby-c.game.example",};
	/**
	 * Builds the instance on the first call and hands back that same object on every later call.
	 */
	public static LobbyIPHelper getInstance(){
		if(instance == null){
			instance = new LobbyIPHelper();
		}
		return instance;
	}
	
	public static String getAccessIp(){
		return getInstance().getIpByDomain();
	}
	
	@Override
	protected int getPort() {
		return PORT;
	}
	
	@Override
	protected String getDomain() {
		return LOBBY_DOMAIN;
	}
	
	@Override
	protected String[] getOptionalIps() {
		return OPTIONAL_IP;
	}
}
