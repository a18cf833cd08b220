/*
 * Implements the RC4 stream cipher as one lazily created shared instance. setRC4Key (or
 * setDefaultRC4Key) runs the key schedule, which permutes state and zeroes x and y. Each rc4 call
 * then continues the same keystream, so encrypting and decrypting are the same operation, and both
 * sides must key alike and process bytes in the same order.
 */
package library.socket;

/**
 * RC4 stream cipher
 */
public class RC4Encrypt {

	// placeholder, replace with the real RC4 key
	static private final byte[] _gszDefalutRC4Key = { 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00 };

	private static RC4Encrypt instance = null;

	/**
	 * Keystream positions that carry over between rc4 calls; only setRC4Key resets them.
	 */
	private int x;
	private int y;

	private byte[] state = new byte[256];

	private RC4Encrypt() throws NullPointerException {
	}

	public void setDefaultRC4Key() {
		setRC4Key(_gszDefalutRC4Key);
	}

	public void setRC4Key(byte[] key) throws NullPointerException {
		int i;

		for (i = 0; i < 256; i++) {
			state[i] = (byte) i;
		}

		x = 0;
		y = 0;

		int index1 = 0;
		int index2 = 0;

		// By this point state has already been reset to 0..255 and x, y zeroed, even though the
		// exception is then thrown.
		if ((key == null) || (key.length == 0)) {
			throw new NullPointerException();
		}

		for (i = 0; i < 256; i++) {
			// Key bytes repeat cyclically through index1, so a 5-byte key is used as key[0..4]
			// over and over across the 256 steps.
			index2 = ((key[index1] & 0xff) + (state[i] & 0xff) + index2) & 0xff;

			byte tmp = state[i];
			state[i] = state[index2];
			state[index2] = tmp;

			index1 = (index1 + 1) % key.length;
		}
	}

	public byte[] rc4(String data) {
		if (data == null)
			return null;
		// getBytes uses the platform default charset, so the result can differ between platforms
		// for non-ASCII text.
		byte[] buf = data.getBytes();
		return rc4(buf);
	}

	public byte[] rc4(byte[] buf) {
		if (buf == null)
			return null;

		byte[] out_buf = new byte[buf.length];

		for (int i = 0; i < buf.length; i++) {
			x = (x + 1) & 0xff;
			y = ((state[x] & 0xff) + y) & 0xff;

			byte tmp = state[x];
			state[x] = state[y];
			state[y] = tmp;

			int xorIndex = ((state[x] & 0xff) + (state[y] & 0xff)) & 0xff;

			out_buf[i] = (byte) (buf[i] ^ state[xorIndex]);
		}

		return out_buf;
	}

	/**
	 * Each byte is read before the same position is written, so buf and out_buf may be the same
	 * array with equal offsets.
	 */
	public void rc4(byte[] buf, int offset1, byte[] out_buf, int offset2,
			int length) {
		if (buf == null)
			return;

		for (int i = 0; i < length; i++) {
			x = (x + 1) & 0xff;
			y = ((state[x] & 0xff) + y) & 0xff;

			byte tmp = state[x];
			state[x] = state[y];
			state[y] = tmp;

			int xorIndex = ((state[x] & 0xff) + (state[y] & 0xff)) & 0xff;

			out_buf[offset2 + i] = (byte) (buf[offset1 + i] ^ state[xorIndex]);
		}
	}

	/**
	 * Lazily creates the single instance without synchronization; callers must key it with
	 * setRC4Key or setDefaultRC4Key before use.
	 */
	public static RC4Encrypt Instance() {
		if (instance == null) {
			instance = new RC4Encrypt();
		}
		return instance;
	}
}
