/*
 * Record of a prop id, an isload flag and an exptime value, written and read as int, boolean, int
 * in the same order on both sides.
 */
package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class PropClothInfo
{
		public int propid;
		public boolean isload;
	    public int exptime;
	    
	    public void write(Bostream bos) throws BiosException
		{
			bos.write(propid);
			bos.write(isload);
			bos.write(exptime);
		}
	    
	    public void read(Bistream bis) throws BiosException
	    {
	    	propid = bis.readInt();
	    	isload = bis.readBoolean();
	    	exptime = bis.readInt();

	    }
}
