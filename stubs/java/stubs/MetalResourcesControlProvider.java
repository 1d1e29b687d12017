/*
 * STAND-IN for the Metal look and feel's resource bundle
 * (com.sun.swing.internal.plaf.metal.resources.metal), which Substance 7.3's
 * setSkin reads and which a class-path library cannot load from Java 9 on.
 * It answers that one base name with an empty bundle, so that setSkin completes.
 * Registered in META-INF/services; the JDK only finds it on the system class path.
 */
package stubs;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.spi.ResourceBundleControlProvider;

public class MetalResourcesControlProvider implements ResourceBundleControlProvider {
	static final String METAL = "com.sun.swing.internal.plaf.metal.resources.metal";

	public ResourceBundle.Control getControl(String baseName) {
		if (!METAL.equals(baseName)) {
			return null;
		}
		return new ResourceBundle.Control() {
			public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload) {
				return new ListResourceBundle() {
					protected Object[][] getContents() {
						return new Object[0][];
					}
				};
			}
		};
	}
}
