package gameserver;

import library.io.BiosException;
import library.io.Bostream;

import torroRix.TCARD;

import util.MutableInt;

import zensatra.CGameRule;

/**
 * Part of the stand-in game server (see GameServer): one hand of Guandan at a Table, computed from its own
 * deal and the players' messages. Two decks are shuffled (CGameRule.RandCard) and dealt 27 cards a seat,
 * sorted by size; the wild card is the heart of the level played. When the last hand's ranks call for it,
 * a tribute round comes first: the last seat gives its highest card but the wild card to the first seat,
 * which gives back a card of its choice, and the giver leads. Then the seats play in turn: a play must form
 * a card model when it leads a trick and beat the base otherwise (CGameRule judges); a trick ends when the
 * three other seats have passed, and its last player leads the next. The hand ends when a seat has no cards
 * left. Card bytes are CGameRule's (1-54, 55 none).
 */
class Hand
{
	static final byte NONE = 55;

	final int level;
	final byte wild;
	final byte[][] cards = new byte[4][27];
	final int[] count = new int[4];
	/** The client's game state: 1 tribute, 2 play. */
	int state = 2;
	/** The seat whose play stands (it leads when the turn comes back to it) and the seat to act. */
	int first, turn;
	final byte[][] out = new byte[4][27];
	final int[] outCount = new int[4];
	final byte[] base = new byte[27];
	int baseCount, passes;
	/** The last action's seat, card model and index (model 0: a pass). */
	int lastSeat, lastModel, lastIndex;
	/** Tribute: 1 gives, 2 gives back (the client's contribution states), 0 done or none; the card asked for. */
	final int[] tribute = new int[4];
	final int[] tributeIndex = { -1, -1, -1, -1 };
	/** Each seat's card given in the tribute round, and the card it got. */
	final byte[] given = { NONE, NONE, NONE, NONE }, got = { NONE, NONE, NONE, NONE };
	private int giver = -1, taker = -1;

	Hand(int level)
	{
		this.level = level;
		wild = (byte) (13 + level - 1);
		TCARD[] deck = TCARD.createCardArray(108);
		synchronized (CGameRule.class) {
			rule();
			CGameRule.RandCard(deck, 108);
			for (int i = 0; i < 4; i++) {
				TCARD[] hand = java.util.Arrays.copyOfRange(deck, i * 27, i * 27 + 27);
				CGameRule.SortCardBySize(hand, 27);
				CGameRule.CardToByte(hand, cards[i], 27);
			}
		}
		java.util.Arrays.fill(count, 27);
	}

	/**
	 * CGameRule with this hand's wild card. It keeps the wild card and its results in statics, which the
	 * client's code shares when both run in one JVM: callers hold its lock.
	 */
	private void rule()
	{
		CGameRule.Init();
		CGameRule.ByteToCard(wild, CGameRule.m_iSpecialCard);
	}

	/** The tribute round: giver (the last seat) owes its highest card but the wild card to taker (the first). */
	void startTribute(int giver, int taker)
	{
		this.giver = giver;
		this.taker = taker;
		state = 1;
		tribute[giver] = 1;
		tribute[taker] = 2;
		for (int i = 0; i < 27; i++) {
			if (cards[giver][i] != wild) {
				tributeIndex[giver] = Math.max(tributeIndex[giver], index(cards[giver][i]));
			}
		}
	}

	/** A tribute card from the seat; false when it is not owed or not the card asked for. */
	boolean give(int seat, byte card)
	{
		if (state != 1 || tribute[seat] == 0 || (tribute[seat] == 1 && (card == wild || index(card) != tributeIndex[seat]))
				|| !take(seat, new byte[] { card }, 1)) {
			return false;
		}
		tribute[seat] = 0;
		given[seat] = card;
		if (tribute[giver] == 0 && tribute[taker] == 0) {
			cards[taker][count[taker]++] = got[taker] = given[giver];
			cards[giver][count[giver]++] = got[giver] = given[taker];
			state = 2;
			first = turn = giver;
		}
		return true;
	}

	/** A play; false when it is not the seat's turn, not in its hand, or not legal here. */
	boolean play(int seat, byte[] play, int n)
	{
		if (state != 2 || seat != turn || n <= 0 || n > count[seat] || !has(seat, play, n)) {
			return false;
		}
		synchronized (CGameRule.class) {
			rule();
			if (turn == first) {
				MutableInt index = new MutableInt();
				lastModel = CGameRule.GetCardModel(cards(play, n), n, TCARD.createCardArray(27), 0, index);
				lastIndex = index.value;
			} else if (CGameRule.CanOutCard(cards(play, n), n, cards(base, baseCount), baseCount)) {
				lastModel = CGameRule.m_iTempCardModel;
				lastIndex = CGameRule.m_iTempCardIndex;
			} else {
				lastModel = 0;
			}
		}
		if (lastModel == 0) {
			return false;
		}
		take(seat, play, n);
		System.arraycopy(play, 0, out[seat], 0, n);
		System.arraycopy(play, 0, base, 0, n);
		outCount[seat] = baseCount = n;
		lastSeat = first = seat;
		passes = 0;
		turn = (seat + 1) % 4;
		return true;
	}

	/** A pass; false when it is not the seat's turn or the seat leads a new trick. */
	boolean pass(int seat)
	{
		if (state != 2 || seat != turn || seat == first) {
			return false;
		}
		outCount[seat] = 0;
		lastSeat = seat;
		lastModel = lastIndex = 0;
		turn = (seat + 1) % 4;
		if (++passes == 3) {
			java.util.Arrays.fill(outCount, 0);
			baseCount = passes = 0;
			turn = first;
		}
		return true;
	}

