package system.file;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import library.util.SystemUtil;

/**
 * Resources are the APK's assets; records are files in the app's private storage.
 */
public class FileManager {

	/**
	 * Set by setContext before any other call here; every method dereferences it, so a null
	 * context throws NullPointerException.
	 */
	private static Context context;

	public static void setContext(Context _context) {
		context = _context;
	}

	/**
	 * Null when the asset is missing.
	 */
	public static InputStream getResourceAsInputStream(String name) {
		try {
			return context.getAssets().open(name);
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean isResourceFileExists(String name) {
		InputStream in = getResourceAsInputStream(name);
		// Opening the asset is the only existence test here. The stream is closed at once, and
		// close skips null.
		close(in);
		return in != null;
	}

	/**
	 * -1 when the asset is missing.
	 */
	public static int GetAssetFileSize(String name) {
		InputStream in = getResourceAsInputStream(name);
		if (in == null)
			return -1;
		try {
			// The size is what available() reports on the freshly opened stream.
			return in.available();
		} catch (IOException e) {
			return -1;
		} finally {
			close(in);
		}
	}

	/**
	 * Only for assets stored uncompressed; null otherwise or when missing.
	 */
	public static AssetFileDescriptor getAssetFileDescriptor(String name) {
		try {
			return context.getAssets().openFd(name);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The whole asset, or null when it is missing or empty.
	 */
	public static byte[] readFileData(String name) {
		InputStream in = getResourceAsInputStream(name);
		if (in == null)
			return null;
		try {
			return SystemUtil.getByteFromStream(in);
		} finally {
			close(in);
		}
	}

	/**
	 * Joins an asset stored as numbered parts, named as CTexture names them: "a.b" as "a_0.b",
	 * "a_1.b" ..., a name without a dot as "a_0", "a_1" .... Null when there is no part.
	 */
	public static byte[] readFileMuitiData(String name) {
		int pointIndex = name.indexOf('.');
		String basename = (pointIndex != -1 ? name.substring(0, pointIndex) : name) + "_";
		String extname = pointIndex != -1 ? name.substring(pointIndex) : "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] part;
		// Names split at the first dot, so "a.b.c" reads "a_0.b.c", "a_1.b.c" and so on. The loop
		// stops at the first part that readFileData returns null for, so with a_0, a_1 and a_3
		// only the first two are joined.
		for (int i = 0; (part = readFileData(basename + i + extname)) != null; i++) {
			out.write(part, 0, part.length);
		}
		// A join that adds up to nothing is reported the same way as a missing asset.
		return out.size() > 0 ? out.toByteArray() : null;
	}

	public static InputStream getRecordAsInputStream(String name) throws FileNotFoundException {
		return context.openFileInput(name);
	}

	public static FileOutputStream getRecordAsOutputStream(String name) throws FileNotFoundException {
		return context.openFileOutput(name, Context.MODE_PRIVATE);
	}

	public static void DeleteRecord(String name) {
		context.deleteFile(name);
	}

	/**
	 * Little-endian 32-bit int.
	 */
	public static int readInt(InputStream in) throws IOException {
		byte[] b = new byte[4];
		readData(in, b, 0, 4);
		// Example: bytes 01 02 00 00 give 0x0201 = 513. A set high bit in b[3] makes the result
		// negative, so FF FF FF FF gives -1.
		return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
	}

	/**
	 * Reads exactly len bytes; EOFException when the stream ends first.
	 */
	public static void readData(InputStream in, byte[] data, int offset, int len) throws IOException {
		while (len > 0) {
			// read may return fewer bytes than asked, hence the loop. Only a negative count ends
			// it early, with EOFException.
			int n = in.read(data, offset, len);
			if (n < 0)
				throw new EOFException();
			offset += n;
			len -= n;
		}
	}

	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// Close failures are only logged, and callers never see them.
				e.printStackTrace();
			}
		}
	}
}
