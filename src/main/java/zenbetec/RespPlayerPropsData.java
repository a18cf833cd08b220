/*
 * Holds a user's currency, charm, contribution, attribute list, counted props and timed props.
 * read fills it from the server, write emits the same layout, and the update methods edit the two
 * prop tables in place. Each list on the wire is a one-byte count followed by that many entries.
 */
package zenbetec;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

/**
 * GET_FAIR_USER_DATA_RESP 11051: 登陆成功后从服务器获取用户的金币,魅力,功勋与属性数据信息
 */
public class RespPlayerPropsData {
	public static final int XY_ID = 0x2B2B;

	public static final int SUCCESS = 0;
	public static final int DBCONNNOTFIND = 1;
	public static final int NETBUSY = 8; // 数据库执行数据太慢,告诉用户重试.
	public static final int DBERR = 9; // 数据库繁忙

	public byte flag;
	public int yb;
	public int charm;
	public int contribution;
	/**
	 * The counts are bytes but are used unsigned through & 0xff. The arrays below set the
	 * capacities: 14 attributes, 99 counted props and 14 timed props.
	 */
	public byte attsize;
	public int[] att = new int[14];
	public byte propssize;
	public int[] propsid = new int[99];
	public int[] propscount = new int[99];
	public byte timesize;
	public int[] timepropsid = new int[14];
	public long[] time = new long[14];

	public void reset() {
		flag = SUCCESS;
		yb = 0;
		charm = 0;
		contribution = 0;
		attsize = 0;
		Arrays.fill(this.att, 0);
		Arrays.fill(this.propsid, 0);
		Arrays.fill(this.propscount, 0);
		Arrays.fill(this.timepropsid, 0);
		Arrays.fill(this.time, 0L);
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(this.flag);
		bos.write(this.yb);
		bos.write(this.charm);
		bos.write(this.contribution);
		bos.write(this.attsize);
		// Masking makes a count byte of (byte)200 loop 200 times rather than be treated as
		// negative.
		for (int i = 0; i < (this.attsize & 0xff); i++) {
			bos.write(this.att[i]);
		}

		bos.write(this.propssize);
		for (int i = 0; i < (this.propssize & 0xff); i++) {
			bos.write(this.propsid[i]);
			bos.write(this.propscount[i]);
		}

		bos.write(this.timesize);
		for (int i = 0; i < (this.timesize & 0xff); i++) {
			bos.write(this.timepropsid[i]);
			// The time is written as a four-byte int, which matches the four-byte unsigned value
			// that read() expects.
			bos.write((int) this.time[i]);
		}
	}

	/**
	 * Adds count to a counted prop, searching from the end. Returns true when an entry is removed
	 * or appended, and false otherwise.
	 */
	public boolean updatePropCount(int _propsid, int count) {
		int i;
		for (i = this.propssize - 1; i >= 0; i--) {
			if (_propsid == this.propsid[i]) {
				this.propscount[i] += count;
				// An entry is removed only when a negative change takes it to zero or below.
				// Example: ids [5,7], counts [3,2]; updatePropCount(5,-3) gives a count of 0,
				// moves 7 into slot 0, sets the size to 1 and returns true.
				if (this.propscount[i] <= 0 && count < 0) {
					int j;
					for (j = i; j < (this.propssize - 1); j++) {
						this.propsid[j] = this.propsid[j + 1];
						this.propscount[j] = this.propscount[j + 1];
					}
					this.propssize--;
					return true;
				}
				break;
			}
		}
		// i < 0 means the id was not found. An unknown prop is added only for a positive count and
		// only while fewer than 99 entries exist.
		if (i < 0 && count > 0 && this.propssize < this.propsid.length) {
			this.propsid[this.propssize] = _propsid;
			this.propscount[this.propssize] = count;
			this.propssize++;
			return true;
		}
		return false;
	}

	public void updatePropTime(int _propsid, long addtime) {
		int i;
		// The search runs from the end. A match adds addtime to that prop's time, and the loop
		// exits with i at or above zero, so no entry is appended.
		for (i = this.timesize - 1; i >= 0; i--) {
			if (this.timepropsid[i] == _propsid) {
				this.time[i] += addtime;
				break;
			}
		}
		// An unknown prop is appended with addtime as its starting time, unless all 14 slots
		// are already filled.
		if (i < 0 && this.timesize < this.timepropsid.length) {
			this.timepropsid[this.timesize] = _propsid;
			this.time[this.timesize] = addtime;
			this.timesize++;
		}
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		this.flag = bis.readByte();
		this.yb = bis.readInt();
		this.charm = bis.readInt();
		this.contribution = bis.readInt();
		this.attsize = bis.readByte();
		// Each count is checked against its array's capacity before entries are read, so a bad
		// count throws a BiosException instead of overrunning the array.
		if ((this.attsize & 0xff) > this.att.length) {
			throw new BiosException("exceed max att");
		}
		for (int i = 0; i < (this.attsize & 0xff); i++) {
			this.att[i] = bis.readInt();
		}

		this.propssize = bis.readByte();
		if ((this.propssize & 0xff) > this.propsid.length) {
			throw new BiosException("exceed max props");
		}
		for (int i = 0; i < (this.propssize & 0xff); i++) {
			this.propsid[i] = bis.readInt();
			this.propscount[i] = bis.readInt();
		}

		this.timesize = bis.readByte();
		if ((this.timesize & 0xff) > this.timepropsid.length) {
			throw new BiosException("exceed max timeprops");
		}
		for (int i = 0; i < (this.timesize & 0xff); i++) {
			this.timepropsid[i] = bis.readInt();
			// The time is read as an unsigned four-byte value into a long, so it is never
			// negative.
			this.time[i] = bis.readUnsignedInt();
		}
	}
}
