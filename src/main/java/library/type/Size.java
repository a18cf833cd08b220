/*
 * Holds a mutable width and height pair of one type in public fields.
 */
package library.type;

public class Size<T> {
	public T width;
	public T height;

	public Size(T _width, T _height) {
		width = _width;
		height = _height;
	}
}
