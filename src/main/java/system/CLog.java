/*
 * Offers level-named logging methods that discard their message: each only checks _DEBUG and
 * returns, writing nothing either way.
 */
package system;

public class CLog {
	public static final boolean _DEBUG = false;
	
	public	static	void	i(String s)	
	{
		if (!_DEBUG)
			return;
	}
	public	static	void	d(String	s)	
	{
		if (!_DEBUG)
			return;
	}
	public	static	void	v(String	s)	
	{
		if (!_DEBUG)
			return;
	}
	public	static	void	e(String	s)	
	{
		if (!_DEBUG)
			return;
	}
	public	static	void	w(String	s)	
	{
		if (!_DEBUG)
			return;
	}
}
