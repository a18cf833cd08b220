package zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import torroRix.TCARD;
import util.MutableInt;

/**
 * The card rules of the table: hands come in as the server's card bytes (1-13 spades, 14-26
 * hearts, 27-39 clubs, 40-52 diamonds, 53/54 jokers) and are read by GetCardModel and CanOutCard
 * as GameScreen reads the chosen cards. The level is 2, so the heart 2 is the wild card.
 */
public class CGameRuleTest
{
	static final int WILD = h(2);

	/**
	 * num runs 2 to 14 with 14 the ace, so s(2) = 1, s(14) = 13, and h(2) = 14 is the first heart
	 * byte.
	 */
	static int s(int num) { return num - 1; }
	static int h(int num) { return num + 12; }
	static int c(int num) { return num + 25; }
	static int d(int num) { return num + 38; }

	static TCARD[] hand(int... bytes)
	{
		byte[] b = new byte[bytes.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) bytes[i];
		TCARD[] cards = TCARD.createCardArray(27);
		CGameRule.ByteToCard(b, cards, b.length);
		return cards;
	}

	/** The model, with the rank index it is played at in index.value. */
	static int model(MutableInt index, int... bytes)
	{
		return CGameRule.GetCardModel(hand(bytes), bytes.length, TCARD.createCardArray(27), 0, index);
	}

	static void assertModel(int model, int index, int... bytes)
	{
		MutableInt i = new MutableInt();
		assertEquals(model, model(i, bytes));
		assertEquals(index, i.value);
	}

	static boolean canOut(int[] out, int[] base)
	{
		return CGameRule.CanOutCard(hand(out), out.length, hand(base), base.length);
	}

	@Before
	public void setUp()
	{
		CGameRule.Init();
		// CGameRule keeps its state in statics, so each test re-inits it and marks the heart 2 as
		// the special card.
		CGameRule.ByteToCard((byte) WILD, CGameRule.m_iSpecialCard);
	}

	@Test
	public void handModelsWithTheWildCardStandingIn()
	{
		assertModel(1, 5, s(5));
		assertModel(2, 5, s(5), c(5));
		assertModel(2, 9, s(9), WILD);
		// the wild card takes the rank it stands for
		assertEquals(9, CGameRule.m_iTempBaseCard[0].Num);
		assertModel(3, 9, s(9), c(9), d(9));
		assertModel(4, 7, s(3), h(4), c(5), d(6), s(7));
		assertModel(4, 7, s(3), h(4), WILD, d(6), s(7));
		assertModel(5, 5, s(3), c(3), s(4), c(4), s(5), c(5));
		assertModel(6, 4, s(3), c(3), d(3), s(4), c(4), d(4));
		assertModel(7, 9, s(9), c(9), d(9), s(4), c(4));
		assertModel(7, 9, s(9), c(9), WILD, s(4), c(4));
		// A triple with a pair is played at the triple's rank, whatever the order.
		assertModel(7, 4, s(4), c(4), d(4), s(9), c(9));
		assertModel(8, 8, s(8), h(8), c(8), d(8));
		assertModel(8, 8, s(8), h(8), c(8), WILD);
		// Two decks: the same byte may come twice, so five or six of one rank is a bomb.
		assertModel(8, 8, s(8), h(8), c(8), d(8), s(8));
		assertModel(9, 7, s(3), s(4), s(5), s(6), s(7));
		assertModel(9, 7, s(3), s(4), WILD, s(6), s(7));
		assertModel(10, 8, s(8), h(8), c(8), d(8), s(8), h(8));
		// Four jokers are played at rank index 16.
		assertModel(11, 16, 53, 53, 54, 54);
	}

	@Test
	public void handsThatFormNothing()
	{
		MutableInt i = new MutableInt();
		assertEquals(0, model(i, s(3), s(5)));
		assertEquals(0, model(i, 53, s(5)));
		assertEquals(0, model(i, s(3), h(4), c(5), d(6), s(8)));
		assertEquals(0, model(i, s(9), c(9), d(9), d(8)));
	}

	@Test
	public void whichHandMayAnswerWhich()
	{
		int[] pair5 = { s(5), c(5) };
		int[] pair6 = { s(6), c(6) };
		int[] straight3to7 = { s(3), h(4), c(5), d(6), s(7) };
		int[] bomb4Aces = { s(14), h(14), c(14), d(14) };
		int[] bomb5Threes = { s(3), h(3), c(3), d(3), s(3) };
		int[] straightFlush = { s(3), s(4), s(5), s(6), s(7) };
		int[] bomb6 = { s(8), h(8), c(8), d(8), s(8), h(8) };
		int[] fourJokers = { 53, 53, 54, 54 };

		assertTrue(canOut(pair6, pair5));
		assertFalse(canOut(pair5, pair6));
		// Equal rank does not beat.
		assertFalse(canOut(new int[] { h(5), d(5) }, pair5));
		// A hand of another model does not beat, unless it is a bomb.
		assertFalse(canOut(pair6, new int[] { s(5) }));
		// the level card ranks above the ace, the jokers above it
		assertTrue(canOut(new int[] { WILD }, new int[] { s(14) }));
		assertTrue(canOut(new int[] { 53 }, new int[] { WILD }));
		assertTrue(canOut(new int[] { s(4), h(5), WILD, d(7), s(8) }, straight3to7));
		// two wild cards make 4,4,5,5 a triple run or a pair run: it is read as the base's model
		int[] fours5sAndTwoWild = { s(4), c(4), s(5), c(5), WILD, WILD };
		assertTrue(canOut(fours5sAndTwoWild, new int[] { s(3), c(3), s(4), d(4), s(5), d(5) }));
		assertTrue(canOut(fours5sAndTwoWild, new int[] { s(3), c(3), d(3), s(4), h(4), d(4) }));

		// The bombs rank four of a kind, five of a kind, straight flush, six of a kind, four
		// jokers; each beats every lower one and loses to every higher one.
		assertTrue(canOut(bomb4Aces, straight3to7));
		assertFalse(canOut(straight3to7, bomb4Aces));
		assertTrue(canOut(bomb5Threes, bomb4Aces));
		assertFalse(canOut(bomb4Aces, bomb5Threes));
		assertTrue(canOut(straightFlush, bomb5Threes));
		assertFalse(canOut(bomb5Threes, straightFlush));
		assertTrue(canOut(bomb6, straightFlush));
		assertFalse(canOut(straightFlush, bomb6));
		assertTrue(canOut(fourJokers, bomb6));
		assertFalse(canOut(bomb6, fourJokers));
	}
}
