package game.app.state;

import static org.junit.Assert.assertEquals;

import com.zensatra.R;

import org.junit.Test;

/**
 * GameScreen's getSingleSound/getDoubleSound count raw ids on from sndboy_s2 and sndboy_s10 (d2,
 * d10; girl likewise) for card values 2 to 16: each id so computed must be the sound named for the
 * value.
 */
public class CardSoundIdTest
{
	private static int getSingleSound(boolean isBoy, int i)
	{
		// Two bases because the ids run in steps of one from s2 to s9 and from s10 to s16
		// separately; i = 12 gives sndboy_s10 + 2.
		return i >= 10 ? (isBoy ? R.raw.sndboy_s10 : R.raw.sndgirl_s10) + i - 10 : (isBoy ? R.raw.sndboy_s2 : R.raw.sndgirl_s2) + i - 2;
	}

	private static int getDoubleSound(boolean isBoy, int i)
	{
		return i >= 10 ? (isBoy ? R.raw.sndboy_d10 : R.raw.sndgirl_d10) + i - 10 : (isBoy ? R.raw.sndboy_d2 : R.raw.sndgirl_d2) + i - 2;
	}

	private static int raw(String name) throws Exception
	{
		return R.raw.class.getField(name).getInt(null);
	}

	@Test
	public void computedIdsNameTheCardValue() throws Exception
	{
		for (int i = 2; i <= 16; i++)
		{
			assertEquals(raw("sndboy_s" + i), getSingleSound(true, i));
			assertEquals(raw("sndgirl_s" + i), getSingleSound(false, i));
			assertEquals(raw("sndboy_d" + i), getDoubleSound(true, i));
			assertEquals(raw("sndgirl_d" + i), getDoubleSound(false, i));
		}
	}
}
