/*
 * Contract for packages: a short protocol id and a body written into a Bostream.
 */
package library.socket;

import library.io.BiosException;
import library.io.Bostream;

public interface Sendable
{
	public short getXYID();

	public int write(Bostream bos) throws BiosException;
}
