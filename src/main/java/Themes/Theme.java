/*
 * Sets the Swing look and feel from Substance skins and replaces the default fonts.
 * setDefaultTheme selects a skin by its name on the event dispatch thread and, if asked, passes an
 * inverting colour-scheme transform to SkinChanger, whose update queues a further skin change on
 * that thread. setUIFont works separately on the UIManager defaults.
 */
package Themes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.pushingpixels.substance.api.ColorSchemeTransform;
import org.pushingpixels.substance.api.SubstanceColorScheme;
import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.SubstanceSkin;
import org.pushingpixels.substance.api.skin.SkinInfo;

/**
 * A class for changing the look and feel of GUI components.
 * 
 */
public class Theme {
	// theme names:
	public static final String BUSINESS = "Business",
			BUSINESS_BLACK_STEEL = "Business Black Steel",
			BUSINESS_BLUE_STEEL = "Business Blue Steel",
			MODERATE = "Moderate", 
			GEMINI  = "Gemini",
			NEBULA = "Nebula",
			OFFICE_SILVER_2007 = "Office Silver 2007",
			GRAPHITE_AQUA = "Graphite Aqua", 
			CREME = "Creme",
			CREME_COFFEE = "Creme Coffee", 
			SAHARA = "Sahara",
			TWILIGHT = "Twilight",
			DUST = "Dust",
			DUST_COFFEE  = "Dust Coffee",
			AUTUMN = "Autumn",
			CHALLENGER_DEEP  = "Challenger Deep",
			EMERALD_DUSK  = "Emerald Dusk",
			MAGELLAN  = "Magellan",
			NEBULA_BRICK_WALL = "Nebula Brick Wall",
			MIST_SILVER = "Mist Silver",
			MIST_AQUA = "Mist Aqua",
			GRAPHITE  = "Graphite",
			RAVEN  = "Raven",
			GRAPHITE_GLASS = "Graphite Glass",
			OFFICE_BLUE_2007 = "Office Blue 2007";
	
	/**
	 * Gives a new skin to the application
	 * 
	 * @param defaultSkin
	 *            name of the new skin
	 * @param invert
	 * 			  true to invert the colour scheme of the skin, else not		
	 */
	public static void setDefaultTheme(final String defaultSkin,final boolean invert) {
		// Must be called off the event dispatch thread: invokeAndWait throws an Error there, which
		// this catch does not handle, while exceptions from the task are swallowed.
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					Map<String, SkinInfo> skinMap = SubstanceLookAndFeel
							.getAllSkins();
					for (final Map.Entry<String, SkinInfo> entry : skinMap
							.entrySet()) {
						// A name that matches no key leaves the current skin in place, though
						// inversion below still applies.
						if(entry.getKey().equals(defaultSkin)){
							SubstanceLookAndFeel.setSkin(entry.getValue().getClassName());
						}
					}
					final SkinChanger s = new SkinChanger(new ColorSchemeTransform() {
						@Override
						public SubstanceColorScheme transform(SubstanceColorScheme scheme) {
							 return scheme.invert();
						}
					}, "Inverted current");
					// update uses invokeLater, so the inversion runs after this task ends and
					// transforms the skin just set.
					if(invert){
						s.update();
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Skin changer class for the GUI
	 */
	@SuppressWarnings("serial")
	protected static class SkinChanger implements ActionListener {
		protected ColorSchemeTransform transform;

		/**
		 * Passed to transform as the derived skin's name.
		 */
		protected String name;

		public SkinChanger(ColorSchemeTransform transform, String name) {
			this.transform = transform;
			this.name = name;
		}

		/**
		 * actionPerformed and update do the same work: each call transforms whichever skin is
		 * active at that moment, so repeated calls stack the transform.
		 */
		public void actionPerformed(ActionEvent e) {

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					SubstanceSkin newSkin = SubstanceLookAndFeel.getCurrentSkin(
							null).transform(transform, name);
					SubstanceLookAndFeel.setSkin(newSkin);
				}
			});
		}

		public void update(){
			 SwingUtilities.invokeLater(new Runnable() {
				    public void run() {
				        SubstanceSkin newSkin = SubstanceLookAndFeel
				                .getCurrentSkin(null).transform(transform, name);
				        SubstanceLookAndFeel.setSkin(newSkin);
				    }
			 });
		}
	}

	/**
	 * Method to set the font of all the GUI components
	 * 
	 * @param f
	 *            New font
	 */
	@SuppressWarnings("rawtypes")
	public static void setUIFont(FontUIResource f) {
		// Only entries whose value is a FontUIResource are replaced, so fonts set as plain Font
		// objects are left alone.
		for (Enumeration keys = UIManager.getDefaults().keys(); keys
				.hasMoreElements();) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			if (value instanceof FontUIResource) {
				UIManager.put(key, f);
			}
		}
	}
	
	
}
