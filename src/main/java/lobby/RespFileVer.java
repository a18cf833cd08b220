/*
 * Response 10118 listing up to 50 file entries. Each entry has an md5 digest, a size, an original
 * size, an index and a name, stored in preallocated FileRecord objects.
 */
package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class RespFileVer{
	public final static int XY_ID = 10118;
	
	public int    id;
	public short          fileCount;
	public FileRecord[] fileList = new FileRecord[50];
	
	public RespFileVer()
	{
		// All 50 records are created up front so read() and reset() can fill and clear them in
		// place.
		for(int i=0;i<50;i++)
			fileList[i] = new FileRecord();
	}
	
	/**
	 * The getters look up an entry by array position without checking it against fileCount.
	 */
	public int getFileIndex( int index )
	{
		return fileList[index].fileIndex;
	}
	
	public int getFileSize( int index )
	{
		return fileList[index].fileSize;
	}
	
	public int getOriginalSize( int index )
	{
		return fileList[index].fileOrgSize;
	}
	
	public void reset()
	{
		int i;
		id = 0;
		fileCount = 0;
		for ( i = 0; i < 50; i++){
			fileList[i].reset();
		}
	}

	public void read(Bistream in) throws BiosException
	{
		
		id = in.readInt();
		fileCount = in.readShort();
		// Counts above 50 are rejected; a negative count reads no entries. Records past fileCount
		// keep their old contents because read() does not reset.
		if(fileCount > fileList.length)
			throw new BiosException("fileCount exceeds fileList");
		for(int i=0; i<fileCount; i++ )
		{
			// Each entry is read as 16 raw md5 bytes, two 4-byte sizes, a 2-byte index, then the
			// name field, in the same order write() uses.
			in.raw_read( fileList[i].md5, 16 );
			fileList[i].fileSize = in.readInt();
			fileList[i].fileOrgSize = in.readInt();
			fileList[i].fileIndex = in.readShort();
			in.read( fileList[i].fileName );
		}
	}

	public void write( Bostream out ) throws BiosException
	{
		out.write( id);
		out.write( fileCount );
		for ( int i = 0; i < fileCount; i++) {
			out.raw_write( fileList[i].md5, 16);
			out.write( fileList[i].fileSize);
			out.write( fileList[i].fileOrgSize);
			out.write( fileList[i].fileIndex);
			out.write( fileList[i].fileName);
		}
	}

}
