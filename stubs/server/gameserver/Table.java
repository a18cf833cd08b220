package gameserver;

import constant.Define;

import cyviDex.CyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

import pelmeLor.GameConfig;
import pelmeLor.GameConfigEx;
import pelmeLor.MsgCard;
import pelmeLor.MsgContributionCard;
import pelmeLor.MsgEndGame;
import pelmeLor.MsgGameChat;
import pelmeLor.MsgGameTrust;
import pelmeLor.MsgOutCard;
import pelmeLor.MsgPass;
import pelmeLor.MsgPlayerConfig;
import pelmeLor.MsgReLink;
import pelmeLor.MsgReady;
import pelmeLor.MsgRePlayerConfig;
import pelmeLor.MsgStartContribution;
import pelmeLor.MsgStartGame;
import pelmeLor.MsgUpdateContribution;

import zenbetec.ClientToServerMessage;
import zenbetec.PlayerInfo;

/**
 * Part of the stand-in game server (see GameServer): a table of a room with its four seats, and the match
 * played there. Through the tunnel it sends the framework messages (cyviDex table data, player data, enter,
 * leave, start, started, ending) and the game's (pelmeLor), and plays the seats no player holds (named
 * 电脑1 to 电脑4, always ready). A match: the first player to come sets the table's play config; when every
 * player is ready a Hand is dealt; after each hand the winners' team goes up a level or more (3 with the
 * partner second, 2 third, 1 last), each seat wins or loses as many points, and the next hand plays the
 * winners' level with a tribute; a team at A that wins with the partner not last has passed A and the
 * match starts again. A player who leaves during a hand ends it (3 points lost, 1 won by each other seat);
 * one whose link drops keeps the seat, the hand waits, and the hand is sent again (MsgReLink) on return.
 */
public class Table
{
	static final int CHAIRS = 4;

	final Room room;
	final short id;
	final RoomConnection[] seats = new RoomConnection[CHAIRS];
	/** Each seat's player state (PlayerInfo.US_*); a seat of no player is always ready. */
	final short[] state = new short[CHAIRS];
	public final boolean[] trust = new boolean[CHAIRS];
	/** The teams' levels (seats 0 and 2, seats 1 and 3), the team whose level is played, points. */
	final int[] level = new int[2];
	int playing;
	final long[] points = new long[CHAIRS], totals = new long[CHAIRS];
	/** The last hand's rank of each seat (1 to 4), null when the match starts. */
	int[] ranks;
	boolean isConfigured;
	Hand hand;
	/** The last chat at the table. */
	public volatile String chat;

	Table(Room room, int id)
	{
		this.room = room;
		this.id = (short) id;
		reset();
	}

	private void reset()
	{
		java.util.Arrays.fill(state, (short) PlayerInfo.US_READY);
		java.util.Arrays.fill(trust, false);
		java.util.Arrays.fill(totals, 0);
		ranks = null;
		isConfigured = false;
		hand = null;
	}

