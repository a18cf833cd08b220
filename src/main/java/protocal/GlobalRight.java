/*
 * Unpacks a permission byte into five 0/1 flags and packs them back. Bit 0 is lock_id, and bits 1
 * to 4 are lock_ip, lock_indentify, lock_self and administrator; higher bits are dropped when
 * unpacking.
 */
package protocal;

public class GlobalRight
{
	public byte lock_id;
	public byte lock_ip;
	public byte lock_indentify;
	public byte lock_self;
	public byte administrator;
	
	public GlobalRight()
	{
		
	}
	
	public GlobalRight(byte right)
	{
		fromByte(right);
	}
	
	public void fromByte(byte right)
	{
		lock_id = (byte)(right & 0x01);
		lock_ip = (byte)((right >> 1) & 0x01);
		lock_indentify = (byte)((right >> 2) & 0x01);
		lock_self = (byte)((right >> 3) & 0x01);
		administrator = (byte)((right >> 4) & 0x01);
	}
	
	public byte asByte()
	{
		byte c = (byte)(lock_id | (lock_ip << 1) | (lock_indentify << 2) | (lock_self << 3) | (administrator << 4));
		return c;
	}
	
	public short asShort()
	{
		byte c = (byte)(lock_id | (lock_ip << 1) | (lock_indentify << 2) | (lock_self << 3) | (administrator << 4));
		// The 0xFF mask widens the packed byte as unsigned: a field above 1, say administrator =
		// 8, gives byte -128, which comes back here as 128.
		return (short)(c & 0x00FF);
	}

	public int asInt()
	{
		byte c = (byte)(lock_id | (lock_ip << 1) | (lock_indentify << 2) | (lock_self << 3) | (administrator << 4));
		return c & 0x000000FF;
	}
	
	public long asLong()
	{	
		byte c = (byte)(lock_id | (lock_ip << 1) | (lock_indentify << 2) | (lock_self << 3) | (administrator << 4));
		return c & 0x00000000000000FFL;
	}
}
