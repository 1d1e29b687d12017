/*
 * Builds a frame with a titled parameter field above a TouchPanel, hands the panel that field and
 * the count field, and sizes the frame from the panel's constants. Closing the frame exits the
 * program.
 */
package TouchFrame;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * A frame holding a TouchPanel and a parameter field joined to it.
 */
public class TouchFrame extends JFrame {
	public TouchPanel touchPanel = new TouchPanel();
	public JTextField parameter = new JTextField();
	public JTextField count = new JTextField();

	public TouchFrame() {
		setTitle("Parameter");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLayout(new BorderLayout());
		parameter.setBorder(new TitledBorder("Parameter"));
		// count is passed to the panel but never added to the frame.
		touchPanel.addFocusListeners(parameter, count, true);
		add(parameter, BorderLayout.NORTH);
		add(touchPanel, BorderLayout.CENTER);
		setSize(TouchPanel.WIDTH, TouchPanel.HEIGHT);
	}
}