	/** A free seat, -1 when all are held or a hand is played. */
	int freeSeat()
	{
		for (int i = 0; hand == null && i < CHAIRS; i++) {
			if (seats[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public boolean isEmpty()
	{
		for (RoomConnection s : seats) {
			if (s != null) {
				return false;
			}
		}
		return true;
	}

	/** To each player at the table's screen. */
	private void tunnel(int cmdid, Connection.Body body)
	{
		for (RoomConnection o : seats) {
			if (o != null && o.isAtTable) {
				o.tunnel(cmdid, body);
			}
		}
	}

	/**
	 * The seated player's game client has connected: table data, player data (the player's own first, the
	 * seats of no player last), the game's config, then the hand when the player comes back to one, else
	 * the play config.
	 */
	void enter(final RoomConnection p)
	{
		p.isAtTable = true;
		p.tunnel(CyviDex.FWXY_TABLEDATA, bos -> {
			bos.write(Define.DEFAULT_NODE_ID);
			bos.write(room.id);
			bos.write(id);
			bos.write((short) 4);
			bos.write((short) 0);
		});
		if (hand == null) {
			state[p.seat] = PlayerInfo.US_SITDOWN;
		}
		p.tunnel(CyviDex.FWXY_PLAYERDATA, bos -> writePlayer(bos, p.seat));
		for (int i = 0; i < CHAIRS; i++) {
			final int seat = i;
			RoomConnection o = seats[i];
			if (o == null) {
				p.tunnel(CyviDex.FWXY_PLAYERDATA, bos -> writePlayer(bos, seat));
			} else if (o != p && o.isAtTable) {
				p.tunnel(CyviDex.FWXY_PLAYERDATA, bos -> writePlayer(bos, seat));
				if (hand == null) {
					o.tunnel(CyviDex.FWXY_PLAYERLEAVE, bos -> writeLeave(bos, 0, p.seat + 1));
				}
				o.tunnel(CyviDex.FWXY_PLAYERDATA, bos -> writePlayer(bos, p.seat));
				o.tunnel(CyviDex.FWXY_PLAYERENTER, bos -> {
					bos.write(p.brandid);
					bos.write(p.account.numid);
					bos.write((byte) (hand == null ? 0 : 1));
				});
			}
		}
		p.tunnel(GameConfig.XY_ID, this::writeConfig);
		p.tunnel(GameConfigEx.XY_ID, bos -> {
			for (int i = 0; i < 8; i++) {
				bos.write(0);
			}
		});
		if (hand != null) {
			p.tunnel(MsgReLink.XY_ID, bos -> hand.writeReLink(bos, p.seat, room.server.clockSeconds, levels(), points, totals, trust));
		} else {
			p.tunnel(MsgPlayerConfig.XY_ID, bos -> writePlayerConfig(bos, isConfigured ? MsgPlayerConfig.CONFIG_CONFIG
					: MsgPlayerConfig.CONFIG_NOCONFIG));
		}
	}

	/** The player leaves the seat; everyone at the table, the player too, is told; a hand played ends. */
	void leave(final RoomConnection p)
	{
		tunnel(CyviDex.FWXY_PLAYERLEAVE, bos -> writeLeave(bos, p.brandid, p.account.numid));
		p.isAtTable = false;
		if (hand != null) {
			for (int i = 0; i < CHAIRS; i++) {
				points[i] = i == p.seat ? -3 : 1;
				totals[i] += points[i];
			}
			tunnel(MsgEndGame.XY_ID, bos -> writeEnd(bos, 0, 1, false, p.seat, new int[CHAIRS]));
			tunnel(CyviDex.FWXY_ENDING, bos -> bos.write(0));
			ranks = null;
			settle();
		}
		seats[p.seat] = null;
		state[p.seat] = PlayerInfo.US_READY;
		tunnel(CyviDex.FWXY_PLAYERDATA, bos -> writePlayer(bos, p.seat));
		if (isEmpty()) {
			reset();
		}
	}

	/** The player's link dropped: a hand played keeps the seat, and waits, for the player's return. */
	boolean drop(RoomConnection p)
	{
		p.isAtTable = false;
		return hand != null;
	}

	/** A seated player's message through the tunnel. */
	void onMessage(RoomConnection from, ClientToServerMessage msg) throws BiosException
	{
		final int seat = from.seat;
		Bistream bis = new Bistream(msg.message, msg.msglen);
		switch (msg.cmdid) {
		case CyviDex.FWXY_PLAYERSTART:
			if (hand == null && state[seat] != PlayerInfo.US_READY) {
				state[seat] = PlayerInfo.US_READY;
				tunnel(CyviDex.FWXY_PLAYERDATAEX, bos -> writeState(bos, seat));
				tunnel(CyviDex.FWXY_PLAYERSTART, bos -> {
					bos.write(from.brandid);
					bos.write(from.account.numid);
					bos.write(0);
				});
				start();
			}
			break;
		case MsgRePlayerConfig.XY_ID:
			// the first player's config (kind 0) or a later one's consent (kind 1): either may start now
			isConfigured = true;
			from.tunnel(MsgReady.XY_ID, bos -> bos.write(0));
			break;
		case MsgCard.XY_ID:
			bis.readInt();
			byte[] play = new byte[27];
			bis.raw_read(play, 27);
			bis.raw_read(new byte[27], 27);
			int n = bis.readInt();
			if (hand != null) {
				played(from, hand.play(seat, play, Math.min(n, 27)));
			}
			break;
		case MsgPass.XY_ID:
			if (hand != null) {
				played(from, hand.pass(seat));
			}
			break;
		case MsgContributionCard.XY_ID:
			byte card = bis.readByte();
			if (hand != null && hand.give(seat, card)) {
				gave(seat);
			} else if (hand != null) {
				from.tunnel(MsgStartContribution.XY_ID, bos -> hand.writeStartTribute(bos, points, totals));
			}
			break;
		case MsgGameTrust.XY_ID:
			trust[seat] = bis.readBoolean();
			tunnel(MsgGameTrust.XY_ID, bos -> {
				bos.write(trust[seat]);
				bos.write(seat);
			});
			break;
		case MsgGameChat.XY_ID:
			bis.readInt();
			final long color = bis.readUnsignedInt();
			final byte[] text = new byte[MsgGameChat.MAX_MESSAGE_SIZE];
			bis.raw_read(text, text.length);
			chat = Define.getString(text);
			tunnel(MsgGameChat.XY_ID, bos -> {
				bos.write(seat);
				bos.write((int) color);
				bos.raw_write(text, text.length);
			});
			break;
		}
	}

	/** Everyone ready: a hand is dealt, with a tribute round after a hand of this match. */
	private void start()
	{
		for (short s : state) {
			if (s != PlayerInfo.US_READY) {
				return;
			}
		}
		java.util.Arrays.fill(state, (short) PlayerInfo.US_GAMING);
		for (int i = 0; i < CHAIRS; i++) {
			final int seat = i;
			tunnel(CyviDex.FWXY_PLAYERDATAEX, bos -> writeState(bos, seat));
		}
		tunnel(CyviDex.FWXY_STARTED, bos -> bos.write(0));
		java.util.Arrays.fill(points, 0);
		if (ranks == null) {
			java.util.Arrays.fill(level, room.server.startLevel);
			playing = 0;
		}
		hand = new Hand(level[playing]);
		if (ranks != null) {
			hand.startTribute(seatOf(4), seatOf(1));
			tunnel(MsgStartContribution.XY_ID, bos -> hand.writeStartTribute(bos, points, totals));
			for (int i = 0; i < CHAIRS; i++) {
				if (seats[i] == null && hand.tribute[i] != 0) {
					hand.bot(i);
					gave(i);
				}
			}
		} else {
			int first = room.server.firstLeader;
			hand.first = hand.turn = first >= 0 ? first : Connection.random.nextInt(CHAIRS);
			tunnel(MsgStartGame.XY_ID, bos -> hand.writeStart(bos, points, totals));
			played();
		}
	}

	/** A tribute card given: everyone sees it; once both are given the hand is played. */
	private void gave(int seat)
	{
		if (hand.given[seat] == Hand.NONE) {
			return;
		}
		final byte card = hand.given[seat];
		tunnel(MsgUpdateContribution.XY_ID, bos -> {
			bos.write(seat);
			bos.write(card);
		});
		if (hand.state == 2) {
			tunnel(MsgStartGame.XY_ID, bos -> hand.writeStart(bos, points, totals));
			played();
		}
	}

	/** A player's play or pass: the table as it stands to everyone, or to the player alone when refused. */
	private void played(RoomConnection from, boolean isTaken)
	{
		if (!isTaken) {
			from.tunnel(MsgOutCard.XY_ID, hand::writeOutCard);
			return;
		}
		tunnel(MsgOutCard.XY_ID, hand::writeOutCard);
		played();
	}

	/** The seats of no player act in turn; the hand may end. */
	private void played()
	{
		while (!hand.isOver() && seats[hand.turn] == null) {
			hand.bot(hand.turn);
			tunnel(MsgOutCard.XY_ID, hand::writeOutCard);
		}
		if (hand.isOver()) {
			end();
		}
	}

	/**
	 * The hand is over: the seat with no cards ranks first, the others by the cards they hold (fewest first,
	 * then in turn); levels and points follow the partner's rank.
	 */
	private void end()
	{
		final int[] rank = new int[CHAIRS];
		int winner = hand.lastSeat;
		for (int i = 0; i < CHAIRS; i++) {
			rank[i] = 1;
			for (int j = 0; j < CHAIRS; j++) {
				int ci = hand.count[i], cj = hand.count[j];
				if (ci > cj || (ci == cj && (j - winner + CHAIRS) % CHAIRS < (i - winner + CHAIRS) % CHAIRS)) {
					rank[i]++;
				}
			}
		}
		int team = winner % 2, up = 5 - rank[(winner + 2) % CHAIRS];
		final boolean isPassA = level[team] == 14 && up > 1;
		for (int i = 0; i < CHAIRS; i++) {
			points[i] = i % 2 == team ? up : -up;
			totals[i] += points[i];
		}
		level[team] = Math.min(14, level[team] + up);
		tunnel(MsgEndGame.XY_ID, bos -> writeEnd(bos, isPassA ? 0 : 3, 0, isPassA, -1, rank));
		tunnel(CyviDex.FWXY_ENDING, bos -> bos.write(0));
		playing = team;
		ranks = isPassA ? null : rank;
		settle();
	}

	/** Between hands: players sit, not ready; the seats of no player are ready. */
	private void settle()
	{
		hand = null;
		java.util.Arrays.fill(trust, false);
		for (int i = 0; i < CHAIRS; i++) {
			final int seat = i;
			state[i] = (short) (seats[i] == null ? PlayerInfo.US_READY : PlayerInfo.US_SITDOWN);
			tunnel(CyviDex.FWXY_PLAYERDATAEX, bos -> writeState(bos, seat));
		}
	}

	private int seatOf(int rank)
	{
		int seat = 0;
		while (ranks[seat] != rank) {
			seat++;
		}
		return seat;
	}

	private int[] levels()
	{
		return new int[] { level[0], level[1], level[0], level[1] };
	}

	private String name(int seat)
	{
		return seats[seat] == null ? "电脑" + (seat + 1) : seats[seat].account.nickname;
	}

	/** pelmeLor.MsgEndGame (369 bytes). */
	private void writeEnd(Bostream bos, int gameState, int model, boolean isPassA, int leaver, int[] rank) throws BiosException
	{
		bos.write(gameState);
		bos.write(model);
		bos.write(isPassA ? 1 : 0);
		bos.write(leaver);
		for (int r : rank) {
			bos.write(r == 0 ? 0 : 4 + r);
		}
		for (long p : points) {
			bos.write(p);
		}
		for (long t : totals) {
			bos.write(t);
		}
		for (int i = 0; i < CHAIRS; i++) {
			byte[] name = new byte[32];
			Define.string2Byte(name(i), name);
			bos.raw_write(name, 32);
		}
		hand.writeHands(bos);
		for (int l : levels()) {
			bos.write(l);
		}
		bos.write(hand.level);
		bos.write(isPassA);
	}

	/** cyviDex.MsgPlayerData (258 bytes) of a seat's player, or of the seat's bot. */
	void writePlayer(Bostream bos, int seat) throws BiosException
	{
		RoomConnection p = seats[seat];
		byte[] nickname = new byte[64];
		Define.string2Byte(name(seat), nickname);
		writeId(bos, seat);
		bos.raw_write(nickname, 64);
		bos.write((byte) (p == null || p.account.isMale ? '1' : '0'));
		bos.write(0); // vip
		bos.write(0L); // bank
		for (int i = 0; i < 5; i++) {
			bos.write(0); // right, charm, contribution, yuanbao, family
		}
		bos.write((short) 0); // family date power
		bos.write(0); // face
		bos.write(0L); // play type score
		bos.write(0L); // money
		bos.write(p == null ? 0L : p.account.score);
		bos.write(0L); // dou
		for (int i = 0; i < 5; i++) {
			bos.write(0); // experience, win, lose, draw, escape
		}
		bos.write(state[seat]);
		bos.write((short) seat);
		bos.write(1); // entered
		bos.write(0); // ip
		bos.raw_write(new byte[64], 64);
		bos.write((short) 0); // net speed
		bos.write(PlayerInfo.CT_MOBILE);
		bos.write(0); // hardware
		bos.write(0); // break count
		bos.write(p == null ? 1 : 0); // robot
		bos.write(p != null && p.account.isGuest);
	}

	private static void writeLeave(Bostream bos, int brandid, int numid) throws BiosException
	{
		bos.write(brandid);
		bos.write(numid);
		bos.raw_write(new byte[64], 64);
	}

	/** The brand and number ids of a seat's player; the seat's bot has brand 0, number seat + 1. */
	private void writeId(Bostream bos, int seat) throws BiosException
	{
		bos.write(seats[seat] == null ? 0 : seats[seat].brandid);
		bos.write(seats[seat] == null ? seat + 1 : seats[seat].account.numid);
	}

	/** cyviDex.MsgPlayerDataEx: a seat's player state. */
	private void writeState(Bostream bos, int seat) throws BiosException
	{
		writeId(bos, seat);
		bos.write(state[seat]);
	}

	/** pelmeLor.GameConfig (100 bytes): base score 1, clocks in seconds. */
	private void writeConfig(Bostream bos) throws BiosException
	{
		int clock = room.server.clockSeconds;
		int[] config = { 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 30, 2, clock, 15, clock, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		for (int c : config) {
			bos.write(c);
		}
	}

	/** pelmeLor.MsgPlayerConfig (72 bytes). */
	private void writePlayerConfig(Bostream bos, int status) throws BiosException
	{
		bos.write(0);
		for (long p : new long[] { 1, 2, 5 }) {
			bos.write(p);
		}
		bos.write(0);
		for (long t : new long[] { 20, 30, 40 }) {
			bos.write(t);
		}
		bos.write(14L);
		bos.write(status);
		bos.write(-1);
	}
}
