package library.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import constant.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import system.file.FileManager;

/** The saved-data job: records written to and read back from the app's private storage. */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest
{
	@Test
	public void savesReadsBackOverwritesAndDeletesARecord()
	{
		// FileManager needs the context before any RecordStore call.
		FileManager.setContext(RuntimeEnvironment.getApplication());
		assertFalse(RecordStore.isFileExists(Const.tvAccountFile));
		// A record that does not exist loads as null.
		assertNull(RecordStore.loadDataFromFile(Const.tvAccountFile));

		byte[] data = { 1, 2, 3, 4, 5, 6 };
		// Only the first length bytes of the array are written, here all 6.
		RecordStore.saveDataToFile(data, 6, Const.tvAccountFile);
		assertTrue(RecordStore.isFileExists(Const.tvAccountFile));
		assertArrayEquals(data, RecordStore.loadDataFromFile(Const.tvAccountFile));

		// a shorter save replaces the record, it does not leave the old tail
		RecordStore.saveDataToFile(new byte[] { 9, 8, 7, 0 }, 2, Const.tvAccountFile);
		assertArrayEquals(new byte[] { 9, 8 }, RecordStore.loadDataFromFile(Const.tvAccountFile));

		RecordStore.deleteFile(Const.tvAccountFile);
		assertFalse(RecordStore.isFileExists(Const.tvAccountFile));
	}
}
