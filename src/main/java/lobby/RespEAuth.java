/*
 * Response 10104 carrying the epwd byte field in a 21-byte array.
 */
package lobby;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class RespEAuth {
	public final static int XY_ID = 10104;
	
	public byte[] epwd = new byte[21  ];

	public void reset() {Arrays.fill(epwd, (byte) 0);}

	public void write(Bostream bos) throws BiosException {
		bos.write(epwd);
	}
	public void read(Bistream bis) throws BiosException {
		// Peeks the length byte and rejects values above 20 so the field fits the 21-byte array,
		// then steps back one byte so read() consumes the field from its start.
		if(bis.readUnsignedByte()>20)
			throw new BiosException("reqeauth key exceeds!");
		bis.seekg(-1, 1);
		bis.read(epwd);
	}
}
