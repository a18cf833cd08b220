/*
 * Prop description: two int ids, four single-byte attributes, an int life and a 250-byte effect
 * buffer, serialized in a fixed order shared by read and write. The constructor is
 * package-private, so instances can only be made inside protocal.
 */
package protocal;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class PropInfo
{
	public int      propid;
    public int      brandid;
    public byte	    usearea;
    public byte	    sex;
    public byte	    type;
    public byte	    subtype;
    public int      life;
    public byte[]  effect = new byte[250];
    
    PropInfo()
    {

    }
    
    public void write(Bostream bos) throws BiosException
	{
		bos.write(propid);
		bos.write(brandid);
		bos.write(usearea);
		bos.write(sex);
		bos.write(type);
		bos.write(subtype);
		bos.write(life);
		bos.write(effect, 0);
	}
    
    public void read(Bistream bis) throws Exception
    {
    	propid = bis.readInt();
    	brandid = bis.readInt();
    	usearea = bis.readByte();
    	sex = bis.readByte();
    	type = bis.readByte();
    	subtype = bis.readByte();
    	life = bis.readInt();

    	// Peeks the length byte: up to 250 passes, and 251 or more throws a plain Exception before
    	// the buffer is cleared.
    	int blen = bis.readUnsignedByte();
		if (blen > effect.length) 
			throw new Exception("range overflow error");
		
		bis.seekg(-1, 1);
		Arrays.fill(effect, (byte)0x00);
    	bis.read(effect, 0);


    }
}
