/*
 * Request 10103 carrying two type bytes and a 21-byte num field; write() reports the size it
 * actually produced.
 */
package lobby;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqEAuth implements Sendable{
	public static final int XY_ID = 10103;

	public byte etype;
	public byte subetype;
	public byte[] num = new byte [21  ];

	public ReqEAuth()
	{
		reset();
	}

	public void reset() {
		etype = 0;
		subetype = 0;
		Arrays.fill(num, (byte) 0);
	}

	public short getXYID() {return 10103;}

	@Override
	public int write(Bostream bos) throws BiosException {
		// Measures the bytes appended rather than returning a constant, because the size of the
		// array write is not fixed here.
		int off = bos.length();
		
		bos.write (etype);
		bos.write (subetype);
		// The whole 21-byte num array is handed to the stream, so clear it with reset() before
		// reuse.
		bos.write (num);
		
		return bos.length() - off;
	}
}
