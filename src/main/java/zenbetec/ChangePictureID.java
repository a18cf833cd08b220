/*
 * Holds one int picture id for message 11045; read resets the field and then fills it from the
 * stream, and write sends the same int back.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class ChangePictureID {
    // constant definition
	public static final int XY_ID = 11045;

    // data member
	public int m_pictureid; // 玩家个人头像在服务器的ID

    // constructor
	ChangePictureID() {
        reset();
    }

	public void reset() {
        m_pictureid = 0;
    }

	public void write(Bostream bos) throws BiosException {
        bos.write(m_pictureid);
    }

	public void read(Bistream bis) throws BiosException {
        reset();
        m_pictureid = bis.readInt();
    }
}
