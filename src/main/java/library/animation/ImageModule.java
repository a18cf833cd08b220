/*
 * Stores one placed image in a frame and moves it between memory, a fixed-size binary record and
 * XML lines. read and the first write use the same layout: id, x and y as shorts, rotation and
 * scale as floats, alpha as a short and flip as a byte.
 */
package library.animation;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class ImageModule
{
	// 图片的id
	public int imageID = -1;
	// 相对家长框的定位
	public int x = 0;
	public int y = 0;
	// 图片的旋转角度
	public float rotation = 0;
	// 图片的缩放比例
	public float scale = 1.0f;
	// 图片的透明度
	public int alpha = 0xFF;
	// 翻转
	public int flip = 0;

	public ImageModule deepcopy()
	{
		ImageModule ip = new ImageModule();

		ip.imageID = imageID;
		ip.x = x;
		ip.y = y;
		ip.rotation = rotation;
		ip.scale = scale;
		ip.alpha = alpha;
		ip.flip = flip;

		return ip;
	}

	public void write(DataOutputStream out) throws IOException
	{
		out.writeShort(imageID);
		out.writeShort(x);
		out.writeShort(y);
		// Normalizes rotation into [0, 360) in the field itself before writing, so -90 becomes 270
		// and stays so afterwards.
		while(rotation >= 360f)
		{
			rotation -= 360f;
		}
		while(rotation < 0f)
		{
			rotation += 360f;
		}
		out.writeFloat(rotation);
		out.writeFloat(scale);
		out.writeShort(alpha);
		out.writeByte(flip);
	}

	public void write(DataOutputStream out, String imgName) throws IOException
	{
		// The name bytes carry no length prefix and replace the id short, so this layout is not
		// the one read parses.
		out.write(imgName.getBytes("UTF-8"));
		out.writeShort(x);
		out.writeShort(y);
		while(rotation >= 360f)
		{
			rotation -= 360f;
		}
		while(rotation < 0f)
		{
			rotation += 360f;
		}
		out.writeFloat(rotation);
		out.writeFloat(scale);
		out.writeShort(alpha);
		out.writeByte(flip);
	}

	public void read(DataInputStream in) throws IOException
	{
		// readShort sign-extends, so each short field comes back in -32768 to 32767, and larger
		// written values lose their high bits.
		imageID = in.readShort();
		x = in.readShort();
		y = in.readShort();
		rotation = in.readFloat();
		while(rotation >= 360f)
		{
			rotation -= 360f;
		}
		while(rotation < 0f)
		{
			rotation += 360f;
		}
		scale = in.readFloat();
		alpha = in.readShort();
		flip = in.readByte();
	}

	public void writeToXml(PrintWriter xmlWriter, String imgName, String tag)
	{
		// Prints one element per field, each prefixed by tag, with the supplied name in place of
		// imageID.
		xmlWriter.print(tag + "<id>" + imgName + "</id>\n");
		xmlWriter.print(tag + "<x>" + x + "</x>\n");
		xmlWriter.print(tag + "<y>" + y + "</y>\n");
		xmlWriter.print(tag + "<rotation>" + rotation + "</rotation>\n");
		xmlWriter.print(tag + "<scale>" + scale + "</scale>\n");
		xmlWriter.print(tag + "<alpha>" + alpha + "</alpha>\n");
		xmlWriter.print(tag + "<flip>" + flip + "</flip>\n");
	}

	public void writeToXml(PrintWriter xmlWriter, String tag)
	{
		xmlWriter.print(tag + "<id>" + imageID + "</id>\n");
		xmlWriter.print(tag + "<x>" + x + "</x>\n");
		xmlWriter.print(tag + "<y>" + y + "</y>\n");
		xmlWriter.print(tag + "<rotation>" + rotation + "</rotation>\n");
		xmlWriter.print(tag + "<scale>" + scale + "</scale>\n");
		xmlWriter.print(tag + "<alpha>" + alpha + "</alpha>\n");
		xmlWriter.print(tag + "<flip>" + flip + "</flip>\n");
	}

	public boolean equals(ImageModule module)
	{
		// Takes an ImageModule, so it overloads rather than overrides Object.equals; floats are
		// compared exactly.
		return imageID == module.imageID && x == module.x && y == module.y && rotation == module.rotation && scale == module.scale && alpha == module.alpha && flip == module.flip;
	}
}
