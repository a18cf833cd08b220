/*
 * Wraps a MsgBox as protocol id 101, delegating reset, read and write to it and stamping 101 into
 * its XY_ID after every read.
 */
package protocal;

import library.io.Bistream;
import library.io.Bostream;

public class PopupMsgBox {
	public static final int XY_ID = 101;
	public MsgBox msgbox;

	public PopupMsgBox() {
		msgbox = new MsgBox();
	}

	public void reset() {
		msgbox.reset();
	}

	public void read(Bistream in) throws Exception {
		msgbox.read(in);
		msgbox.setXYID(XY_ID);
	}

	public void write(Bostream out) throws Exception {
		msgbox.write(out);
	}
	
	// always uses this protocol's own id
	public void setXYID(int id) {
		msgbox.setXYID(XY_ID);
	}

}
