/*
 * Runs the game from the start screen into the lobby and onto a table, against a GameServer bound
 * to a free port. It checks the player data, messages and state changes that the client shows.
 * Each test gets a fresh server and Device from start, which points the device at the server
 * through Device.lobbyOf; stop quits the device and then closes the server. Helpers read private
 * fields by name through reflection, tap components at their centre, and poll with device.waitFor.
 * The tests treat getState 0 as the lobby and 4 as the return to the start screen after a failure.
 */
package game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import constant.Define;

import game.app.state.GameScreen;
import game.app.state.StartScreen;

import gameserver.GameServer;

import host.Device;

import java.util.List;

import library.component.Component;
import library.component.PagePanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import ui.BigRoomButton;
import ui.LoginFrame;
import ui.RoomInfoComponent;

/**
 * Log-in, lobby and room through the game's own screens against the stand-in game server
 * (gameserver.GameServer), started here on a free port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class LobbyAndRoomTest
{
	private GameServer server;
	private Device device;

	@Before
	public void start() throws Exception
	{
		// Port 0 lets the system pick a free port, so separate runs do not collide.
		server = new GameServer(0);
		Device.lobbyOf(server);
		device = new Device();
	}

	@After
	public void stop() throws Exception
	{
		device.quit();
		server.close();
	}

	private GamePlayState game()
	{
		return device.game();
	}

	/**
	 * An unchecked generic read, where the assignment target decides the type. A field of another
	 * type fails with a ClassCastException at the caller.
	 */
	private <T> T field(Object o, String name)
	{
		return ReflectionHelpers.getField(o, name);
	}

	/**
	 * Taps the component's centre in screen coordinates. For example, a 100x40 component at (200,
	 * 300) is tapped at (250, 320).
	 */
	private void tap(Component c)
	{
		device.tap(c.getXInScreen() + c.getWidth() / 2, c.getYInScreen() + c.getHeight() / 2);
	}

	/** The start screen's log-in frame, its name and password fields over the game. */
	private LoginFrame openLoginFrame()
	{
		// The start button counts as ready only once it is laid out at a positive x; a tap before
		// layout would miss it.
		assertTrue(device.waitFor(() -> {
			Component start = device.state() instanceof StartScreen ? field(device.state(), "startBtn") : null;
			return start != null && start.getXInScreen() > 0;
		}, 10000));
		tap(field(device.state(), "startBtn"));
		// Three children in the frame layout are taken as the sign that the log-in fields have
		// been added over the game view.
		assertTrue(device.waitFor(() -> device.game.frameLayout.getChildCount() == 3, 5000));
		return field(device.state(), "loginFrame");
	}

	private void logIn(String user, String pwd)
	{
		LoginFrame frame = openLoginFrame();
		// The two text calls fill the name and then the password, in that order.
		device.text(user);
		device.text(pwd);
		tap(field(frame, "loginButton"));
	}

	/** Logs test1 in and waits for the lobby with the player's own room data. */
	private PagePanel lobby()
	{
		logIn("test1", "123456");
		// Waiting for myPlayerInfo as well as state 0 makes sure the player's own data has arrived
		// before the lobby panel is used.
		assertTrue(device.waitFor(() -> device.state().getState() == 0 && GamePlayState.myPlayerInfo != null, 20000));
		return field(device.state(), "bigRoomPanel");
	}

	/** Waits until the lobby's panel shows n tiles, laid out. */
	private void waitForTiles(PagePanel rooms, int n)
	{
		// A first tile at a positive x means the page is laid out, so the tap targets are valid.
		assertTrue(device.waitFor(() -> rooms.getComponentCount() == n && rooms.getComponentAt(0).getXInScreen() > 0, 5000));
	}

	private String waitForMessage()
	{
		// ProgressDialog extends AlertDialog, so it is excluded here. That skips the connecting
		// spinner and waits for the real message box.
		assertTrue(device.waitFor(() -> device.dialog() instanceof AlertDialog && !(device.dialog() instanceof ProgressDialog), 20000));
		return String.valueOf(Shadows.shadowOf((AlertDialog) device.dialog()).getMessage());
	}

	@Test
	public void logInWithAnAccountOpensTheLobby()
	{
		logIn("test1", "123456");
		assertTrue(device.waitFor(() -> device.state().getState() == 0, 20000));
		// Compared against the server's own account record, so the numid the lobby sent must be
		// the one stored for test1. Eleven rooms come back, and the first is addressed at the
		// loopback host.
		assertEquals(0, game().lobbyPlayerData.flag);
		assertEquals(server.accounts.get("test1").numid, game().lobbyPlayerData.numid);
		assertEquals("张三", game().curUsernickname);
		assertEquals(11, game().gameRoomList.size());
		assertEquals("127.0.0.1", game().gameRoomList.get(0).ip);
	}

	@Test
	public void wrongPasswordGivesTheServersMessageAndTheStartScreen()
	{
		logIn("test1", "654321");
		assertEquals("密码错误。", waitForMessage());
		assertTrue(device.waitFor(() -> device.state().getState() == 4, 5000));
		// A rejected log-in clears the remembered password.
		assertEquals("", GamePlayState.password);
	}

	@Test
	public void oldVersionMustUpdate()
	{
		// A server version one above the client's LOBBY_VERSION is enough to bring up the update
		// message.
		server.version = Define.LOBBY_VERSION + 1;
		logIn("test1", "123456");
		assertEquals("您的版本过低，请升级到最新版本。", waitForMessage());
		assertTrue(device.waitFor(() -> device.state().getState() == 4, 5000));
	}

	@Test
	public void noServerGivesTheClientsMessageAndTheStartScreen() throws Exception
	{
		// With the server closed before log-in, nothing is listening on the port and the connect
		// itself fails. stop closes the server again afterwards.
		server.close();
		logIn("test1", "123456");
		assertEquals("连接服务器失败，请检查网络。", waitForMessage());
		assertTrue(device.waitFor(() -> device.state().getState() == 4, 5000));
	}

	@Test
	public void quickRegistrationAddsAnAccountAndLogsItIn()
	{
		// Tapping annoyButton takes the quick-registration path. With registration open, the
		// server holds an account under the new systemAccountUserID and the client logs in with it
		// as a non-guest.
		tap(field(openLoginFrame(), "annoyButton"));
		assertTrue(device.waitFor(() -> device.state().getState() == 0, 20000));
		String userid = GamePlayState.systemAccountUserID;
		assertTrue(server.accounts.containsKey(userid));
		assertEquals(server.accounts.get(userid).numid, game().lobbyPlayerData.numid);
		assertFalse(GamePlayState.isAnony);
	}

	@Test
	public void refusedRegistrationLogsInAsAGuest()
	{
		// With registration closed, the client falls back to a guest id that starts with yk and
		// still reaches the lobby.
		server.isRegisterOpen = false;
		tap(field(openLoginFrame(), "annoyButton"));
		assertTrue(device.waitFor(() -> device.state().getState() == 0, 20000));
		assertTrue(GamePlayState.isAnony);
		assertTrue(GamePlayState.guestAccountUserID.startsWith("yk"));
		assertEquals(0, game().lobbyPlayerData.flag);
	}

	@Test
	public void lobbyShowsZonesRoomPagesThePlayerQuickStartAndTheExitDialog()
	{
		PagePanel rooms = lobby();
		assertEquals("张三", GamePlayState.myPlayerInfo.nickname);
		// The lobby opens on four tiles. The fourth opens a room list of eight tiles over two
		// horizontal pages, and a drag to the left moves to page 1.
		waitForTiles(rooms, 4);
		assertTrue(rooms.getComponentAt(0) instanceof BigRoomButton);

		tap(rooms.getComponentAt(3));
		waitForTiles(rooms, 8);
		assertTrue(rooms.getComponentAt(0) instanceof RoomInfoComponent);
		assertEquals(2, rooms.getHorizontalPageCount());
		device.drag(800, 300, 200, 300);
		assertTrue(device.waitFor(() -> rooms.getHorizontalPageIndex() == 1, 5000));

		// The first back returns from the room list to the four tiles. The second back, at top
		// level, asks to quit, and cancel keeps the lobby open.
		Component back = field(device.state(), "backBtn");
		tap(back);
		waitForTiles(rooms, 4);
		tap(back);
		assertEquals("是否确认退出电视掼蛋？", waitForMessage());
		device.dialog("cancel");

		tap(field(device.state(), "quickStartBtn"));
		assertTrue(device.waitFor(() -> device.state() instanceof GameScreen && GameScreen.myPlayerData != null, 10000));
		// Quick start seats the player in room 1002.
		assertEquals(1002, GamePlayState.m_CurrentRoomID);
	}

	@Test
	public void rankPageOpensItsWebViewAndBackReturns()
	{
		lobby();
		tap(field(device.state(), "rankBtn"));
		assertTrue(device.waitFor(() -> device.state().getState() == 3 && game().getWebView() != null, 5000));
		String url = Shadows.shadowOf(game().getWebView()).getLastLoadedUrl();
		// The rank URL is the guandan.rank.url system property followed by the user name and an
		// md5key parameter.
		assertTrue(url, url.startsWith(System.getProperty("guandan.rank.url") + "&username=test1&md5key="));
		device.key(android.view.KeyEvent.KEYCODE_BACK);
		assertTrue(device.waitFor(() -> device.state().getState() == 0 && game().getWebView() == null, 5000));
	}

	@Test
	public void choosingARoomOpensTheTableWithThePlayerSeated()
	{
		PagePanel rooms = lobby();
		waitForTiles(rooms, 4);
		tap(rooms.getComponentAt(3));
		waitForTiles(rooms, 8);
		tap(rooms.getComponentAt(0));
		// the player, then the three seats the server plays: wait until the GL thread has stored them all
		assertTrue(device.waitFor(() -> device.state() instanceof GameScreen && GameScreen.myPlayerData != null
				&& GameScreen.msgPlayerDataList.size() == 4, 10000));
		// Room 1011 is the first tile of the fourth tile's list. The seated player's number id
		// must match the one from the lobby.
		assertEquals(1011, GamePlayState.m_CurrentRoomID);
		assertEquals(GamePlayState.myPlayerInfo.m_numid, GameScreen.myPlayerData.nNumberID);
		// No dialog may still be open once the player is seated.
		assertTrue(device.waitFor(() -> device.dialog() == null, 2000));
	}

	@Test
	public void aTableLeftWithTheExitButtonEndsTheRoomLinkAndQuickStartOpensATableAgain()
	{
		lobby();
		tap(field(device.state(), "quickStartBtn"));
		assertTrue(device.waitFor(() -> device.state() instanceof GameScreen && ((GameScreen) device.state()).m_pButtonStart.isVisiable(), 10000));
		// Once the start button is visible, the table gets a further idle before exit is pressed.
		device.idle(40);
		tap(field(device.state(), "exitButton"));
		assertTrue(device.waitFor(() -> device.dialog() instanceof AlertDialog, 2000));
		device.dialog("ok");
		assertTrue(device.waitFor(() -> device.state().getState() == 0 && device.dialog() == null, 10000));
		// Leaving has to reach the server: its record for the current room must lose the player.
		// After that, quick start has to open a table a second time.
		assertTrue(device.waitFor(() -> ((List<?>) field(server.rooms.get(GamePlayState.m_CurrentRoomID), "players")).isEmpty(), 5000));

		tap(field(device.state(), "quickStartBtn"));
		assertTrue(device.waitFor(() -> device.state() instanceof GameScreen && ((GameScreen) device.state()).m_pButtonStart.isVisiable(), 10000));
	}

	@Test
	public void fullRoomGivesTheServersMessageAndStaysInTheLobby()
	{
		PagePanel rooms = lobby();
		// With maxPlayers set to 0, room 1011 refuses any join. The client stays in state 0 and
		// has no seat data.
		server.rooms.get(1011).maxPlayers = 0;
		waitForTiles(rooms, 4);
		tap(rooms.getComponentAt(3));
		waitForTiles(rooms, 8);
		tap(rooms.getComponentAt(0));
		assertEquals("房间已满，请选择其他房间。", waitForMessage());
		assertEquals(0, device.state().getState());
		assertNull(GameScreen.myPlayerData);
	}
}
