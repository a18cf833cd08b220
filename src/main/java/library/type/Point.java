/*
 * Holds a mutable x and y pair of one type in public fields.
 */
package library.type;

public class Point<T> {
	public T x;
	public T y;

	public Point(T _x, T _y) {
		x = _x;
		y = _y;
	}
}
