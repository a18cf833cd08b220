/*
 * Loads a binary table of area codes and their text names, then looks names up by code with binary
 * search. loadAreaMap must run before getAreaFromIpCode, which returns null until a non-empty
 * table is loaded. offset is the read cursor shared by the two read helpers.
 */
package util;

import system.file.FileManager;

public class IpAreaMap {
	private int count = 0;
	private int[] ipAreas = null;
	private byte[] data = null;
	private String[] areaTexts = null;
	private int offset = 0;

	/**
	 * Reads a little-endian 16-bit unit: bytes 0x34 then 0x12 give 0x1234.
	 */
	private final char readChar() {
		short value = (short) (data[offset] & 0xffL
			| (data[offset + 1] & 0xffL) << 8);
		offset += 2;
		return (char) value;
	}

	private final int readInt() {
		int value = (int) (data[offset] & 0xffL
			| (data[offset + 1] & 0xffL) << 8
			| (data[offset + 2] & 0xffL) << 16
			| (data[offset + 3] & 0xffL) << 24);
		offset += 4;
		return value;
	}

	/**
	 * Returns the index of an exact match or -1, and needs ipAreas in ascending order.
	 */
	private int binarySearch(int c) {
		int index = -1;
		int start = 0;
		int end = count - 1;
		while (start <= end) {
			index = (start + end) / 2;
			if (c == ipAreas[index]) {
				return index;
			}
			if (c > ipAreas[index]) {
				start = index + 1;
			} else {
				end = index - 1;
			}
		}
		index = -1;
		return index;
	}

	public boolean loadAreaMap(String mapfile) {
		boolean loaded = false;
		if (FileManager.isResourceFileExists(mapfile)) {
			data = FileManager.readFileData(mapfile);
			if (data != null) {
				offset = 0;
				// The layout is a count, then that many text lengths, then each non-empty text as
				// 2-byte characters. Last come that many codes, which overwrite the lengths in
				// ipAreas.
				count = readInt();
				if (count > 0) {
					ipAreas = new int[count];
					areaTexts = new String[count];
					for (int i = 0; i < count; i++) {
						ipAreas[i] = readInt();
					}
					for (int i = 0; i < count; i++) {
						if (ipAreas[i] > 0) {
							StringBuffer buf = new StringBuffer(ipAreas[i]);
							for (int j = 0; j < ipAreas[i]; j++) {
								buf.append(readChar());
							}
							areaTexts[i] = buf.toString();
						}
					}
					for (int i = 0; i < count; i++) {
						ipAreas[i] = readInt();
					}
				}
			}
			// Set whenever the resource exists, whether or not its contents were read.
			loaded = true;
		}
		return loaded;
	}

	public String getAreaFromIpCode(int iparea) {
		String area = null;
		if (count > 0 && ipAreas != null
			&& areaTexts != null) {
			int index = binarySearch(iparea);
			if (index >= 0) {
				area = areaTexts[index];
			}
		}
		return area;
	}
}
