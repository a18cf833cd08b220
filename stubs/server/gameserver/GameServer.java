package gameserver;

import constant.Define;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the game's lobby server and room (game) server, which cannot be had. On 127.0.0.1 (the
 * lobby on the port given, 0 for a free one; the rooms on a free port) it speaks the client's own
 * protocol (library/socket framing and CAldaZa, the aldaZa, protocal, lobby and zenbetec messages) far
 * enough for the client's code to run:
 * <ul>
 * <li>lobby (LobbyConnection): key exchange, version check, log-in with an account of accounts.txt (name
 * and password checked), a guest with a temporary session, quick registration (adds an account), player
 * data, and the room list of rooms.txt as GameList2 XML (zlib, in file pieces);</li>
 * <li>room (RoomConnection): log-in with the lobby's session, join room, players, tables and counts, a seat
 * at a table (queue or table request, another table on a change), the game server's connect, standing up
 * and leaving, and the seat of a hand played again after a drop;</li>
 * <li>table (Table, Hand): the game through the tunnel, a match of Guandan hands with the seats no player
 * holds played by the server.</li>
 * </ul>
 * Accounts, sessions and rooms are kept in memory; registered accounts last until the server stops.
 */
public class GameServer
{
	static final String DIR = "stubs/server/gameserver/";

	/** A player's account: accounts.txt, quick registration, or a guest. */
	public static class Account
	{
		public String userid, password, nickname;
		public boolean isMale, isGuest;
		public long score;
		public int numid;
	}

	public final int lobbyPort, roomPort;
	/** The lobby version this server asks for; older clients must update. */
	public volatile int version = Define.LOBBY_VERSION;
	/** Whether quick registration takes new accounts; when not, it answers busy. */
	public volatile boolean isRegisterOpen = true;
	/** The tables' play: turn clocks in seconds, the level a match starts at, the first hand's leader (-1 any). */
	public volatile int clockSeconds = 20, startLevel = 2, firstLeader = -1;
	public final Map<String, Account> accounts = new HashMap<String, Account>();
	public final Map<Integer, Room> rooms = new TreeMap<Integer, Room>();
	/** Zone (BigRoomType) names by zone. */
	final TreeMap<Integer, String> zones = new TreeMap<Integer, String>();
	private final Map<String, Account> sessions = new HashMap<String, Account>();
	private final ServerSocket lobbySocket, roomSocket;
	private int nextNumid = 10001;

	public GameServer(int lobbyPort) throws IOException
	{
		for (String[] w : lines("accounts.txt")) {
			Account a = new Account();
			a.userid = w[0];
			a.password = w[1];
			a.nickname = w[2];
			a.isMale = w[3].equals("1");
			a.score = Long.parseLong(w[4]);
			add(a);
		}
		for (String[] w : lines("rooms.txt")) {
			int zone = Integer.parseInt(w[1]);
			zones.put(zone, w[2]);
			Room room = new Room(this, Integer.parseInt(w[0]), zone, w[3], Integer.parseInt(w[4]), Integer.parseInt(w[5]));
			rooms.put(room.id, room);
		}
		lobbySocket = new ServerSocket(lobbyPort, 50, InetAddress.getLoopbackAddress());
		roomSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		this.lobbyPort = lobbySocket.getLocalPort();
		this.roomPort = roomSocket.getLocalPort();
		accept(lobbySocket, true);
		accept(roomSocket, false);
	}

	private static List<String[]> lines(String file) throws IOException
	{
		List<String[]> list = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get(DIR + file), StandardCharsets.UTF_8)) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				list.add(line.trim().split("\\s+"));
			}
		}
		return list;
	}

	private void accept(final ServerSocket server, final boolean isLobby)
	{
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					Connection c = isLobby ? new LobbyConnection(this, s) : new RoomConnection(this, s);
					Thread reader = new Thread(c, isLobby ? "lobby client" : "room client");
					reader.setDaemon(true);
					reader.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, isLobby ? "lobby server" : "room server");
		t.setDaemon(true);
		t.start();
	}

	/** Stops taking clients; the clients still linked close their own sockets. */
	public void close() throws IOException
	{
		lobbySocket.close();
		roomSocket.close();
	}

	synchronized void add(Account a)
	{
		a.numid = nextNumid++;
		if (!a.isGuest) {
			accounts.put(a.userid, a);
		}
	}

	synchronized Account account(String userid)
	{
		return accounts.get(userid);
	}

	/** A new lobby session for the account. */
	synchronized String logIn(Account a)
	{
		String session = Connection.newSession();
		sessions.put(session, a);
		return session;
	}

	synchronized Account session(String session)
	{
		return sessions.get(session);
	}

	/** The room list in the form lobby.GameList2_xml_Parser reads, the rooms on this machine. */
	synchronized String roomListXml()
	{
		String order = "", descriptions = "";
		for (int zone = 1; zone <= zones.lastKey(); zone++) {
			descriptions += (zone > 1 ? "|" : "") + (zones.containsKey(zone) ? zones.get(zone) : "");
			order += zones.containsKey(zone) ? (order.length() > 0 ? "|" : "") + zone : "";
		}
		StringBuilder nodes = new StringBuilder(), list = new StringBuilder();
		for (Room r : rooms.values()) {
			nodes.append("<Node id=\"").append(r.id).append("\" nodetypeid=\"4\" contentid=\"").append(r.id)
					.append("\" expand=\"0\" nodename=\"").append(r.name).append("\"/>");
			list.append("<Room id=\"").append(r.id).append("\" name=\"").append(r.name).append("\" type=\"1\" ip=\"127.0.0.1\" port=\"")
					.append(roomPort).append("\" maxplayers=\"").append(r.maxPlayers).append("\" tablecnt=\"").append(r.tables.length)
					.append("\" tablechaircnt=\"4\" tablestyle=\"0\" playtype=\"0\" roommode=\"4\" roommoderule=\"BigRoomType=")
					.append(r.zone).append(";BigRoomOrder=").append(order).append(";BigRoomDescription=").append(descriptions)
					.append("\"/>");
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><domain><SubTree id=\"" + Define.DEFAULT_NODE_ID + "\">" + nodes
				+ "</SubTree><GameRooms>" + list + "</GameRooms></domain>";
	}
}
