/*
 * Plays hands of the card game end to end: each test starts a GameServer on port 0, points
 * Device's lobby at it, and drives the client with screen taps, typed text and keys. sitDown must
 * run first: it logs in, quick starts and stores the GameScreen and its hand view, which deal and
 * the other helpers read. Private client fields are read by reflection, and every wait polls a
 * condition with a timeout while the device runs. Server fields such as firstLeader, clockSeconds
 * and startLevel are set before sitDown to steer the hand.
 */
package game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import game.app.state.GameScreen;
import game.app.state.LobbyScreen;
import game.app.state.StartScreen;

import gameserver.GameServer;
import gameserver.Table;

import host.Device;

import java.util.Arrays;

import library.component.Component;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import torroRix.TCARD;
import torroRix.TMoveCard;

import ui.HandCardUI;
import ui.LoginFrame;

import zensatra.CGameRule;

/**
 * A hand of Guandan at the table through the game's own table screen against the stand-in game server
 * (gameserver.GameServer), started here on a free port; the other three seats are the server's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class TableTest
{
	private GameServer server;
	private Device device;
	/**
	 * Set by sitDown; null until then.
	 */
	private GameScreen table;
	private HandCardUI hand;

	@Before
	public void start() throws Exception
	{
		server = new GameServer(0);
		Device.lobbyOf(server);
		// Static flags, so they are set again before each test; with auto prepare off, deal
		// presses start itself.
		GamePlayState.isAutoPrepare = false;
		GamePlayState.isShowQueryDialog = false;
		device = new Device();
	}

	@After
	public void stop() throws Exception
	{
		device.quit();
		server.close();
	}

	private <T> T field(Object o, String name)
	{
		// The result is cast unchecked to the caller's type, so a wrong type fails at the caller's
		// assignment with ClassCastException.
		return ReflectionHelpers.getField(o, name);
	}

	/** Taps the component, a frame after it was seen: the table shows a button before it places it. */
	private void tap(Component c)
	{
		// Taps the centre: a component at x 100 with width 80 is hit at x 140.
		device.idle(40);
		device.tap(c.getXInScreen() + c.getWidth() / 2, c.getYInScreen() + c.getHeight() / 2);
	}

	private void tap(String button)
	{
		tap((Component) field(table, button));
	}

	private boolean isShown(String button)
	{
		Component c = field(table, button);
		return c.isVisiable();
	}

	/** Logs test1 in, quick starts and waits at the table for the start button. */
	private void sitDown()
	{
		assertTrue(device.waitFor(() -> {
			// An x above 0 is taken as the start button having been placed on screen.
			Component start = device.state() instanceof StartScreen ? field(device.state(), "startBtn") : null;
			return start != null && start.getXInScreen() > 0;
		}, 10000));
		tap((Component) field(device.state(), "startBtn"));
		assertTrue(device.waitFor(() -> device.game.frameLayout.getChildCount() == 3, 5000));
		LoginFrame frame = field(device.state(), "loginFrame");
		device.text("test1");
		device.text("123456");
		tap((Component) field(frame, "loginButton"));
		// Login counts as done only once the lobby shows and the player's info has arrived.
		assertTrue(device.waitFor(() -> device.state() instanceof LobbyScreen && GamePlayState.myPlayerInfo != null, 20000));
		assertTrue(device.waitFor(() -> ((Component) field(device.state(), "quickStartBtn")).getXInScreen() > 0, 5000));
		tap((Component) field(device.state(), "quickStartBtn"));
		assertTrue(device.waitFor(() -> device.state() instanceof GameScreen && ((GameScreen) device.state()).m_pButtonStart.isVisiable(), 10000));
		table = (GameScreen) device.state();
		hand = table.m_pHandCard;
	}

	/** Presses start and waits for the deal and the player's turn. */
	private void deal()
	{
		tap("m_pButtonStart");
		// Two decks over four seats give 27 cards each; the out-card button marks the player's
		// turn.
		assertTrue(device.waitFor(() -> hand.getHandCardCount() == 27 && isShown("m_pButtonOutCard"), 5000));
	}

	/** The stand-in server's side of the player's table. */
	private Table serverTable()
	{
		// Always table 0 of the current room; after a table change it is the table the player
		// left.
		return server.rooms.get(GamePlayState.m_CurrentRoomID).tables[0];
	}

	private int mySeat()
	{
		return GameScreen.myPlayerData.nSeat;
	}

	/** The middle of the visible part of card i of the hand, once the fan (spread by a touch) stands still. */
	private void tapCard(int i)
	{
		assertTrue(device.waitFor(() -> {
			// The margins are copied, 100 ms pass and they are compared again; equal margins mean
			// the fan has stopped moving.
			int[] margin = ((int[]) field(hand, "currentCardMargin")).clone();
			device.idle(100);
			return Arrays.equals(margin, (int[]) field(hand, "currentCardMargin"));
		}, 3000));
		device.tap(cardX(i), hand.getYInScreen() + hand.getHeight() / 2);
	}

	private int cardX(int i)
	{
		// The fan is centred: its width is one whole card plus the margin of every card but the
		// last, and each card shows only its margin except the last. With cardWidth 60, margins 20
		// and 20, hand at x 0 and width 300: width 100, fan starts at 100, card 1 is tapped at 130
		// and card 2 at 170.
		int[] margin = field(hand, "currentCardMargin");
		int w = hand.cardWidth;
		for (int k = 0; k < hand.getHandCardCount() - 1; k++) {
			w += margin[k];
		}
		int x = hand.getXInScreen() + (hand.getWidth() - w) / 2;
		for (int k = 0; k < i; k++) {
			x += margin[k];
		}
		return x + (i == hand.getHandCardCount() - 1 ? hand.cardWidth : margin[i]) / 2;
	}

	/** Two cards of the hand: of one rank (a pair, which two decks always give), or of two ranks. */
	private int[] twoCards(boolean isPair)
	{
		TCARD[] cards = hand.getCards();
		for (int i = 0; i < hand.getHandCardCount(); i++) {
			for (int j = i + 1; j < hand.getHandCardCount(); j++) {
				// The level card and ranks of 15 and up are skipped, so the pick is an ordinary
				// pair or two ordinary cards.
				boolean isSpecial = cards[i].Num == CGameRule.m_iSpecialCard.Num || cards[j].Num == CGameRule.m_iSpecialCard.Num;
				// two ranks apart, so the client's own pick does not complete them into a straight
				boolean isFit = isPair ? cards[i].Num == cards[j].Num : Math.abs(cards[i].Num - cards[j].Num) > 1;
				if (!isSpecial && isFit && cards[i].Num < 15 && cards[j].Num < 15) {
					return new int[] { i, j };
				}
			}
		}
		// A deal with no fitting two cards fails the test instead of returning a bad pick.
		throw new AssertionError("no two cards");
	}

	private void choose(int[] cards)
	{
		for (int i : cards) {
			tapCard(i);
		}
		// A tap that missed a card, or chose extra ones, fails here.
		assertEquals(cards.length, hand.getChoosedCardCount());
	}

	/** Passes at every turn until the server's seat that leads has played all its cards. */
	private void passToTheEnd()
	{
		while (true) {
			// An empty hand view means the hand has ended and stops the loop; otherwise pass is
			// tapped at its centre without the one-frame wait of tap.
			assertTrue(device.waitFor(() -> isShown("m_pButtonPass") || hand.getHandCardCount() == 0, 5000));
			if (hand.getHandCardCount() == 0) {
				return;
			}
			Component pass = field(table, "m_pButtonPass");
			device.tap(pass.getXInScreen() + pass.getWidth() / 2, pass.getYInScreen() + pass.getHeight() / 2);
		}
	}

	@Test
	public void startDealsTheHandAndShowsTheTable()
	{
		// With firstLeader 0 the player's first turn opens a new trick, so there is no pass
		// button.
		server.firstLeader = 0;
		sitDown();
		assertEquals(4, GameScreen.msgPlayerDataList.size());
		assertFalse(table.m_IsGameStarted);
		deal();
		assertTrue(table.m_IsGameStarted);
		assertEquals(2, CGameRule.m_iSpecialCard.Color);
		assertEquals(2, CGameRule.m_iSpecialCard.Num);
		int[] counts = field(table, "m_pCardCount");
		assertEquals("[27, 27, 27, 27]", Arrays.toString(counts));
		assertFalse(isShown("m_pButtonPass"));
		assertTrue(isShown("m_pButtonTip"));
	}

	@Test
	public void cardsAreChosenByTapAndSwipeSortedHintedPlayedAndPassed()
	{
		// firstLeader 1 puts a server seat in the lead, so pass is offered on the player's first
		// turn.
		server.firstLeader = 1;
		sitDown();
		deal();
		assertTrue(isShown("m_pButtonPass"));
		tap("m_pButtonPass");
		assertTrue(device.waitFor(() -> isShown("m_pButtonPass"), 5000));
		int[] out = field(table, "m_iOutCardCount");
		// After the pass, seat 1 has one card out and the turn is back with the player.
		assertEquals(1, out[1]);
		// seat 1's card flies to its place on the table and stops there
		TMoveCard played = ((TMoveCard[][]) field(table, "m_iOutCard"))[1][0];
		assertTrue(device.waitFor(() -> played.animIndex == 0, 2000));
		assertEquals(played.desX, played.x);
		assertEquals(played.desY, played.y);

		choose(new int[] { 5 });
		int before = hand.getChoosedCardCount();
		// A drag from card 10 to card 14 must choose at least four more cards.
		device.drag(cardX(10), hand.getYInScreen() + 60, cardX(14), hand.getYInScreen() + 60);
		assertTrue(hand.getChoosedCardCount() >= before + 4);
		tap("m_pButtonChoose");
		// The choose button clears the whole selection.
		assertEquals(0, hand.getChoosedCardCount());

		byte[] order = new byte[27];
		for (int i = 0; i < 27; i++) {
			order[i] = CGameRule.CardToByte(hand.getCards()[i]);
		}
		// This sort sets order model 2 and must move at least one of the 27 cards, compared by
		// byte code.
		tap("m_pButtonOrderSort");
		assertEquals(2, (int) field(table, "m_eOrderModel"));
		boolean isMoved = false;
		for (int i = 0; i < 27; i++) {
			isMoved |= order[i] != CGameRule.CardToByte(hand.getCards()[i]);
		}
		assertTrue(isMoved);

		tap("m_pButtonTip");
		// The tip chooses one card, enough to follow seat 1's single, and enables the out button.
		assertEquals(1, hand.getChoosedCardCount());
		assertTrue(((Component) field(table, "m_pButtonOutCard")).isFocusable());
		tap("m_pButtonOutCard");
		// The out button returns with no pass: the others passed and the player leads a new trick.
		assertTrue(device.waitFor(() -> hand.getHandCardCount() == 26 && isShown("m_pButtonOutCard") && !isShown("m_pButtonPass"), 5000));
	}

	@Test
	public void selectionsWithNoCardModelOrNotBeatingTheBaseAreRefusedAndANewTrickHasNoPass()
	{
		server.firstLeader = 1;
		sitDown();
		deal();
		Component outCard = field(table, "m_pButtonOutCard");
		// A pair cannot answer seat 1's single, so the out button stays unfocusable and tapping it
		// plays nothing.
		choose(twoCards(true));
		assertFalse(outCard.isFocusable());
		tap(outCard);
		assertEquals(27, hand.getHandCardCount());

		tap("m_pButtonChoose");
		tap("m_pButtonTip");
		tap(outCard);
		assertTrue(device.waitFor(() -> hand.getHandCardCount() == 26 && isShown("m_pButtonOutCard"), 5000));
		assertFalse(isShown("m_pButtonPass"));
		// A shake must leave the player's turn in place.
		table.didDeviceShake();
		device.idle(300);
		assertTrue(isShown("m_pButtonOutCard"));
		// Two cards of different ranks form no card model, so even a leading play is refused.
		choose(twoCards(false));
		assertFalse(outCard.isFocusable());
		tap(outCard);
		assertEquals(26, hand.getHandCardCount());
	}

	@Test
	public void theClockRunningOutPassesAndTurnsTrustOnUntilTheButtonTurnsItOff()
	{
		server.firstLeader = 1;
		// A one-second clock times the player out on the first turn.
		server.clockSeconds = 1;
		sitDown();
		deal();
		assertTrue(isShown("m_pButtonPass"));
		boolean[] shown = field(table, "isShowTrust");
		// The timeout turns trust on in the client, its shown mark and the server's table for the
		// player's seat.
		assertTrue(device.waitFor(() -> shown[0], 5000));
		assertTrue(device.game().m_bTrust);
		Table t = serverTable();
		assertTrue(t.trust[mySeat()]);
		// trusted, the player passes again on the trust clock
		assertTrue(device.waitFor(() -> (int) field(table, "m_iOutTimeCount") == 2, 5000));
		assertEquals(27, hand.getHandCardCount());

		// The button clears the client flag at once, the server's flag and the shown mark after
		// the round trip.
		tap("m_pButtonTrust");
		assertFalse(device.game().m_bTrust);
		assertTrue(device.waitFor(() -> !t.trust[mySeat()] && !shown[0], 2000));
	}

	@Test
	public void aNumberKeySendsTheEmotionToTheTable()
	{
		server.firstLeader = 0;
		sitDown();
		// The pressed digit ends up in the chat text the server's table records.
		device.key(KeyEvent.KEYCODE_5);
		Table t = serverTable();
		assertTrue(device.waitFor(() -> t.chat != null && t.chat.endsWith(" 说:/05a"), 2000));
	}

	@Test
	public void theEndOfAHandShowsScoresAndPassingAEndsTheMatchWithTheEndPanelThenStartsAgain()
	{
		server.firstLeader = 1;
		server.startLevel = 14;
		sitDown();
		deal();
		// the wild card is the heart A: holding one, the hints for following count it as wild, not as an A
		hand.getCards()[0].Color = 2;
		hand.getCards()[0].Num = 14;
		passToTheEnd();
		Component end = field(table, "m_pEndUI");
		assertTrue(device.waitFor(() -> end.isVisiable(), 5000));
		long[] points = field(end, "iThisPoint");
		// The player's side lost: -2 points for the player's seat and 2 for seat 1.
		assertEquals(-2, points[mySeat()]);
		assertEquals(2, points[1]);
		assertTrue(isShown("m_pButtonStart"));
		// Closing the end panel leaves the start button for the next deal, which must work as
		// before.
		tap((Component) field(end, "closeBtn"));
		assertFalse(end.isVisiable());
		deal();
	}

	@Test
	public void theNextHandStartsWithTheTributeOfTheLastSeat()
	{
		server.firstLeader = 1;
		sitDown();
		deal();
		passToTheEnd();
		assertTrue(device.waitFor(() -> isShown("m_pButtonStart"), 5000));
		// Seat 1's level is 4 after winning, and the next hand's level card number follows it.
		int[] levels = field(table, "m_iGameLevel");
		assertEquals(4, levels[1]);
		tap("m_pButtonStart");
		assertTrue(device.waitFor(() -> isShown("m_pButtonContribution"), 5000));
		// the card owed is chosen when the hand holds one such card; of two the player chooses
		if (hand.getChoosedCardCount() == 0) {
			int i = 0;
			while (hand.getCards()[i].active != 0) {
				i++;
			}
			choose(new int[] { i });
		}
		// Paying the tribute restores the hand to 27 cards before play.
		tap("m_pButtonContribution");
		assertTrue(device.waitFor(() -> hand.getHandCardCount() == 27 && isShown("m_pButtonOutCard"), 5000));
		assertEquals(4, CGameRule.m_iSpecialCard.Num);
	}

	@Test
	public void changeTableSeatsThePlayerAtAnotherTable()
	{
		server.firstLeader = 0;
		sitDown();
		tap("m_pButtonChangeTable");
		assertTrue(device.waitFor(() -> table.m_pButtonStart.isVisiable() && GameScreen.msgPlayerDataList.size() == 4
				&& device.dialog() == null, 10000));
		// serverTable still reads table 0, the one just left, so it is empty.
		assertTrue(serverTable().isEmpty());
		assertEquals(2, GamePlayState.myPlayerInfo.m_tableorder);
		deal();
	}

	@Test
	public void standingUpInAHandAsksThenLeavesForTheLobby()
	{
		server.firstLeader = 0;
		sitDown();
		deal();
		tap("exitButton");
		// Leaving mid-hand first shows a warning dialog; ok must land in the lobby and empty the
		// server's table.
		assertTrue(device.waitFor(() -> device.dialog() instanceof AlertDialog, 2000));
		assertEquals("游戏还没有结束，现在离开将会被扣分，你真的要退出吗？", String.valueOf(Shadows.shadowOf((AlertDialog) device.dialog()).getMessage()));
		device.dialog("ok");
		assertTrue(device.waitFor(() -> device.state() instanceof LobbyScreen && device.dialog() == null, 10000));
		assertTrue(serverTable().isEmpty());
	}

	@Test
	public void theBackKeyBetweenHandsLeavesTheTableForTheLobby()
	{
		sitDown();
		// No deal here, so back asks only whether to leave the table.
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(device.waitFor(() -> device.dialog() instanceof AlertDialog, 2000));
		assertEquals("是否离开本桌?", String.valueOf(Shadows.shadowOf((AlertDialog) device.dialog()).getMessage()));
		device.dialog("ok");
		assertTrue(device.waitFor(() -> device.state() instanceof LobbyScreen && device.dialog() == null, 10000));
	}

	@Test
	public void aDroppedLinkIsRelinkedAndTheHandComesBack() throws Exception
	{
		server.firstLeader = 1;
		sitDown();
		deal();
		byte[] cards = new byte[27];
		// The hand is saved as byte codes to compare after the relink.
		CGameRule.CardToByte(hand.getCards(), cards, 27);
		// After the drop, the pass tap meets the broken link and an alert shows; its ok relinks.
		device.drop();
		tap("m_pButtonPass");
		assertTrue(device.waitFor(() -> device.dialog() instanceof AlertDialog, 5000));
		device.dialog("ok");
		assertTrue(device.waitFor(() -> isShown("m_pButtonPass") && hand.getHandCardCount() == 27, 10000));
		byte[] back = new byte[27];
		CGameRule.CardToByte(hand.getCards(), back, 27);
		// Both are sorted because the relinked hand may come back in another order.
		Arrays.sort(cards);
		Arrays.sort(back);
		assertEquals(Arrays.toString(cards), Arrays.toString(back));
		tap("m_pButtonPass");
		// Play goes on: seat 1 has one card out and it is the player's turn again.
		assertTrue(device.waitFor(() -> ((int[]) field(table, "m_iOutCardCount"))[1] == 1 && isShown("m_pButtonPass"), 5000));
	}
}
