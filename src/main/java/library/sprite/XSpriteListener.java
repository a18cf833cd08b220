/*
 * Receives the ID of each non-looping animation once its last step has played.
 */
package library.sprite;

public interface XSpriteListener {
	public void animListener(int animID);
}
