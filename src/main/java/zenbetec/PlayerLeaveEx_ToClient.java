/*
 * Carries a leave notice sent to the client as a message box. read() resets the box, fills it, and
 * then gives it this message's id.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

import protocal.MsgBox;

public class PlayerLeaveEx_ToClient
{
	public final static int XY_ID = 11104;
	
	public MsgBox msgbox = new MsgBox();
	
	public void reset()
	{
		msgbox.reset();
	}
	
	public void write(Bostream bos) throws BiosException
	{
		msgbox.write(bos);
	}
	
	public void read(Bistream bis) throws BiosException
	{
		reset();
		msgbox.read(bis);
		// Without this, the box would keep the id it was read with, not this message's id.
		msgbox.setXYID(XY_ID);		//更新消息窗口的sub
	}
}
