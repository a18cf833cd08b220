/*
 * Stores and fetches whole byte arrays as named records through FileManager, closing each stream
 * in a finally block. Errors are printed or swallowed instead of thrown. The existence check then
 * reports false, a load returns null, and a save returns silently.
 */
package library.file;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import system.file.FileManager;

/**
 * Reads and writes byte records through FileManager.
 */
public class RecordStore {

	/**
	 * Returns true only when a non-null stream comes back. Any exception counts as the record not
	 * existing.
	 */
	public static boolean isFileExists(String filename) {
		InputStream fs = null;
		boolean isExists = false;

		try {
			fs = FileManager.getRecordAsInputStream(filename);
			isExists = (fs != null) ? true : false;
		} catch (Exception e) {
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return isExists;
	}

	public static void deleteFile(String filename) {
		FileManager.DeleteRecord(filename);
	}

	public static void saveDataToFile(byte[] savedata, int length, String filename) {
		FileOutputStream fos = null;

		try {
			fos = FileManager.getRecordAsOutputStream(filename);
			// Only the first length bytes of savedata are written.
			fos.write(savedata, 0, length);
			fos.close();
		} catch (Exception e) {
			System.out.println("-------save data file error-------" + "   filename = " + filename);
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static byte[] loadDataFromFile(String filename) {
		InputStream fis = null;
		byte[] data = null;

		try {
			fis = FileManager.getRecordAsInputStream(filename);
			// The buffer is sized by available() on the freshly opened stream. Any exception,
			// including one from a null stream, makes the method return null.
			int size = fis.available();
			data = new byte[size];

			FileManager.readData(fis, data, 0, size);
		} catch (Exception e) {
			System.out.println("-------load data file error-------");
			data = null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return data;
	}
}
