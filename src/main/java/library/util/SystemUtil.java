package library.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;

public class SystemUtil {

	private static final Random random = new Random();

	/**
	 * URL-escapes text as UTF-8: bytes that may not stand in a URL become %XX; the query's own
	 * '=', '&' and the other printable ASCII characters stay.
	 */
	public static String escape(String text) {
		byte[] bytes;
		try {
			bytes = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// The mask makes bytes above 0x7F read as 128–255 rather than negative: 'é' becomes
			// %C3%A9.
			int c = b & 0xFF;
			// Space, control bytes, DEL and the listed characters are escaped.
			if (c > ' ' && c < 0x7F && "\"#%<>\\^`{|}".indexOf(c) < 0) {
				sb.append((char) c);
			} else {
				sb.append(String.format("%%%02X", c));
			}
		}
		return sb.toString();
	}

	/**
	 * Reads the stream to its end; null when it fails or holds nothing.
	 */
	public static byte[] getByteFromStream(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// An empty stream gives null, like a failure. The stream is not closed here.
		return out.size() > 0 ? out.toByteArray() : null;
	}

	public static long randomLong() {
		return random.nextLong();
	}
}
