/*
 * Server push that syncs a user's changed attributes: IDs, charm, contribution and up to 10
 * attribute ints.
 */
package zenbetec;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

/**
 * 服务器如有属性变动，向用户发送消息，让用户的属性同步更新。
 */
public class RptAttUpdate {
	public static final int XY_ID = 0x2B2E;
	public int numid;
	public int areaid;
	public int charm;
	public int contribution;
	public int attsize;
	public int[] att = new int[10];

	public void reset() {
		this.numid = 0;
		this.areaid = 0;
		this.charm = 0;
		this.contribution = 0;
		this.attsize = 0;
		Arrays.fill(this.att, 0);
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(this.numid);
		bos.write(this.areaid);
		bos.write(this.charm);
		bos.write(this.contribution);
		// Only the low byte of attsize goes on the wire, and the loop masks the count to match, so
		// it sends the same number of ints it announced.
		bos.write((byte) this.attsize);
		for (int i = 0; i < (this.attsize & 0xff); i++) {
			bos.write(this.att[i]);
		}
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		this.numid = bis.readInt();
		this.areaid = bis.readInt();
		this.charm = bis.readInt();
		this.contribution = bis.readInt();
		// The count byte is masked to 0..255 and then checked against the 10-slot array before any
		// attribute is read. Example: a count of 12 throws.
		this.attsize = (bis.readByte() & 0xff);
		if (this.attsize > this.att.length) {
			throw new BiosException("exceed max att");
		}
		for (int i = 0; i < (this.attsize & 0xff); i++) {
			this.att[i] = bis.readInt();
		}
	}
}
