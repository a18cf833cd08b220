/*
 * Holds the image modules drawn together in one frame, with a copy that duplicates every module
 * and an order-sensitive comparison.
 */
package library.animation;

import java.util.ArrayList;

public class FrameInfo
{
	// 存放该帧所包含的图片信息
	public ArrayList<ImageModule> imgInfo = new ArrayList<ImageModule>();

	public FrameInfo deepcopy()
	{
		FrameInfo frameInfo = new FrameInfo();

		for(int i = 0; i < imgInfo.size(); i++)
		{
			ImageModule module = imgInfo.get(i);
			ImageModule newModule = module.deepcopy();
			frameInfo.imgInfo.add(newModule);
		}

		return frameInfo;
	}

	public boolean equals(FrameInfo frameInfo)
	{
		boolean result = false;

		// Modules are matched by position, so the same modules in another order are unequal; a
		// null argument throws.
		if(imgInfo.size() == frameInfo.imgInfo.size())
		{
			for(int i = 0; i < imgInfo.size(); i++)
			{
				ImageModule module1 = imgInfo.get(i);
				ImageModule module2 = frameInfo.imgInfo.get(i);

				if(!module1.equals(module2))
				{
					return result;
				}
			}

			result = true;
		}

		return result;
	}
}
