/*
 * Gathers the chunks of one file into recvData, which is sized to the expected file size, with a
 * second buffer allocated for the original size.
 */
package lobby;

public class RespFileRecord
{
	public byte[]   recvData;
	public byte[]  _orgData;
	
	public int      fileOffset;
	public int      fileSize;
	public int      fileOrgSize;
	
	public RespFileRecord( int size, int orgsize )
	{
		fileSize = size;
		fileOrgSize = orgsize;
		recvData = new byte[size];
		_orgData = new byte[orgsize];
	}
	
	public void append( byte[] data, int off, int len )
	{
		// The chunk is copied at fileOffset, which advances only after the copy succeeds. For
		// example, with size 5000, appends of 3000 and then 2000 bytes end at offset 5000, and a
		// further byte makes arraycopy throw IndexOutOfBoundsException.
		System.arraycopy( data, off, recvData, fileOffset, len );
		fileOffset += len;
	}
	
}
