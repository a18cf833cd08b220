/*
 * Exercises the start screen's log-in frame, the account list, and the lobby log-in, either with
 * no lobby server or with a socket that accepts and never replies. forgetLastRun resets the static
 * log-in values and the analytics event lists before each test, so no test sees another's values.
 * start builds a Device that records each state class it shows into shown, then waits for the
 * start screen. Taps use fixed screen coordinates that fit the configured 960x640 landscape
 * layout.
 */
package game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.renvanex.tenddata.TCAgent;
import com.tendcloud.tenddata.TalkingDataGA;

import constant.Const;
import constant.Define;
import constant.LoginConst;

import game.app.state.OnLoginLobby;
import game.app.state.StartScreen;

import host.Device;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import library.file.RecordStore;
import library.io.Bostream;

import lobby.PlayerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ui.LoginFrame;

/**
 * The start screen's log-in frame and account list, and the lobby log-in as far as it goes
 * without a lobby server: the link fails, times out, or holds with no answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class LogInTest
{
	/** The states the device has shown, in order. */
	private final List<Class<?>> shown = new CopyOnWriteArrayList<Class<?>>();

	@Before
	public void forgetLastRun()
	{
		// The chained assignment blanks the user name, password and guest id together.
		GamePlayState.username = GamePlayState.password = GamePlayState.guestAccountUserID = "";
		GamePlayState.systemAccountUserID = GamePlayState.systemAccountPwd = "";
		GamePlayState.isAnony = LoginFrame.isLoginFailed = false;
		// Restores the lobby port from the guandan.lobby.port system property, undoing any port
		// set by logInToSilentLobby.
		GamePlayState.lobbyport = Integer.getInteger("guandan.lobby.port");
		TCAgent.events.clear();
		TalkingDataGA.events.clear();
	}

	private Device start()
	{
		Device device = new Device();
		// Every state the device reports is recorded by class, so a test can assert that a state
		// was passed through even after it was left.
		device.stateListener = s -> shown.add(s.getClass());
		assertTrue(device.waitFor(() -> device.state() instanceof StartScreen, 5000));
		// Gives the start screen time to settle before any tap.
		device.idle(300);
		return device;
	}

	/** Opens the log-in frame (the head button), types the name and password, presses log in. */
	private static void logIn(Device device, String name, String pwd)
	{
		device.tap(628, 130);
		assertTrue(device.waitFor(() -> device.game.frameLayout.getChildCount() == 3, 2000));
		device.text(name);
		device.text(pwd);
		// (600, 438) is the frame's log-in button in this layout.
		device.tap(600, 438);
	}

	/** Logs in against a lobby that takes the link and never answers. */
	private static ServerSocket logInToSilentLobby(Device device) throws Exception
	{
		// Port 0 takes a free port. Nothing ever calls accept on it, so the client's connect
		// completes in the backlog and then waits with no reply.
		ServerSocket lobby = new ServerSocket(0);
		GamePlayState.lobbyport = lobby.getLocalPort();
		logIn(device, "alice", "secret");
		// isInConnect shows that the client is waiting on the link and has not already failed.
		assertTrue(device.waitFor(() -> device.state() instanceof OnLoginLobby && device.game().isInConnect(), 5000));
		return lobby;
	}

	private static String message(Device device)
	{
		assertTrue(device.waitFor(() -> device.dialog() != null, 2000));
		return String.valueOf(shadowOf((AlertDialog) device.dialog()).getMessage());
	}

	private static String field(Device device, int i)
	{
		// Child 0 is skipped: children 1 and 2 are read as the name and password fields, so i is 0
		// or 1.
		return ((TextView) device.game.frameLayout.getChildAt(1 + i)).getText().toString();
	}

	@Test
	public void typedLogInFailsBackToStartWithNoServerAndIsReported()
	{
		Device device = start();
		try {
			logIn(device, "alice", "secret");
			assertTrue(device.waitFor(() -> device.state() instanceof StartScreen && device.dialog() != null, 10000));
			assertEquals("连接服务器失败，请检查网络。", message(device));
			assertTrue(shown.contains(OnLoginLobby.class));
			assertEquals("", GamePlayState.username);
			// The gameLogin event carries -3, the typed name, 0 and 70027 among its fields, and is
			// compared as one list.
			assertTrue(TCAgent.events.contains(Arrays.<Object>asList("gameLogin", -3, "alice", 0, "掼蛋", "1000", "掼蛋网平台",
					"掼蛋服务器ID", "掼蛋服务器", "连接超时", "70027", "大厅")));
		} finally {
			device.quit();
		}
	}

	@Test
	public void emptyPasswordIsRefused()
	{
		Device device = start();
		try {
			logIn(device, "alice", "");
			// An empty password is refused with a message, and after idle(200) the state is still
			// the start screen.
			assertEquals("账号或者密码为空。", message(device));
			device.idle(200);
			assertTrue(device.state() instanceof StartScreen);
		} finally {
			device.quit();
		}
	}

	@Test
	public void guestIdIsRefusedAndQuickRegistrationOffered()
	{
		// A name equal to the stored guest id is refused as a guest log-in and username stays
		// empty. Pressing ok on the offer moves on to OnLoginLobby.
		GamePlayState.guestAccountUserID = "yk1234";
		Device device = start();
		try {
			logIn(device, "yk1234", "pw");
			assertEquals("游客账号已不能使用，一键注册系统账号，是否将游客信息转入？", message(device));
			assertEquals("", GamePlayState.username);
			device.dialog("ok");
			assertTrue(device.waitFor(() -> shown.contains(OnLoginLobby.class), 2000));
		} finally {
			device.quit();
		}
	}

	@Test
	public void accountListFillsTheFieldsAndDeletesAnAccount()
	{
		Device device = start();
		try {
			GamePlayState game = device.game();
			// Each entry is name and password joined by a newline. Tapping (628, 170) opens the
			// list as a dialog with one row per entry.
			game.choiceList.addAll(Arrays.asList("alice\nsecret", "bob\npw2"));
			device.tap(628, 170);
			assertTrue(device.waitFor(() -> device.dialog() != null && device.game.frameLayout.getChildCount() == 3, 2000));
			assertEquals("alice", ((TextView) device.row(0).getChildAt(0)).getText().toString());
			// The row's second child deletes alice. Choosing item "0" of what is left then fills
			// the two fields with bob's pair.
			device.row(0).getChildAt(1).performClick();
			assertEquals(Arrays.asList("bob\npw2"), game.choiceList);
			device.dialog("0");
			assertEquals("bob", field(device, 0));
			assertEquals("pw2", field(device, 1));
			// After clearing, loadTvAccount reads back only bob, so the deletion was saved and not
			// just held in memory.
			game.choiceList.clear();
			game.loadTvAccount();
			assertEquals(Arrays.asList("bob\npw2"), game.choiceList);
		} finally {
			device.quit();
		}
	}

	@Test
	public void connectTimeoutSendsBackToStart() throws Exception
	{
		Device device = start();
		try (ServerSocket lobby = logInToSilentLobby(device)) {
			// Shrinking maxConnectTime once the link is already waiting makes the connect time out
			// within the 2 s wait.
			GamePlayState.maxConnectTime = 1;
			assertTrue(device.waitFor(() -> device.state() instanceof StartScreen && device.dialog() != null, 2000));
			assertEquals("连接服务器超时", message(device));
			// TalkingDataGA.events was cleared in forgetLastRun, so index 0 is the first event of
			// this run.
			assertEquals("登录大厅失败", TalkingDataGA.events.get(0).get(0));
		} finally {
			device.quit();
		}
	}

	@Test
	public void networkDownWhileLinkedAsksToLinkAgain() throws Exception
	{
		Device device = start();
		try (ServerSocket lobby = logInToSilentLobby(device)) {
			// A connectivity broadcast flagged as no connectivity reports the network as down.
			// Confirming the dialog returns to the start screen and drops the pending link.
			device.game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
			assertTrue(device.waitFor(() -> device.dialog() != null, 2000));
			assertEquals(LoginConst.queryForNetworkError, message(device));
			device.dialog("ok");
			assertTrue(device.waitFor(() -> device.state() instanceof StartScreen && !device.game().isInConnect(), 2000));
		} finally {
			device.quit();
		}
	}

	@Test
	public void accountSavedOnLogInIsReadAtNextStart() throws Exception
	{
		Device device = start();
		try (ServerSocket lobby = logInToSilentLobby(device)) {
			// the lobby's log-in reply, handed in as the socket's receiving thread would
			PlayerData data = new PlayerData();
			data.flag = PlayerData.SUCCESS;
			Define.string2Byte("alice", data.userid);
			Define.string2Byte("Alice", data.nickname);
			// The reply is written into a 1024-byte buffer, and out.length() gives how many bytes
			// were written, which is the length passed on.
			byte[] packet = new byte[1024];
			Bostream out = new Bostream(packet, packet.length);
			data.write(out);
			// A successful reply stores the typed name and password in choiceList and writes the
			// account file.
			device.game().OnReceivePacket(PlayerData.XY_ID, packet, 0, out.length());
			assertEquals(Arrays.asList("alice\nsecret"), device.game().choiceList);
			assertTrue(RecordStore.isFileExists(Const.tvAccountFile));
		} finally {
			device.quit();
		}

		// Clearing the statics again leaves the saved file as the only source for what the next
		// start shows.
		forgetLastRun();
		device = start();
		try {
			assertEquals(Arrays.asList("alice\nsecret"), device.game().choiceList);
			assertEquals("Alice", device.game().curUsernickname);
			assertEquals("alice", GamePlayState.username);
		} finally {
			device.quit();
		}
	}
}
