/*
 * Asks to use an item, given the item id, a count, a price id and free-form parameters. On the
 * wire, param comes before priceid, unlike the order of the field declarations.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqUseProps implements Sendable
{
	public static final short XY_ID = 11052;

	public int	propsid; //道具id
	public int	count;
	public int    priceid;
	public byte []param = new byte[501]; //其他某些道具的值
	
	@Override
	public int write(Bostream bos) throws BiosException
	{
		int off = bos.length();
		bos.write(propsid);
		bos.write(count);
		bos.write(param);
		bos.write(priceid);
		// Returns the number of bytes added, which depends on the length of the param text.
		return bos.length() - off;
	}

	@Override
	public short getXYID() 
	{
		return XY_ID;
	}
}
