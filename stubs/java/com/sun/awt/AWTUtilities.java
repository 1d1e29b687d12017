/*
 * STAND-IN for com.sun.awt.AWTUtilities, which the JDK dropped after Java 8.
 * Substance 7.3 calls it once its skin applies; without it every new window
 * fails with NoClassDefFoundError. It hands on to the public AWT calls.
 */
package com.sun.awt;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Shape;
import java.awt.Window;

public class AWTUtilities {
	public enum Translucency {
		PERPIXEL_TRANSPARENT(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT);

		final GraphicsDevice.WindowTranslucency translucency;

		Translucency(GraphicsDevice.WindowTranslucency translucency) {
			this.translucency = translucency;
		}
	}

	public static boolean isTranslucencySupported(Translucency translucency) {
		return !GraphicsEnvironment.isHeadless() && GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice().isWindowTranslucencySupported(translucency.translucency);
	}

	public static void setWindowShape(Window window, Shape shape) {
		window.setShape(shape);
	}
}
