/*
 * Shows the numbers parsed from the parent's parameter text as a numbered, scrollable list inside
 * a collapsible pane titled "Preview Data". The constructor builds the list once through update,
 * and TouchPanel calls update again when this pane is opened.
 */
package TouchFrame;

import Text.Text;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTaskPane;

public class TouchFrameDataPreviewPanel extends JXTaskPane {
	private TouchPanel parent;
	
	public TouchFrameDataPreviewPanel(TouchPanel parent) {
		this.parent = parent;
		initialise();
		update();
	}
	
	public void update() {
		removeAll();
		setLayout(new GridLayout(0,1));
		ArrayList<Double> values = Text.getDoubleArray(parent.text.getText());
		Vector<String> listValues = new Vector<String>();
		for (int i=0; i<values.size(); i++) {
			// Entries are numbered from 1, so the values 0.5 and 2.0 become "1:     0.5" and "2:
			// 2.0".
			listValues.add((i+1)+":     "+values.get(i));
		}
		JList list = new JList<String>(listValues);
		JPanel panel = new JPanel(new GridLayout(0,1));
		panel.add(new JScrollPane(list));
		
		add(panel);
		// Hiding and then showing the pane makes it display the replaced contents.
		setVisible(false);
		setVisible(true);
	}
	
	private void initialise() {
		setTitle("Preview Data");
	}
}
