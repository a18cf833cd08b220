/*
 * Holds one file's sizes, index, 16-byte md5 and 260-byte name. reset zeroes them in place, and
 * copy overwrites them from another record.
 */
package lobby;

import java.util.Arrays;

public class FileRecord {
	public int fileSize;				// 수신 받은 파일의 길이
	public int fileOrgSize;				// 파일의 본래 길이
	public short fileIndex;             // 파일번호 
	public byte[] md5 = new byte[16];
	public byte[] fileName = new byte[260];     // 파일이름

	public void reset() {
		fileSize = 0;
		fileOrgSize = 0;
		fileIndex = 0;
		Arrays.fill(md5, (byte)0);
		Arrays.fill(fileName, (byte)0);
	}
	
	public void copy(FileRecord fileRecord) {
		fileSize = fileRecord.fileSize;
		fileOrgSize = fileRecord.fileOrgSize;
		fileIndex = fileRecord.fileIndex;
		// Copies this record's full array lengths, so the source arrays must be at least as long
		// or arraycopy throws.
		System.arraycopy(fileRecord.md5, 0, this.md5, 0, md5.length);
		System.arraycopy(fileRecord.fileName, 0, this.fileName, 0, fileName.length);
	}
	
}
