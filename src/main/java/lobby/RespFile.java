/*
 * Response 10120 carrying one chunk of a file: a flag, the file name, chunk counters, and up to
 * 3000 payload bytes.
 */
package lobby;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class RespFile{
	public final static int XY_ID = 10120;

	public byte flag;

	public byte[] fileName = new byte[260  ];
	public int totalPak;
	public int currPak; /* 当前包索引 */
	public int pakLength; /* 当前包包长 */
	public byte[] pak = new byte[3000  ];

	public void reset( )
	{
		totalPak = 0;
		currPak = 0;
		pakLength = 0;
		Arrays.fill( fileName, (byte) 0 );
		Arrays.fill( pak, (byte) 0 );
	}

	public void read(Bistream in) throws BiosException
	{
		flag = in.readByte();
		in.read( fileName );
		totalPak = in.readInt();
		currPak = in.readInt();
		pakLength = in.readInt();
		// Clamping keeps raw_read inside the 3000-byte buffer; for example, a declared length of
		// 4000 reads 3000 bytes.
		if(pakLength>3000)
			pakLength = 3000;
		in.raw_read( pak, pakLength );

	}

	public void write( Bostream out ) throws BiosException
	{
		out.write( flag);
		out.write( fileName );
		out.write( totalPak);
		out.write( currPak );
		out.write( pakLength );
		// Only the first pakLength payload bytes are sent, one byte per write call.
		for(int i=0;i<pakLength;i++)
			out.write( pak[i]);
	}
}
