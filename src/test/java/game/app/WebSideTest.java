/*
 * Checks the game's HTTP calls against a WebServer started beside a GameServer, both on free
 * ports. start points four system properties at the web server's base address and keeps their
 * earlier values in settings, so that stop can restore or clear them. start also resets the static
 * notice state, the BroadScrollPanel singleton and the channel. startGame quits any running device
 * and starts a new one up to the start screen's notice board, which lets one test start the game
 * more than once. The last test closes the web server first, to check that every screen still
 * works without it.
 */
package game.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import constant.Define;

import game.app.state.GameScreen;
import game.app.state.StartScreen;

import gameserver.GameServer;
import gameserver.WebServer;

import host.Device;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.IntStream;

import library.component.Component;
import library.component.PagePanel;
import library.opengles.CGraphics;
import library.opengles.CTexture;
import library.util.JavaFont;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import ui.BroadScrollPanel;
import ui.BroadTextFrame;

/**
 * The game's HTTP side against the stand-in web server (gameserver.WebServer, beside the stand-in game
 * server, both on free ports): check-in, the start screen's notice board, the lobby's scrolling notice
 * and room counts, the room logo at the table, and all of them with no server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class WebSideTest
{
	/**
	 * The earlier value of each property changed by set; null means the property was unset.
	 */
	private final Map<String, String> settings = new HashMap<String, String>();
	private GameServer server;
	private WebServer web;
	private Device device;

	@Before
	public void start() throws Exception
	{
		server = new GameServer(0);
		web = new WebServer(server, 0);
		String base = "http://127.0.0.1:" + web.port;
		set("guandan.checkin.url", base + "/Chess/gipai_login2.asp?");
		set("guandan.notice.url", base + "/2.0jk/gonggao.asp?cid=1001");
		set("guandan.counter.url", base + "/getroomplayercount.php?roomid=");
		set("guandan.logo.url", base + "/pic_");
		Device.lobbyOf(server);
		GamePlayState.broadText = null;
		GamePlayState.isBroadCastReaded = false;
		// Clearing the singleton makes the lobby build a new scroll panel instead of reusing one
		// that holds an earlier test's text.
		ReflectionHelpers.setStaticField(BroadScrollPanel.class, "instance", null);
		Define.currentQuDao = Define.QUDAO_NORMAL;
	}

	private void set(String key, String value)
	{
		// The earlier value is saved before it is overwritten, so stop can put it back.
		settings.put(key, System.getProperty(key));
		System.setProperty(key, value);
	}

	@After
	public void stop() throws Exception
	{
		if (device != null) {
			device.quit();
		}
		web.close();
		server.close();
		Define.currentQuDao = Define.QUDAO_NORMAL;
		// A property that was unset before the test is cleared, because System.setProperty throws
		// on a null value.
		settings.forEach((k, v) -> {
			if (v == null) {
				System.clearProperty(k);
			} else {
				System.setProperty(k, v);
			}
		});
	}

	private <T> T field(Object o, String name)
	{
		return ReflectionHelpers.getField(o, name);
	}

	private void tap(Component c)
	{
		device.tap(c.getXInScreen() + c.getWidth() / 2, c.getYInScreen() + c.getHeight() / 2);
	}

	/** A new start of the game, up to the start screen; its notice board. */
	private BroadTextFrame startGame()
	{
		// Quitting the previous device first keeps only one game running at a time.
		if (device != null) {
			device.quit();
		}
		device = new Device();
		// The board field is filled in after the start screen appears, so both are waited for.
		assertTrue(device.waitFor(() -> device.state() instanceof StartScreen && field(device.state(), "broadFrame") != null, 10000));
		return field(device.state(), "broadFrame");
	}

	private String[] shown(BroadTextFrame board)
	{
		// broadCastArray holds the notice's lines as shown and is null until the notice is loaded.
		return field(board, "broadCastArray");
	}

	/** Logs test1 in through the log-in frame and waits for the lobby. */
	private void logIn()
	{
		Component start = field(device.state(), "startBtn");
		// Waits until the start button is laid out at a positive x, so the tap lands on it.
		assertTrue(device.waitFor(() -> start.getXInScreen() > 0, 5000));
		tap(start);
		assertTrue(device.waitFor(() -> device.game.frameLayout.getChildCount() == 3, 5000));
		device.text("test1");
		device.text("123456");
		tap(field(field(device.state(), "loginFrame"), "loginButton"));
		assertTrue(device.waitFor(() -> device.state().getState() == 0 && GamePlayState.myPlayerInfo != null, 20000));
	}

	/** Opens the first room of the lobby's list (the channel's own, not zones) and waits for the seat. */
	private GameScreen enterFirstRoom()
	{
		PagePanel rooms = field(device.state(), "bigRoomPanel");
		assertTrue(device.waitFor(() -> rooms.getComponentCount() > 0 && rooms.getComponentAt(0).getXInScreen() > 0, 5000));
		tap(rooms.getComponentAt(0));
		assertTrue(device.waitFor(() -> device.state() instanceof GameScreen && GameScreen.myPlayerData != null, 10000));
		return (GameScreen) device.state();
	}

	@Test
	public void splashChecksInWithTheDevicesHashAndChannel()
	{
		startGame();
		assertTrue(device.waitFor(() -> web.checkIns.size() == 1, 5000));
		// The check-in query must carry an IMEI of 32 hex digits, type 70027 and gametype 10001.
		// The query itself is used as the failure message.
		assertTrue(web.checkIns.get(0), web.checkIns.get(0).matches("IMEI=[0-9a-fA-F]{32}&m=.*&type=70027&gametype=10001&v=.*"));
	}

	@Test
	public void noticeBoardShowsTheServedNoticeTheButtonMarksItReadAndAChangedOneIsNew()
	{
		BroadTextFrame board = startGame();
		assertTrue(device.waitFor(() -> shown(board) != null, 5000));
		assertEquals(web.notice, GamePlayState.broadText);
		// The served notice loses its first three characters and the rest is split on the |,,|
		// separator. For example, "02|a|,,|b" gives [a, b].
		assertArrayEquals(web.notice.substring(3).split("\\|,,\\|"), shown(board));
		assertFalse(GamePlayState.isBroadCastReaded);
		assertTrue(board.isVisiable());
		Component button = field(device.state(), "broadBtn");
		tap(button);
		// The first tap hides the board and marks the notice read; the second tap shows the board
		// again.
		assertTrue(device.waitFor(() -> !board.isVisiable() && GamePlayState.isBroadCastReaded, 2000));
		tap(button);
		assertTrue(device.waitFor(() -> board.isVisiable(), 2000));

		// the next start (a new process: the statics come from the saved file) shows it as read
		device.quit();
		device = null;
		GamePlayState.broadText = null;
		GamePlayState.isBroadCastReaded = false;
		BroadTextFrame second = startGame();
		assertTrue(device.waitFor(() -> shown(second) != null, 2000));
		assertArrayEquals(shown(board), shown(second));
		assertTrue(GamePlayState.isBroadCastReaded);
		// After a further idle the flag is still set, so an unchanged notice from the server does
		// not mark it unread.
		device.idle(1000);
		assertTrue(GamePlayState.isBroadCastReaded);

		// A changed notice from the server counts as new: the read flag drops and the board shows
		// its single line.
		web.notice = "02|新公告#明天停服维护。";
		BroadTextFrame third = startGame();
		assertTrue(device.waitFor(() -> !GamePlayState.isBroadCastReaded, 5000));
		assertEquals(web.notice, GamePlayState.broadText);
		assertTrue(device.waitFor(() -> shown(third).length == 1 && shown(third)[0].equals("新公告#明天停服维护。"), 5000));
	}

	@Test
	public void noticeBoardDrawsColourTagsRightAlignedLinesAndTheImageStrip()
	{
		BroadTextFrame board = startGame();
		assertTrue(device.waitFor(() -> field(board, "texture") != null, 5000));
		// the strip: 32 rows of 128-wide frames scaled to the text width, under the text
		int width = board.getWidth() - (int) field(board, "leftBorderSize") - (int) field(board, "rightBorderSize");
		// bottomBorderSize is 30 plus the strip height, which is 32 rows scaled by width/128. For
		// example, a text width of 640 gives 30 + 32 * 5 = 190.
		assertEquals(30 + (int) (32 * (width / 128f)), (int) field(board, "bottomBorderSize"));
		assertEquals(256, ((CTexture) field(board, "texture")).getTexWidth());

		List<Object[]> drawn = new CopyOnWriteArrayList<Object[]>();
		// Every span drawn is recorded with its x and top colour and then drawn as usual.
		// Installing this as the CGraphics font captures the frames that follow.
		JavaFont font = new JavaFont(CGraphics.Instance().getFont().getFontWidth()) {
			@Override
			public float drawScaleText(String text, int begin, int end, float x, float y, float scale, int topColor, int bottomColor)
			{
				drawn.add(new Object[] { text.substring(begin, end), (int) x, topColor });
				return super.drawScaleText(text, begin, end, x, y, scale, topColor, bottomColor);
			}
		};
		CGraphics.Instance().setFont(font);
		// Waits until that span has been drawn at least once. byText keeps the last draw of each
		// text.
		assertTrue(device.waitFor(() -> drawn.stream().anyMatch(d -> d[0].equals("掼蛋运营团队")), 2000));
		Map<String, Object[]> byText = new HashMap<String, Object[]>();
		drawn.forEach(d -> byText.put((String) d[0], d));
		assertEquals(0xffff0000, byText.get("系统公告")[2]);
		assertEquals(0xff0000ff, byText.get("欢迎来到电视掼蛋！")[2]);
		assertEquals(0xffff0000, byText.get("周末积分翻倍。")[2]);
		// Right alignment: the span's x plus its width equals the board's right edge minus the
		// right border.
		assertEquals(board.getXInScreen() + board.getWidth() - (int) field(board, "rightBorderSize"),
				(int) byText.get("掼蛋运营团队")[1] + font.getTextWidth("掼蛋运营团队"));
		// No drawn span may contain the raw markers bbm!! or <#, which shows that the tags are
		// consumed and not printed.
		assertFalse(byText.keySet().stream().anyMatch(s -> s.contains("bbm!!") || s.contains("<#")));
	}

	@Test
	public void noticeBoardDrawsTheLinesAroundAnEmptyOne()
	{
		// The notice holds ";;", an empty entry between two texts. After an idle, the board must
		// still be visible.
		web.notice = "02|新公告#明天停服维护。;;请提前下线。";
		BroadTextFrame board = startGame();
		assertTrue(device.waitFor(() -> shown(board) != null, 5000));
		device.idle(500);
		assertTrue(board.isVisiable());
	}

	@Test
	public void lobbyScrollsTheServedNoticeAndShowsTheRoomCounts()
	{
		// two players in room 1003 (the zone 3 room), none elsewhere
		List<Object> players = field(server.rooms.get(1003), "players");
		// Only the list's size is counted, so two null entries are enough to stand for two
		// players.
		players.add(null);
		players.add(null);
		startGame();
		logIn();
		// the poll's counts (its own record, beside the room server's counts of the own-info visit)
		int i = game().gameRoomList.indexOf(game().gameRoomList.stream().filter(n -> n.roomid.equals("1003")).findFirst().get());
		assertTrue(device.waitFor(() -> game()._roomPeopleCount[i] == 2, 5000));
		assertEquals(0, game()._roomPeopleCount[0]);
		assertEquals(2, game().gameRoomList.get(i).currentPlayer);
		BroadScrollPanel scroll = BroadScrollPanel.getInstance();
		// The scroll panel must be one of the lobby state's components.
		assertTrue(IntStream.range(0, device.state().getComponentCount()).anyMatch(n -> device.state().getComponentAt(n) == scroll));
		assertEquals("周末积分翻倍，快来参加！", field(scroll, "broadText"));
	}

	@Test
	public void kunshanChannelsTableShowsTheRoomsLogo()
	{
		// Sets the channel that is checked for the room logo; stop sets it back to QUDAO_NORMAL.
		Define.currentQuDao = Define.QUDAO_KUANSHAN;
		startGame();
		logIn();
		GameScreen table = enterFirstRoom();
		// the logo is cached once its texture is built from the download
		assertTrue(device.waitFor(() -> game().logoTextureForRoom(GamePlayState.currentRoomContentID) != null, 5000));
		CTexture logo = field(table, "adsLogo");
		// The logo texture is 300 wide, and the table uses the same object that the game caches.
		assertEquals(300, logo.getWidth());
		assertEquals(logo, game().logoTextureForRoom(GamePlayState.currentRoomContentID));
	}

	@Test
	public void withNoWebServerEachScreenStaysUsable()
	{
		// a notice saved by an earlier start, its image on the server
		GamePlayState.broadText = web.notice;
		GamePlayState.isBroadCastReaded = true;
		// With the web server closed, every HTTP request from here on fails.
		web.close();
		Define.currentQuDao = Define.QUDAO_KUANSHAN;
		BroadTextFrame board = startGame();
		assertTrue(device.waitFor(() -> shown(board) != null, 2000));
		assertArrayEquals(web.notice.substring(3).split("\\|,,\\|"), shown(board));
		// the image strip was laid out, its download failed: the border is back
		assertTrue(device.waitFor(() -> (boolean) field(board, "isTextureCalced") && (int) field(board, "bottomBorderSize") == 30, 5000));
		assertNull(field(board, "texture"));
		// The failed fetch leaves the saved read flag set.
		assertTrue(GamePlayState.isBroadCastReaded);

		logIn();
		// The lobby's scroll text is the same as when the web server is running.
		assertEquals("周末积分翻倍，快来参加！", field(BroadScrollPanel.getInstance(), "broadText"));
		GameScreen table = enterFirstRoom();
		device.idle(1000);
		// There is no logo without the download, and after the idle the table is still the current
		// state.
		assertNull(field(table, "adsLogo"));
		assertEquals(device.state(), table);
	}

	/**
	 * Reads device.game() on every call, because startGame can replace the device.
	 */
	private GamePlayState game()
	{
		return device.game();
	}
}
