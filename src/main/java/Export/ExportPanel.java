/*
 * Swing panel named "Export" that stores the MEMMain object it is given.
 */
package Export;

import Main.MEMMain;

import javax.swing.JPanel;

public class ExportPanel extends JPanel{
	private MEMMain parent;
	
	public ExportPanel(MEMMain parent){
		super();
		setName("Export");
		this.parent = parent;
	}

}
