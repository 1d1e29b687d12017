/*
 * Panel holding a main window reference; its initialise step adds no components.
 */
package Main;

import javax.swing.JPanel;

public class FrontMainMenu extends JPanel {
	private MEMMain parent;
	
	public FrontMainMenu(MEMMain parent) {
		this.parent = parent;
		initialise();
	}

	private void initialise() {
		
	}
}
