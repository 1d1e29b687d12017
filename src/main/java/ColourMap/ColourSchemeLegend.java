/*
 * Shows a colour scale for a ColourScheme, with text fields for its bounds, a Log10 toggle, a Set
 * button and a Hold checkbox. Changes from the widgets are pushed into the scheme and the scale is
 * redrawn. External bound changes arrive through setMaxMinValues, unless Hold is ticked.
 */
package ColourMap;

import Grid.Grid;

import Structures.ColourScale;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ColourSchemeLegend extends JPanel {

	public JTextField min, max;

	public JCheckBox log10;

	public JCheckBox hold = new JCheckBox("Hold", false);

	JButton set = new JButton("Set");

	private ColourScale s;

	Double[] logValues = new Double[0];
	Double[] linearValues = new Double[0];

	Grid g;

	ColourScheme scheme;

	public void update() {
		min.setText(scheme.getMin() + "");
		max.setText(scheme.getMax() + "");
		// The null check is needed because the constructor calls update() before the ColourScale
		// is created.
		if (s != null)
			s.setMinMax(scheme.getMin(), scheme.getMax());
	}

	public ColourSchemeLegend(ColourScheme scheme) {
		super();

		this.scheme = scheme;

		min = new JTextField(scheme.getMin() + "");
		max = new JTextField(scheme.getMax() + "");

		update();

		// Initialise the Log10 checkbox
		log10 = new JCheckBox("<html>Log<sub>10</sub></html>", scheme.isLog10());

		// Initialise a blank grid
		g = new Grid();
		g.DRAW_GRID = true;
		g.DRAW_HORIZONTAL_AXIS = false;
		g.DRAW_VERTICAL_AXIS = true;
		g.DRAW_NOISE_FLOOR = false;
		g.ZOOM_ENABLED = false;
		g.INTERACTIVE_MODE_ENABLED = false;
		g.USE_DEFAULT_COLOURING = false;
		g.DRAW_MOUSE_CROSSHAIR = false;

		// The scale's initial bounds are parsed back from the text fields, so they carry the
		// string form of the scheme's values.
		s = new ColourScale(scheme, Double.valueOf(min.getText()), Double.valueOf(max.getText()));
		s.link(this);
		g.structures.add(s);

		JPanel top = new JPanel(new GridLayout(0, 1));
		JPanel bottom = new JPanel(new GridLayout(0, 1));

		top.add(log10);
		top.add(hold);
		top.add(max);
		bottom.add(min);
		bottom.add(set);

		setLayout(new BorderLayout());
		add(g, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);
		add(bottom, BorderLayout.SOUTH);

		// Register actionlisteners
		log10.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				if (log10.isSelected()) {
					scheme.setLog10();

				}
				else
					scheme.setLinear();

				// Switches the axis labels between the log and linear sets to match the new mode.
				setValues(null);

			}
		});

		set.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// Double.valueOf throws NumberFormatException if either field holds non-numeric
				// text.
				scheme.setMaxMinValues(Double.valueOf(min.getText()), Double.valueOf(max.getText()));
				s.redraw();
			}
		});

		// Generate appropriate log axis values
		ArrayList<Double> logValues = new ArrayList<Double>();
		// Gives 90 labels, 1, 2.5 and 5 times each power from 1e-30 to 1e-1. For example, i = -2
		// adds 0.01, 0.025 and 0.05.
		for (int i = -30; i < 0; i++) {
			logValues.add(Math.pow(10, i));
			logValues.add(Math.pow(10, i) * 2.5);
			logValues.add(Math.pow(10, i) * 5.0);
		}

		ArrayList<Double> linearValues = new ArrayList<Double>();
		// Ten evenly spaced labels from min, excluding max. For min 0 and max 250 they are 0, 25,
		// …, 225. They are computed once here and not recomputed when the bounds change later.
		for (int i = 0; i < 10; i++) {
			double d = Double.valueOf(min.getText()) + i
			        * (Double.valueOf(max.getText()) - Double.valueOf(min.getText())) / 10.0;
			linearValues.add(d);
		}

		// Convert to array for implementation into axis

		this.logValues = logValues.toArray(this.logValues);
		this.linearValues = linearValues.toArray(this.linearValues);

	}

	public void setValues(double[] values) {
		if (log10.isSelected()) {
			s.setLabelValues(logValues);
		}
		else
			s.setLabelValues(linearValues);
		s.redraw();
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		ColourScheme rainbow = new ColourSchemeRainbow();
		rainbow.setMaxMinValues(0.01, 250);
		rainbow.setLog10();

		ColourSchemeLegend legend = new ColourSchemeLegend(rainbow);

		f.add(legend);
		f.setSize(80, 600);
		f.setVisible(true);
	}

	public void setMaxMinValues(double min, double max) {
		// While Hold is ticked, external updates leave both the scheme and the fields unchanged.
		if (!hold.isSelected()) {
			scheme.setMaxMinValues(min, max);
			update();
		}
	}
}
