/*
 * A component that draws nothing of its own, only the base selection rectangle while selected; one
 * constructor sets its preferred size.
 */
package ui;

import library.component.Component;
import library.opengles.CGraphics;

public class EditTextFrame extends Component {
	public EditTextFrame() {

	}

	public EditTextFrame(int width , int height) {
		setPreferedSize(width, height);
	}

	public void paint(CGraphics g, int x, int y) {
		if (isSelected()) {
			paintSelectedRect(g, x, y, width, height);
		}
	}
}
