/*
 * Three ints, stateid, gameid and statelife, read and written in that order; ALLGAME is -1 and
 * LASTGAME is 0.
 */
package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class PropStateInfo
{
	public static final int ALLGAME					= -1;	// 一直有效
    public static final int LASTGAME                = 0;	//只在下一局游戏有效

    public int stateid;
    public int gameid;
    public int statelife;
    
    public void write(Bostream bos) throws BiosException
	{
		bos.write(stateid);
		bos.write(gameid);
		bos.write(statelife);
	}
    
    public void read(Bistream bis) throws BiosException
    {
    	stateid = bis.readInt();
    	gameid = bis.readInt();
    	statelife = bis.readInt();
    }
}
