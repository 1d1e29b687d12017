package Image;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class JPanelToJpeg {
	/**
	 * Paints the component into an image and writes it as a JPEG file
	 */
	public static void takeSnapShot(Component component, File file) {
		BufferedImage image = new BufferedImage(Math.max(1, component.getWidth()), Math.max(1, component.getHeight()), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		component.paint(g);
		g.dispose();
		try {
			ImageIO.write(image, "jpeg", file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
