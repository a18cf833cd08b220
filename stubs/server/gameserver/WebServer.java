package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the game's web servers, which cannot be had, beside the stand-in game server (see
 * GameServer), on 127.0.0.1 (the port given, 0 for a free one), at the paths of the code's own URLs:
 * <ul>
 * <li>/Chess/gipai_login2.asp: SplashScreen's check-in, kept in checkIns and printed (the game reads no
 * reply);</li>
 * <li>/2.0jk/gonggao.asp: StartScreen's notice, the text of notice.txt ({web} stands for this server's
 * address), in UTF-8;</li>
 * <li>/getroomplayercount.php?roomid=id,id,...: LobbyScreen's counts, "id:count,..." in the order asked,
 * the players the game server has in each room;</li>
 * <li>/pic_ROOMID.png: GameScreen's room logo, logo.png for each room of the game server;</li>
 * <li>/notice.bbm: the notice's image (a "bbm!!" entry), two frames side by side;</li>
 * <li>/new/actives/zensatra_tmail_toplist/: WebUrlScreen's rank page, the accounts by score.</li>
 * </ul>
 */
public class WebServer
{
	public final int port;
	/** The notice text served. */
	public volatile String notice;
	/** The check-ins received (their queries), in order. */
	public final List<String> checkIns = new CopyOnWriteArrayList<String>();
	private final GameServer game;
	private final HttpServer http;

	public WebServer(GameServer game, int port) throws IOException
	{
		this.game = game;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.port = http.getAddress().getPort();
		notice = new String(file("notice.txt"), StandardCharsets.UTF_8).trim().replace("{web}", "http://127.0.0.1:" + this.port);
		http.createContext("/Chess/gipai_login2.asp", ex -> {
			checkIns.add(ex.getRequestURI().getRawQuery());
			System.out.println("web server: check-in " + ex.getRequestURI().getRawQuery());
			reply(ex, 200, new byte[0]);
		});
		http.createContext("/2.0jk/gonggao.asp", ex -> reply(ex, 200, notice.getBytes(StandardCharsets.UTF_8)));
		http.createContext("/getroomplayercount.php", ex -> reply(ex, 200, counts(ex.getRequestURI().getQuery()).getBytes(StandardCharsets.US_ASCII)));
		http.createContext("/pic_", ex -> {
			String id = ex.getRequestURI().getPath().replaceAll("^/pic_(\\d+)\\.png$", "$1");
			boolean isRoom;
			synchronized (game) {
				isRoom = id.matches("\\d+") && game.rooms.containsKey(Integer.valueOf(id));
			}
			reply(ex, isRoom ? 200 : 404, isRoom ? file("logo.png") : new byte[0]);
		});
		http.createContext("/notice.bbm", ex -> reply(ex, 200, file("notice.bbm")));
		http.createContext("/new/actives/zensatra_tmail_toplist/", ex -> reply(ex, 200, rankPage().getBytes(StandardCharsets.UTF_8)));
		http.start();
	}

	private static byte[] file(String name) throws IOException
	{
		return Files.readAllBytes(Paths.get(GameServer.DIR + name));
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException
	{
		ex.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** "id:count" for each room id of the query "roomid=id,id,...", joined by ','. */
	private String counts(String query)
	{
		List<String> counts = new ArrayList<String>();
		synchronized (game) {
			for (String id : query == null ? new String[0] : query.replaceFirst("^roomid=", "").split(",")) {
				if (id.matches("\\d+")) {
					Room r = game.rooms.get(Integer.valueOf(id));
					counts.add(id + ":" + (r == null ? 0 : r.players.size()));
				}
			}
		}
		return String.join(",", counts);
	}

	private String rankPage()
	{
		List<GameServer.Account> list;
		synchronized (game) {
			list = new ArrayList<GameServer.Account>(game.accounts.values());
		}
		list.sort((a, b) -> Long.compare(b.score, a.score));
		StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>排行榜</title></head><body><h1>排行榜</h1><ol>");
		for (GameServer.Account a : list) {
			page.append("<li>").append(a.nickname).append(' ').append(a.score).append("</li>");
		}
		return page.append("</ol></body></html>").toString();
	}

	public void close()
	{
		http.stop(0);
	}
}
