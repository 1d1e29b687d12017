/*
 * Menu bar filled with the skin and transform menus from SampleMenuFactory.
 */
package Main;

import javax.swing.JMenuBar;

import test.check.SampleMenuFactory;

public class Menu extends JMenuBar {
	public MEMMain parent;
	
	public Menu(MEMMain parent) {
		this.parent = parent;

		add(SampleMenuFactory.getSkinMenu());
		add(SampleMenuFactory.getTransformMenu());
	}
}
