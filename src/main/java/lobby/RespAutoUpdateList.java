/*
 * Response 10114 listing up to 15 network entries, each a type byte and a 200-byte URL field.
 */
package lobby;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class RespAutoUpdateList {
	public static final int MAXCOUNT = 15;
	public static final int XY_ID = 10114; 

	public int count; /* 网络列表数 */
	public byte[] nettype = new byte[15]; /* 对应网络类型 */
	public byte[][] neturl =new byte[15][200]; /* 对应网络url */
	
	public RespAutoUpdateList() {reset();}
	
	public void reset(){
		count = 0;
		Arrays.fill(nettype, (byte) 0);
		for(int i=0;i<MAXCOUNT;i++)
			Arrays.fill(neturl[i], (byte) 0);
	}
	
	public void write(Bostream bos) throws BiosException {
		int _count = count;		
		// Writing clamps count to 15, so a count of 20 sends a count of 15 followed by 15 entries.
		if(_count > MAXCOUNT)
			_count = MAXCOUNT;
		bos.write(_count);
		for(int i=0;i<_count;i++){
			bos.write(nettype[i]);
			bos.write(neturl[i]);
		}
	}
	
	public void read(Bistream bis) throws BiosException {
		count = bis.readInt();
		
		// Reading rejects counts above 15 so the loop stays inside the fixed arrays. A count of
		// zero or less reads no entries, and unread slots keep their previous contents.
		if(count > MAXCOUNT)
			throw new BiosException("count exceeds MAXCOUNT");

		for(int i=0;i<count;i++){
			nettype[i] = bis.readByte();
			bis.read(neturl[i]);
		}
	}
}
