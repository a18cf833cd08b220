package host;

import gameserver.GameServer;
import gameserver.WebServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The host's start command: starts the stand-in game server (gameserver.GameServer) unless the setting
 * guandan.lobby.port names a lobby (guandan.server.register=closed makes it refuse quick registration, so
 * the guest button logs in as a guest; guandan.server.level=N starts its matches at level N, 14 being A),
 * points guandan.lobby.port at it, and with it its web side (gameserver.WebServer) unless guandan.web.port
 * names a port for the game's web addresses (with no stand-in: 9, where nothing listens); points each web
 * address not set already (guandan.checkin.url, guandan.notice.url, guandan.counter.url, guandan.logo.url,
 * guandan.rank.url) there; then runs the game under Robolectric and plays the device from typed lines:
 * tap X Y, drag X1 Y1 X2 Y2, key CODE, back, text WORDS, dialog ok|cancel|N, wait MS, drop (the network
 * drops the game's link), look, quit.
 */
public class GameRunner
{
	public static void main(String[] args) throws Exception
	{
		GameServer server = null;
		if (System.getProperty("guandan.lobby.port") == null) {
			server = new GameServer(0);
			server.isRegisterOpen = !"closed".equals(System.getProperty("guandan.server.register"));
			server.startLevel = Integer.getInteger("guandan.server.level", server.startLevel);
			System.setProperty("guandan.lobby.port", String.valueOf(server.lobbyPort));
			System.out.println("game server: lobby 127.0.0.1:" + server.lobbyPort + ", rooms 127.0.0.1:" + server.roomPort);
		}
		int webPort = Integer.getInteger("guandan.web.port", 9);
		if (server != null && System.getProperty("guandan.web.port") == null) {
			webPort = new WebServer(server, 0).port;
			System.out.println("web server: 127.0.0.1:" + webPort);
		}
		String web = "http://127.0.0.1:" + webPort;
		setDefault("guandan.checkin.url", web + "/Chess/gipai_login2.asp?");
		setDefault("guandan.notice.url", web + "/2.0jk/gonggao.asp?cid=1001");
		setDefault("guandan.counter.url", web + "/getroomplayercount.php?roomid=");
		setDefault("guandan.logo.url", web + "/pic_");
		setDefault("guandan.rank.url", web + "/new/actives/zensatra_tmail_toplist/?a=index");
		for (Failure f : JUnitCore.runClasses(Session.class).getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(0);
	}

	private static void setDefault(String key, String value)
	{
		if (System.getProperty(key) == null) {
			System.setProperty(key, value);
		}
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "w960dp-h640dp-land-mdpi")
	public static class Session
	{
		@Test
		public void play() throws Exception
		{
			Device device = new Device();
			device.stateListener = s -> System.out.println("state " + s.getState() + " " + s.getClass().getSimpleName());
			device.stateListener.accept(device.state());
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			while (!device.game.isFinishing()) {
				if (!in.ready()) {
					device.idle(50);
					continue;
				}
				String line = in.readLine();
				if (line == null || line.trim().equals("quit")) {
					break;
				}
				String[] w = line.trim().split("\\s+");
				try {
					switch (w[0]) {
					case "tap":
						device.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
						break;
					case "drag":
						device.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
						break;
					case "key":
						device.key(Integer.parseInt(w[1]));
						break;
					case "back":
						device.key(android.view.KeyEvent.KEYCODE_BACK);
						break;
					case "text":
						device.text(line.trim().substring(4).trim());
						break;
					case "dialog":
						device.dialog(w[1]);
						break;
					case "wait":
						device.idle(Long.parseLong(w[1]));
						break;
					case "drop":
						device.drop();
						break;
					case "look":
						System.out.print(device.look());
						break;
					default:
						System.out.println("? " + line);
					}
				} catch (RuntimeException | java.io.IOException e) {
					System.out.println("error: " + e);
				}
			}
			device.quit();
		}
	}
}
