/*
 * A card that moves from a source point to a destination. startAnim keeps it hidden for delay
 * frames; after that, each update halves the remaining distance twice and snaps to the target on
 * the third step. paint draws it larger as it nears the end.
 */
package torroRix;

import library.opengles.CGraphics;

import system.Platform;

import util.ImageName;

public class TMoveCard extends TCARD {

	private static final int ANIM_COUNT=3;
	public int animIndex;
	public int desX;
	public int desY;

	public int x ,y;
	public float rotation;
	
	public void setPosition(int _x, int _y)
	{
		x =  _x;
		y = _y;
		animIndex = 0;
		
	}
	
	private static final float[] scaleArray = {1.0f,0.9f, 0.85f, 0.8f, 0.75f};
	public void startAnim(int _srcX, int _srcY, int _desX, int _desY, int delay)
	{
		x = _srcX;
		y = _srcY;
		desX = _desX;
		desY = _desY;
		
		// Example: delay 2 sets this to 5, and the card stays hidden until two updates bring it to
		// 3. Moving from x 0 toward desX 100, it is then painted at 0, 50, 75 and 100 with scales
		// 0.8, 0.85, 0.9 and 1.0.
		animIndex = delay + ANIM_COUNT;
	}
	public void update()
	{
		if(animIndex > 0)
		{
			if(animIndex <= ANIM_COUNT)
			{
				if(animIndex > 1)
				{
					x = (desX+x)/2;
					y = (desY+y)/2;
					rotation = 0;
				}
				else
				{
					x = desX;
					y = desY;
					rotation = 0;
				}
			}
			
			animIndex--;
		}
	}
	
	public void paint(CGraphics g)
	{
		if(animIndex> ANIM_COUNT)
			return;
		
		// A negative key means there is no image for this suit and rank, so nothing is drawn.
		int id = ImageName.getSmallCardKey(Color, Num);
		
		if(id >= 0)
		{
		g.drawAtPoint(id, x, y, 0.0f, scaleArray[animIndex] * Platform.scaleNumerator / Platform.scaleDenominator, scaleArray[animIndex] * Platform.scaleNumerator / Platform.scaleDenominator, 0, -1);
		}
	}

}
