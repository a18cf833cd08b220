/*
 * Chat-related server message: a command ID, a payload length and up to 3072 payload bytes copied
 * as raw bytes.
 */
package zenbetec;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

/**
 * 用户聊天相关 设置限制聊天功能
 */
public class ServerToClientMessage {
	public static final int XY_ID = 0x2bc0;
	public short cmdid;
	public short msglen;
	public byte[] message = new byte[3072];

	public void reset() {
		this.cmdid = 0;
		this.msglen = 0;
		Arrays.fill(this.message, (byte) 0);
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(this.cmdid);
		bos.write(this.msglen);
		// Only the first msglen bytes of the 3072-byte buffer are sent. A length outside 0..3072
		// sends no payload.
		if (this.msglen >= 0 && this.msglen <= 3072) {
			bos.raw_write(this.message, 0, this.msglen);
		}
	}

	public void read(Bistream bis) throws BiosException {
		reset();

		this.cmdid = bis.readShort();
		this.msglen = bis.readShort();
		// A negative or oversized length throws, so raw_read never goes past the buffer.
		if (this.msglen <= 3072 && this.msglen >= 0) {
			bis.raw_read(this.message, 0, this.msglen);
		} else {
			throw new BiosException("array index out of bounds");
		}

	}
}
