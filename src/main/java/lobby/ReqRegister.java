/*
 * Registration request 10109 holding account text fields as fixed byte arrays plus sex, areaid and
 * head. read() clears the object, then reads each text field only after peeking its leading length
 * byte and rejecting lengths that would not fit its array. write() emits the fields in the same
 * order and returns the bytes appended.
 */
package lobby;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqRegister implements Sendable{
	public static final int XY_ID = 10109;
	
	public byte[] ptuserid = new byte[51  ];
	public byte[] regcustomerid = new byte[21  ];
	public byte[] nickname = new byte[21  ];
	public byte sex;
	public byte[] protectpwd = new byte[21  ];
	public byte[] sfzid = new byte[19  ];
	public byte[] commenderid = new byte[21];
	public int areaid;
	public int head;

	public void reset()
	{
			sex = 0;
			areaid = 0;
			head = 0;
			Arrays.fill( ptuserid, (byte)0 );
			Arrays.fill( regcustomerid, (byte)0 );
			Arrays.fill( nickname, (byte)0 );
			Arrays.fill( protectpwd, (byte)0 );
			Arrays.fill( sfzid, (byte)0 );
			Arrays.fill( commenderid, (byte)0 );
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		

		// Each text field follows the same pattern: peek the length byte, reject anything that
		// leaves no room in the array (at most 50 for the 51-byte ptuserid), then seekg(-1, 1)
		// back so read() consumes the field from its start.
		int len = bis.readUnsignedByte();
		if(len>50)
			throw new BiosException("index outof range");
		bis.seekg(-1, 1);
		bis.read(ptuserid);

		len = bis.readUnsignedByte();
		if(len>20)
			throw new BiosException("index outof range");
		bis.seekg(-1, 1);
		bis.read(regcustomerid);

		len = bis.readUnsignedByte();
		if(len>20)
			throw new BiosException("index outof range");
		bis.seekg(-1, 1);
		bis.read(nickname);

		sex = bis.readByte();

		len = bis.readUnsignedByte();
		if(len>20)
			throw new BiosException("index outof range");
		bis.seekg(-1, 1);
		bis.read(protectpwd);

		len = bis.readUnsignedByte();
		// Written against the array size: 19 bytes allow at most 18, and commenderid below allows
		// at most 20.
		if(len>= sfzid .length)
			throw new BiosException("index outof range");
		bis.seekg(-1, 1);
		bis.read(sfzid);

		len = bis.readUnsignedByte();
		if(len>= commenderid.length )
			throw new BiosException("index outof range");
		bis.seekg(-1, 1);
		bis.read(commenderid);

		areaid = bis.readInt();
		head = bis.readInt();
	}

	public int write(Bostream bos) throws BiosException {
		int off = bos.length();
		bos.write (ptuserid);
		bos.write (regcustomerid);
		bos.write (nickname);
		bos.write (sex);
		bos.write (protectpwd);
		bos.write (sfzid);
		bos.write (commenderid);
		bos.write (areaid);
		bos.write (head);
		// Counts only the bytes appended by this call.
		return bos.length() - off;
	}
	public short getXYID() {return 10109;}
}
