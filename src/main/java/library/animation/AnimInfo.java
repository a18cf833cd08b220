/*
 * Holds one animation as an ordered frame list, with a per-frame deep copy and an order-sensitive
 * comparison.
 */
package library.animation;

import java.util.ArrayList;

public class AnimInfo
{
	// 动画中的各帧
	public ArrayList<FrameInfo> frameInfo = new ArrayList<FrameInfo>();

	public AnimInfo deepcopy()
	{
		AnimInfo animInfo = new AnimInfo();

		for(int i = 0; i < frameInfo.size(); i++)
		{
			FrameInfo frame = frameInfo.get(i);
			FrameInfo newFrame = frame.deepcopy();
			animInfo.frameInfo.add(newFrame);
		}

		return animInfo;
	}

	public boolean equals(AnimInfo other)
	{
		boolean result = false;

		// Lists of different length are never equal; same-length lists compare frame i with frame
		// i and stop at the first mismatch.
		if(frameInfo.size() == other.frameInfo.size())
		{
			for(int i = 0; i < frameInfo.size(); i++)
			{
				FrameInfo frame1 = frameInfo.get(i);
				FrameInfo frame2 = other.frameInfo.get(i);

				if(!frame1.equals(frame2))
				{
					return result;
				}
			}

			result = true;
		}

		return result;
	}
}