	/** A seat of no player plays: its lowest single card when it leads, else a pass; the tribute round: the card owed, or its lowest. */
	void bot(int seat)
	{
		int low = 0, high = -1;
		for (int i = 1; i < count[seat]; i++) {
			if (index(cards[seat][i]) < index(cards[seat][low])) {
				low = i;
			}
		}
		for (int i = 0; i < count[seat]; i++) {
			if (cards[seat][i] != wild && index(cards[seat][i]) == tributeIndex[seat]) {
				high = i;
			}
		}
		if (state == 1) {
			give(seat, cards[seat][tribute[seat] == 1 ? high : low]);
		} else if (seat != first || !play(seat, new byte[] { cards[seat][low] }, 1)) {
			pass(seat);
		}
	}

	boolean isOver()
	{
		return count[lastSeat] == 0 && state == 2;
	}

	/** GetCardIndex with this hand's wild card. */
	private int index(byte card)
	{
		synchronized (CGameRule.class) {
			rule();
			TCARD c = new TCARD();
			CGameRule.ByteToCard(card, c);
			return CGameRule.GetCardIndex(c);
		}
	}

	private static TCARD[] cards(byte[] bytes, int n)
	{
		TCARD[] c = TCARD.createCardArray(27);
		CGameRule.ByteToCard(bytes, c, n);
		return c;
	}

	/** Whether the seat holds the n cards (each card once). */
	private boolean has(int seat, byte[] play, int n)
	{
		byte[] rest = cards[seat].clone();
		for (int i = 0; i < n; i++) {
			int j = 0;
			while (j < count[seat] && rest[j] != play[i]) {
				j++;
			}
			if (j == count[seat]) {
				return false;
			}
			rest[j] = 0;
		}
		return true;
	}

	/** Takes the n cards out of the seat's hand; false when it does not hold them. */
	private boolean take(int seat, byte[] play, int n)
	{
		if (!has(seat, play, n)) {
			return false;
		}
		for (int i = 0; i < n; i++) {
			int j = 0;
			while (cards[seat][j] != play[i]) {
				j++;
			}
			cards[seat][j] = cards[seat][--count[seat]];
			cards[seat][count[seat]] = 0;
		}
		return true;
	}

	/** Logic state of each seat while playing: 3. */
	void writeStates(Bostream bos) throws BiosException
	{
		for (int i = 0; i < 4; i++) {
			bos.write(3);
		}
	}

	void writeHands(Bostream bos) throws BiosException
	{
		for (int i = 0; i < 4; i++) {
			bos.raw_write(cards[i], 27);
		}
		for (int i = 0; i < 4; i++) {
			bos.write(count[i]);
		}
	}

	/** pelmeLor.MsgStartGame (241 bytes). */
	void writeStart(Bostream bos, long[] points, long[] totals) throws BiosException
	{
		bos.write(first);
		bos.write(turn);
		bos.write(state);
		bos.write(wild);
		writeHands(bos);
		writeStates(bos);
		for (int i = 0; i < 4; i++) {
			bos.write(0); // contribution state: the round is over
		}
		bos.raw_write(got, 4);
		for (long p : points) {
			bos.write(p);
		}
		for (long t : totals) {
			bos.write(t);
		}
		bos.write(0); // look card
	}

	/** pelmeLor.MsgStartContribution (257 bytes). */
	void writeStartTribute(Bostream bos, long[] points, long[] totals) throws BiosException
	{
		bos.write(state);
		bos.write(wild);
		writeHands(bos);
		for (int t : tribute) {
			bos.write(t);
		}
		writeStates(bos);
		for (int i : tributeIndex) {
			bos.write(i);
		}
		for (int i = 0; i < 4; i++) {
			bos.write(0); // kings
		}
		for (long p : points) {
			bos.write(p);
		}
		for (long t : totals) {
			bos.write(t);
		}
	}

	void writeTable(Bostream bos) throws BiosException
	{
		for (int i = 0; i < 4; i++) {
			bos.raw_write(out[i], 27);
		}
		for (int i = 0; i < 4; i++) {
			bos.write(outCount[i]);
		}
		writeHands(bos);
		bos.raw_write(base, 27);
		bos.write(baseCount);
	}

	/** pelmeLor.MsgOutCard (315 bytes): the last action and the table as it stands. */
	void writeOutCard(Bostream bos) throws BiosException
	{
		bos.write(lastSeat);
		bos.write(lastModel);
		bos.write(lastIndex);
		bos.write(first);
		bos.write(turn);
		writeTable(bos);
		writeStates(bos);
	}

	/** pelmeLor.MsgReLink (465 bytes): the hand as it stands for the seat coming back. */
	void writeReLink(Bostream bos, int seat, int clock, int[] levels, long[] points, long[] totals, boolean[] trust)
			throws BiosException
	{
		bos.write(seat);
		bos.write(0); // seen
		bos.write(state);
		bos.write(first);
		bos.write(turn);
		bos.write(wild);
		bos.write(0); // out time count
		bos.write(clock);
		writeTable(bos);
		writeStates(bos);
		for (int i = 0; i < 4; i++) {
			bos.write(0); // rank state
		}
		for (int t : tribute) {
			bos.write(t);
		}
		for (int i : tributeIndex) {
			bos.write(i);
		}
		bos.raw_write(given, 4);
		for (int l : levels) {
			bos.write(l);
		}
		bos.write(level);
		bos.write(false);
		for (long p : points) {
			bos.write(p);
		}
		for (long t : totals) {
			bos.write(t);
		}
		for (boolean t : trust) {
			bos.write(t);
		}
	}
}
