/*
 * STAND-IN for test.check.SampleMenuFactory, the skin and transform menus of
 * Substance's demo application, which was never published. Written from its
 * callers (Main.Menu, TouchFrame.TouchPanel): a menu of every Substance skin,
 * and a menu of colour-scheme transforms applied to the current skin.
 */
package test.check;

import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.pushingpixels.substance.api.ColorSchemeTransform;
import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.skin.SkinInfo;

public class SampleMenuFactory {

	public static JMenu getSkinMenu() {
		JMenu menu = new JMenu("Skins");
		for (final Map.Entry<String, SkinInfo> entry : SubstanceLookAndFeel.getAllSkins().entrySet()) {
			JMenuItem item = new JMenuItem(entry.getValue().getDisplayName());
			item.addActionListener(e -> SubstanceLookAndFeel.setSkin(entry.getValue().getClassName()));
			menu.add(item);
		}
		return menu;
	}

	public static JMenu getTransformMenu() {
		JMenu menu = new JMenu("Transform");
		addTransform(menu, "Inverted", scheme -> scheme.invert());
		addTransform(menu, "Negated", scheme -> scheme.negate());
		addTransform(menu, "Hue shifted", scheme -> scheme.hueShift(0.5));
		addTransform(menu, "Saturated", scheme -> scheme.saturate(0.3));
		return menu;
	}

	private static void addTransform(JMenu menu, final String name, final ColorSchemeTransform transform) {
		JMenuItem item = new JMenuItem(name);
		item.addActionListener(e -> SubstanceLookAndFeel.setSkin(SubstanceLookAndFeel.getCurrentSkin(null).transform(transform, name)));
		menu.add(item);
	}
}
