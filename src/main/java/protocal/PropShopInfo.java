/*
 * Shop entry for a prop: trade id, combination flag, current price, member agio and a 254-byte
 * buffer, written in that order. read mirrors it and checks the buffer's length byte before
 * loading it.
 */
package protocal;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class PropShopInfo
{
	public int tradeid;
    public boolean isComb;
    public int curPrice;
    public int memberAgio;
    public byte[] buyeffect = new byte[254];
    
    public void write(Bostream bos) throws BiosException
	{
		bos.write(tradeid);
		bos.write(isComb);
		bos.write(curPrice);
		bos.write(memberAgio);
		bos.write(buyeffect, 0);
	}
    
    public void read(Bistream bis) throws Exception
    {
    	tradeid = bis.readInt();
    	isComb = bis.readBoolean();
    	curPrice = bis.readInt();
    	memberAgio = bis.readInt();

    	int blen = bis.readUnsignedByte();
		// Only a length byte of 255 exceeds 254 and throws.
		if (blen > buyeffect.length) 
			throw new Exception("range overflow error");
		
		bis.seekg(-1, 1);
		Arrays.fill(buyeffect, (byte)0x00);
    	bis.read(buyeffect);

    }
}
