/*
 * Shows electromagnetic field profiles along a survey line in two stacked plots, comparing a
 * target data set with a background data set. setData stores the two item lists and their surveys.
 * Any later change of data, view choice or component checkbox calls redraw, which rebuilds the
 * profile lists of both grids from scratch. The view combo box picks which quantity goes in each
 * plot and, through the mode setters, the vertical scaling and reference axes. The six checkboxes
 * pick which of Ex to Hz are drawn, and each point's horizontal position comes from getOffset,
 * which reads receiver or transmitter x according to setDomain.
 */
package Investigation;

import DataStructures.Complex;

import FrequencyDomain.EHVector;
import FrequencyDomain.FDDatatype;

import Grid.Grid;

import Receiver.GenericReceiver;

import Structures.Profile;

import Survey.Survey;

import Table.EMItem;

import Transmitter.ElectricBipoleTransmitter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The grids, view box and checkboxes are public, so outside code can reach them; a change made
 * that way only shows at the next redraw, which runs from setData or from the view and checkbox
 * listeners.
 */
public class InvestigationCurves extends JPanel {

	// two plots, with individual components that can be switched on and off
	// Real      Imaginary    Amplitude    Normalised Amplitude       Phase        Phase Difference
	// Ex
	// Ey
	// Ez
	// Hx
	// Hy
	// Hz

	// Graph Panels ======================================================
	public Grid top = new Grid();
	/**
	 * initialise puts the grid named bottom in the upper half of the split pane and top in the
	 * lower half. redraw fills top with phase, ratio, difference or imaginary profiles and bottom
	 * with amplitude, phase or real ones.
	 */
	public Grid bottom = new Grid();

	// Modes =============================================================
	public String[] viewOptions = { "Amplitude and Phase",
			"Amplitude and Normalised Amplitude", "Phase and Phase Difference",
			"Inphase and Quadrature" };

	/**
	 * The selected index drives both the mode setter chosen in the listener and the branch taken
	 * in redraw, so the order of viewOptions must stay in step with those index checks for 0 to 3.
	 */
	public JComboBox view = new JComboBox(viewOptions);

	/**
	 * Only Ex starts selected, so the first plot after setData shows just the Ex profiles.
	 */
	public JCheckBox Ex = new JCheckBox("Ex", true);
	public JCheckBox Ey = new JCheckBox("Ey", false);
	public JCheckBox Ez = new JCheckBox("Ez", false);

	public JCheckBox Hx = new JCheckBox("Hx", false);
	public JCheckBox Hy = new JCheckBox("Hy", false);
	public JCheckBox Hz = new JCheckBox("Hz", false);

	// data
	ArrayList<EMItem> targetData;
	/**
	 * The comparison profiles pair target and background items by index, so the background list
	 * needs at least as many items as the target list; every item is cast to FDDatatype when read.
	 */
	ArrayList<EMItem> backgroundData;
	/**
	 * redraw tests these surveys, not the lists, to decide whether a side has data. Each list
	 * should therefore be supplied whenever its survey is non-null.
	 */
	Survey targetSurvey;
	Survey backgroundSurvey;
	/**
	 * false makes getOffset place points at receiver x positions; setDomain changes it.
	 */
	boolean isReceiverDomain = false;

	JSplitPane p;

	// //////////////////////////////////////////////////////////////////////////////////////////
	// constructor
	// //////////////////////////////////////////////////////////////////////////////////////////
	public InvestigationCurves() {
		// Builds the GUI, applies the amplitude and phase mode, attaches listeners and draws once.
		// Both surveys are still null at that point, so that first redraw adds no profiles.
		initialise();
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// scaling modes properties
	// //////////////////////////////////////////////////////////////////////////////////////////

	// amplitude and phase mode
	public void setAmplitudeAndPhaseMode() {
		// set modes
		setMode(top, false);
		// In this view top holds phases on a linear scale and bottom holds amplitudes on a log
		// scale, matching what redraw puts into each grid for index 0.
		setMode(bottom, true);
		// The zero axis gives the phase plot a reference line; the log-scaled amplitude plot gets
		// neither axis.
		top.DRAW_ZERO_AXIS = true;
		top.DRAW_ONE_AXIS = false;
		bottom.DRAW_ZERO_AXIS = false;
		bottom.DRAW_ONE_AXIS = false;
	}

	// amplitude and normalise amplitude mode
	public void setAmplitudeAndNormaliseAmplitudeMode() {
		// set modes
		setMode(top, false);
		// setMode must run before the setExtents call below, because setMode resets the vertical
		// range; that later call replaces top's linear range with 0 to 10 and keeps top's current
		// horizontal extent.
		setMode(bottom, true);
		// draw axes when required
		top.DRAW_ZERO_AXIS = false;
		// top holds target amplitude divided by background amplitude in this view, so the line at
		// one marks points where the two are equal.
		top.DRAW_ONE_AXIS = true;
		bottom.DRAW_ZERO_AXIS = false;
		bottom.DRAW_ONE_AXIS = false;
		// set extent
		top.setExtents(top.topLeft.x, top.bottomRight.x, 0, 10);
	}

	// Phase and phase difference modes
	public void setPhaseAndPhaseDifferenceMode() {
		// set modes
		setMode(top, false);
		// Both grids are linear because both hold phase values: bottom the raw phases, top the
		// target minus background differences. Each gets a zero axis.
		setMode(bottom, false);
		// draw axes when required
		top.DRAW_ZERO_AXIS = true;
		top.DRAW_ONE_AXIS = false;
		bottom.DRAW_ZERO_AXIS = true;
		bottom.DRAW_ONE_AXIS = false;
	}

	// real and imaginary mode
	private void setRealAndImaginaryMode() {
		// set modes
		setMode(top, true);
		// Both real and imaginary parts use log scaling and no reference axes. This setter is
		// private and is reached only through the view listener at index 3.
		setMode(bottom, true);
		// draw axes when required
		top.DRAW_ZERO_AXIS = false;
		top.DRAW_ONE_AXIS = false;
		bottom.DRAW_ZERO_AXIS = false;
		bottom.DRAW_ONE_AXIS = false;
	}

	// set a grid to a mode
	public void setMode(Grid g, boolean isLog) {
		// set the extents
		if (isLog) {
			// The horizontal extent is always read from the top grid, even when g is bottom, so
			// both grids take top's current x range. The log branch uses these two fixed vertical
			// bounds for either grid.
			g.setExtents(top.topLeft.x, top.bottomRight.x, 0.0001, 1.0E-20);
		} else {
			// The linear branch gives fixed vertical bounds of -3.14 and 3.14 to whichever grid it
			// is applied to.
			g.setExtents(top.topLeft.x, top.bottomRight.x, -3.14, 3.14);
		}

		// set the vertical mode
		if (isLog) {
			// isLog is tested once for the extents and once for the mode, so a grid's range and
			// vertical mode always come from the same flag.
			g.setVerticalLogMode();
		} else {
			g.setVerticalLinearMode();
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// initialise gui
	// //////////////////////////////////////////////////////////////////////////////////////////

	double dividerLocation = 0.5;

	// divide in two plots
	private void initialise() {

		// GridLayout(0, 1) with a single child lets each grid fill its whole half of the split
		// pane.
		JPanel topPanel = new JPanel(new GridLayout(0, 1));
		JPanel bottomPanel = new JPanel(new GridLayout(0, 1));

		// The placement is crossed: the upper panel holds the bottom grid and the lower panel
		// holds the top grid.
		topPanel.add(bottom);
		bottomPanel.add(top);

		// setDynamicLayout is a toolkit-wide setting, so it affects every window in the
		// application, not only this panel. With false, containers are laid out again once a
		// resize ends rather than continuously while it runs.
		Toolkit.getDefaultToolkit().setDynamicLayout(false);
		p = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanel, bottomPanel);
		// A minimum height of 10 lets the divider squeeze either plot almost flat, while the equal
		// preferred sizes of 500 by 250 give both plots the same starting height.
		top.setMinimumSize(new Dimension(500, 10));
		bottom.setMinimumSize(new Dimension(500, 10));
		top.setPreferredSize(new Dimension(500, 250));
		bottom.setPreferredSize(new Dimension(500, 250));

		setLayout(new BorderLayout());
		add(p, java.awt.BorderLayout.CENTER);
		// The double overload takes a proportion of the split pane's size, not pixels, so 0.5 asks
		// for an even split.
		p.setDividerLocation(dividerLocation);
		p.setOrientation(JSplitPane.VERTICAL_SPLIT);

		// set the grid settings
		top.DRAW_GRID = false;
		top.DRAW_HORIZONTAL_AXIS = true;
		top.DRAW_VERTICAL_AXIS = true;
		top.DRAW_MOUSE_CROSSHAIR = false;
		top.DRAW_MOUSE_POSITION = true;
		// Both grids have interaction, zoom and crosshair turned off but keep the mouse position
		// readout on.
		top.INTERACTIVE_MODE_ENABLED = false;
		top.ZOOM_ENABLED = false;
		// Both grids start in log mode here. setAmplitudeAndPhaseMode, called later in initialise,
		// switches top to linear.
		top.setVerticalLogMode();

		bottom.DRAW_GRID = false;
		bottom.DRAW_HORIZONTAL_AXIS = true;
		bottom.DRAW_VERTICAL_AXIS = true;
		bottom.DRAW_MOUSE_CROSSHAIR = false;
		bottom.ZOOM_ENABLED = false;
		bottom.DRAW_MOUSE_POSITION = true;
		bottom.INTERACTIVE_MODE_ENABLED = false;
		bottom.setVerticalLogMode();

		// add plot mode panel to top
		JPanel top = new JPanel(new BorderLayout());

		// From the declaration above, top inside this method names the local control panel, not
		// the grid field, so the grid settings must stay before it. Six columns keep all the
		// checkboxes in a single row.
		JPanel components = new JPanel(new GridLayout(0, 6));
		components.add(Ex);
		components.add(Ey);
		components.add(Ez);
		components.add(Hx);
		components.add(Hy);
		components.add(Hz);

		// The combo box takes the centre and stretches over the width the checkbox row leaves
		// free.
		top.add(view, BorderLayout.CENTER);
		top.add(components, BorderLayout.WEST);
		// The control bar sits above the split pane, which fills the centre.
		add(top, BorderLayout.NORTH);

		// default initialise amplitude and phase mode
		setAmplitudeAndPhaseMode();

		// set listners
		setListeners();

		// draw it
		redraw();

	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// initialise gui
	// //////////////////////////////////////////////////////////////////////////////////////////

	// set listeners for any of the buttons
	private void setListeners() {
		// add listener to view
		view.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// v follows the viewOptions order. Each mode setter only changes scaling and axes,
				// so redraw must still run afterwards to rebuild the profile lists for the new
				// view.
				int v = view.getSelectedIndex();
				if (v == 0) {
					setAmplitudeAndPhaseMode();
				} else if (v == 1) {
					setAmplitudeAndNormaliseAmplitudeMode();
				} else if (v == 2) {
					setPhaseAndPhaseDifferenceMode();
				} else if (v == 3) {
					setRealAndImaginaryMode();
				}
				// redraw now
				redraw();
				top.blank();
				bottom.blank();
			}
		});

		// Every checkbox triggers a full redraw, so toggling one component rebuilds all profiles,
		// not just that component's.
		addCheckboxListener(Ex);
		addCheckboxListener(Ey);
		addCheckboxListener(Ez);
		addCheckboxListener(Hx);
		addCheckboxListener(Hy);
		addCheckboxListener(Hz);
	}

	// set listeners to be added to check boxes
	private void addCheckboxListener(JCheckBox c) {
		// A JCheckBox fires an ActionEvent when the user clicks it; setSelected called from code
		// does not fire one, so a programmatic change shows only at the next redraw.
		c.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				redraw();
			}
		});
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// external data
	// //////////////////////////////////////////////////////////////////////////////////////////

	// colors
	public Color ExColor = Color.blue;
	/**
	 * A component's target and background profiles share one colour; the only thing passed to
	 * Profile that separates them is the isTarget flag. The fields are read at each redraw, so a
	 * new colour shows on the next one.
	 */
	public Color EyColor = Color.green;
	public Color EzColor = Color.cyan;

	public Color HxColor = Color.red;
	public Color HyColor = Color.orange;
	public Color HzColor = Color.yellow;

	// set the target and background data together with their surveys
	public void setData(ArrayList<EMItem> targetData,
			ArrayList<EMItem> backgroundData, Survey targetSurvey,
			Survey backgroundSurvey) {
		// The lists are stored by reference, not copied, so later changes the caller makes to them
		// are seen at the next redraw.
		this.targetData = targetData;
		this.backgroundData = backgroundData;
		this.targetSurvey = targetSurvey;
		this.backgroundSurvey = backgroundSurvey;
		redraw();
	}

	// get the complex field
	public Complex getComplexValue(int component, EHVector v) {
		// 1 to 3 select the E components and 4 to 6 the H components, each in x, y, z order,
		// matching Ex to Hz in redraw. Any other number returns null, which every profile builder
		// would dereference, so callers must pass 1 to 6.
		if (component == 1) {
			return v.E.x;
		} else if (component == 2) {
			return v.E.y;
		} else if (component == 3) {
			return v.E.z;
		} else if (component == 4) {
			return v.H.x;
		} else if (component == 5) {
			return v.H.y;
		} else if (component == 6) {
			return v.H.z;
		}
		return null;

	}

	// return a profile for a given component and a given survey and color
	public Profile getProfile(int component, boolean isTarget,
			boolean isAmplitude, Color color) {
		Profile p = new Profile(isTarget, color);

		ArrayList<Double> offset = new ArrayList<Double>();
		ArrayList<Double> data = new ArrayList<Double>();

		// The survey and the item list are chosen by the same flag, so background items look up
		// their positions in the background survey's tables.
		Survey s = isTarget ? targetSurvey : backgroundSurvey;

		for (EMItem d : isTarget ? targetData : backgroundData) {
			// Points are appended in list order with no sorting, so the profile's x values follow
			// the order of the items in the data list.
			offset.add(getOffset(d, s));
			// Only the primary field of each item is plotted. An item that is not an FDDatatype
			// makes the cast throw ClassCastException.
			EHVector v = ((FDDatatype) d).field.primary;
			Complex c = getComplexValue(component, v);

			// Each item yields exactly one point, so an empty list gives an empty profile.
			data.add(isAmplitude ? c.getAmplitude() : c.getPhase());
		}

		// set the data
		p.setData(offset, data);

		return p;
	}

	/**
	 * Follows the same loop as the amplitude and phase getProfile but plots the real or imaginary
	 * part of the component. redraw uses it for the in-phase and quadrature view, with isReal
	 * false for top and true for bottom.
	 */
	public Profile getIndividualProfile(int component, boolean isTarget,
			boolean isReal, Color color) {
		Profile p = new Profile(isTarget, color);

		ArrayList<Double> offset = new ArrayList<Double>();
		ArrayList<Double> data = new ArrayList<Double>();

		Survey s = isTarget ? targetSurvey : backgroundSurvey;

		for (EMItem d : isTarget ? targetData : backgroundData) {
			offset.add(getOffset(d, s));
			EHVector v = ((FDDatatype) d).field.primary;
			Complex c = getComplexValue(component, v);

			data.add(isReal ? c.getReal() : c.getImag());
		}

		// set the data
		p.setData(offset, data);

		return p;
	}

	// return a profile for a given component and a given survey and color.
	// We will also normalise if isNorm is true, otherwise we will just
	// calculate difference.
	// We will also take amplitude when isAmplitude is true, otherwise we will
	// take phase.
	public Profile getProfile(int component, boolean isTarget,
			boolean isAmplitude, boolean isNorm, Color color) {
		Profile p = new Profile(isTarget, color);

		ArrayList<Double> offset = new ArrayList<Double>();
		ArrayList<Double> data = new ArrayList<Double>();

		// s follows isTarget, but the offsets below are always computed from target items. redraw
		// calls this only with isTarget true, so target items are looked up in the target survey.
		Survey s = isTarget ? targetSurvey : backgroundSurvey;

		// compare target and background item by item
		for (int i = 0; i < targetData.size(); i++) {
			// get the target data
			EMItem targetData = this.targetData.get(i);
			// The locals shadow the fields, which is why the lists are read through this. The loop
			// runs over the target size and reads the background item at the same index, so a
			// shorter background list throws IndexOutOfBoundsException.
			EMItem backgroundData = this.backgroundData.get(i);
			EHVector v1 = ((FDDatatype) targetData).field.primary;
			EHVector v2 = ((FDDatatype) backgroundData).field.primary;
			Complex c1 = getComplexValue(component, v1);
			Complex c2 = getComplexValue(component, v2);

			// add offset
			offset.add(getOffset(targetData, s));

			// check what we need to add
			if (isNorm) {
				if (isAmplitude) {
					// Example: target amplitude 2.0 over background 0.5 gives 4.0. A zero
					// background amplitude gives Infinity, or NaN if both are zero, because double
					// division does not throw.
					data.add(c1.getAmplitude() / c2.getAmplitude());
				} else {
					data.add(c1.getPhase() / c2.getPhase());
				}
			} else {
				if (isAmplitude) {
					// Example of the difference branch: amplitudes 2.0 and 0.5 give 1.5.
					data.add(c1.getAmplitude() - c2.getAmplitude());
				} else {
					// redraw uses this branch for its phase difference plot. Phases 0.3 and 0.1
					// give 0.2 as a plain subtraction of the two getPhase values.
					data.add(c1.getPhase() - c2.getPhase());
				}
			}
		}

		// set the data
		p.setData(offset, data);

		return p;
	}

	// return a profile for a given component and a given survey and color.
	// We will also normalise if isNorm is true, otherwise we will just
	// calculate difference.
	public Profile getIndividualProfile(int component, boolean isTarget,
			boolean isReal, boolean isNorm, Color color) {
		// Example: with isNorm true, real parts 3.0 and 1.5 give 2.0; with isNorm false they give
		// 1.5.
		Profile p = new Profile(isTarget, color);

		ArrayList<Double> offset = new ArrayList<Double>();
		ArrayList<Double> data = new ArrayList<Double>();

		Survey s = isTarget ? targetSurvey : backgroundSurvey;

		// compare target and background item by item
		for (int i = 0; i < targetData.size(); i++) {
			// get the target data
			EMItem targetData = this.targetData.get(i);
			// The same pairing rule applies here: the background list must hold at least as many
			// items as the target list, in matching order.
			EMItem backgroundData = this.backgroundData.get(i);
			EHVector v1 = ((FDDatatype) targetData).field.primary;
			EHVector v2 = ((FDDatatype) backgroundData).field.primary;
			Complex c1 = getComplexValue(component, v1);
			Complex c2 = getComplexValue(component, v2);

			// add offset
			offset.add(getOffset(targetData, s));

			// check what we need to add
			if (isNorm) {
				if (isReal) {
					// As with amplitudes, a zero background part gives Infinity or NaN rather than
					// an exception.
					data.add(c1.getReal() / c2.getReal());
				} else {
					data.add(c1.getImag() / c2.getImag());
				}
			} else {
				if (isReal) {
					data.add(c1.getReal() - c2.getReal());
				} else {
					data.add(c1.getImag() - c2.getImag());
				}
			}

		}

		// set the data
		p.setData(offset, data);

		return p;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// redraw
	// //////////////////////////////////////////////////////////////////////////////////////////
	private void redraw() {
		// first clear the plotted structures
		top.structures = new ArrayList<>();
		// New lists are made on every call, so profiles never build up across redraws, and each
		// branch below starts from empty.
		bottom.structures = new ArrayList<>();

		// For index 0, top gets phase and bottom gets amplitude for each selected component in Ex
		// to Hz order, with target before background. A side is skipped while its survey is null,
		// as before the first setData.
		if (view.getSelectedIndex() == 0) {// ==========TWO COMPONENTS - FULL
											// PROFILE =================

			// PHASE
			if ((targetSurvey != null && Ex.isSelected())) {
				// Each profile rebuilds from the full data list, so one redraw makes a pass over
				// the data for every profile it adds.
				top.structures.add(getProfile(1, true, false, ExColor));
			}
			if (backgroundSurvey != null && Ex.isSelected()) {
				top.structures.add(getProfile(1, false, false, ExColor));
			}

			// AMPLITUDE
			if (targetSurvey != null && Ex.isSelected()) {
				bottom.structures.add(getProfile(1, true, true, ExColor));
			}
			if (backgroundSurvey != null && Ex.isSelected()) {
				bottom.structures.add(getProfile(1, false, true, ExColor));
			}

			// PHASE
			if (targetSurvey != null && Ey.isSelected()) {
				top.structures.add(getProfile(2, true, false, EyColor));
			}
			if (backgroundSurvey != null && Ey.isSelected()) {
				top.structures.add(getProfile(2, false, false, EyColor));
			}

			// AMPLITUDE
			if (targetSurvey != null && Ey.isSelected()) {
				bottom.structures.add(getProfile(2, true, true, EyColor));
			}
			if (backgroundSurvey != null && Ey.isSelected()) {
				bottom.structures.add(getProfile(2, false, true, EyColor));
			}

			// PHASE
			if (targetSurvey != null && Ez.isSelected()) {
				top.structures.add(getProfile(3, true, false, EzColor));
			}
			if (backgroundSurvey != null && Ez.isSelected()) {
				top.structures.add(getProfile(3, false, false, EzColor));
			}

			// AMPLITUDE
			if (targetSurvey != null && Ez.isSelected()) {
				bottom.structures.add(getProfile(3, true, true, EzColor));
			}
			if (backgroundSurvey != null && Ez.isSelected()) {
				bottom.structures.add(getProfile(3, false, true, EzColor));
			}

			// PHASE
			if (targetSurvey != null && Hx.isSelected()) {
				top.structures.add(getProfile(4, true, false, HxColor));
			}
			if (backgroundSurvey != null && Hx.isSelected()) {
				top.structures.add(getProfile(4, false, false, HxColor));
			}

			// AMPLITUDE
			if (targetSurvey != null && Hx.isSelected()) {
				bottom.structures.add(getProfile(4, true, true, HxColor));
			}
			if (backgroundSurvey != null && Hx.isSelected()) {
				bottom.structures.add(getProfile(4, false, true, HxColor));
			}

			// PHASE
			if (targetSurvey != null && Hy.isSelected()) {
				top.structures.add(getProfile(5, true, false, HyColor));
			}
			if (backgroundSurvey != null && Hy.isSelected()) {
				top.structures.add(getProfile(5, false, false, HyColor));
			}

			// AMPLITUDE
			if (targetSurvey != null && Hy.isSelected()) {
				bottom.structures.add(getProfile(5, true, true, HyColor));
			}
			if (backgroundSurvey != null && Hy.isSelected()) {
				bottom.structures.add(getProfile(5, false, true, HyColor));
			}

			// PHASE
			if (targetSurvey != null && Hz.isSelected()) {
				top.structures.add(getProfile(6, true, false, HzColor));
			}
			if (backgroundSurvey != null && Hz.isSelected()) {
				top.structures.add(getProfile(6, false, false, HzColor));
			}

			// AMPLITUDE
			if (targetSurvey != null && Hz.isSelected()) {
				bottom.structures.add(getProfile(6, true, true, HzColor));
			}
			if (backgroundSurvey != null && Hz.isSelected()) {
				bottom.structures.add(getProfile(6, false, true, HzColor));
			}

		} else if (view.getSelectedIndex() == 1) {// ===TWO COMPONENTS
													// NORMALISED=================
			// NORMALISED
			if (targetSurvey != null && Ex.isSelected()) {
				// For index 1, the ratio needs both data sets, so it is added only when both
				// surveys are set. The bottom grid still shows the raw target and background
				// amplitudes.
				if (backgroundSurvey != null) {
					top.structures.add(getProfile(1, true, true, true, ExColor));
				}
			}

			// AMPLITUDE
			if (targetSurvey != null && Ex.isSelected()) {
				bottom.structures.add(getProfile(1, true, true, ExColor));
			}

			// BACKGROUND
			if (backgroundSurvey != null && Ex.isSelected()) {
				bottom.structures.add(getProfile(1, false, true, ExColor));
			}

			// NORMALISED
			if (targetSurvey != null && Ey.isSelected()) {
				if (backgroundSurvey != null) {
					top.structures.add(getProfile(2, true, true, true, EyColor));
				}
			}

			// AMPLITUDE
			if (targetSurvey != null && Ey.isSelected()) {
				bottom.structures.add(getProfile(2, true, true, EyColor));
			}

			// BACKGROUND
			if (backgroundSurvey != null && Ey.isSelected()) {
				bottom.structures.add(getProfile(2, false, true, EyColor));
			}

			// NORMALISED
			if (targetSurvey != null && Ez.isSelected()) {
				if (backgroundSurvey != null) {
					top.structures.add(getProfile(3, true, true, true, EzColor));
				}
			}

			// AMPLITUDE
			if (targetSurvey != null && Ez.isSelected()) {
				bottom.structures.add(getProfile(3, true, true, EzColor));
			}

			// BACKGROUND
			if (backgroundSurvey != null && Ez.isSelected()) {
				bottom.structures.add(getProfile(3, false, true, EzColor));
			}

			// NORMALISED
			if (targetSurvey != null && Hx.isSelected()) {
				if (backgroundSurvey != null) {
					top.structures.add(getProfile(4, true, true, true, HxColor));
				}
			}

			// AMPLITUDE
			if (targetSurvey != null && Hx.isSelected()) {
				bottom.structures.add(getProfile(4, true, true, HxColor));
			}

			// BACKGROUND
			if (backgroundSurvey != null && Hx.isSelected()) {
				bottom.structures.add(getProfile(4, false, true, HxColor));
			}

			// NORMALISED
			if (targetSurvey != null && Hy.isSelected()) {
				if (backgroundSurvey != null) {
					top.structures.add(getProfile(5, true, true, true, HyColor));
				}
			}

			// AMPLITUDE
			if (targetSurvey != null && Hy.isSelected()) {
				bottom.structures.add(getProfile(5, true, true, HyColor));
			}

			// BACKGROUND
			if (backgroundSurvey != null && Hy.isSelected()) {
				bottom.structures.add(getProfile(5, false, true, HyColor));
			}

			// NORMALISED
			if (targetSurvey != null && Hz.isSelected()) {
				if (backgroundSurvey != null) {
					top.structures.add(getProfile(6, true, true, true, HzColor));
				}
			}

			// AMPLITUDE
			if (targetSurvey != null && Hz.isSelected()) {
				bottom.structures.add(getProfile(6, true, true, HzColor));
			}

			// BACKGROUND
			if (backgroundSurvey != null && Hz.isSelected()) {
				bottom.structures.add(getProfile(6, false, true, HzColor));
			}

		} else if (view.getSelectedIndex() == 2) {// ====TWO COMPONENTS -
													// PHASE AND PHASE
													// DIFFERENCE
													// =================

			// PHASE DIFFERENCE
			if (targetSurvey != null && Ex.isSelected()) {
				// For index 2, top shows target phase minus background phase (isAmplitude and
				// isNorm both false) and needs both surveys. The bottom grid shows both raw
				// phases.
				if (backgroundSurvey != null) {
					top.structures.add(getProfile(1, true, false, false, ExColor));
				}
			}

			// PHASE
			if (targetSurvey != null && Ex.isSelected()) {
				bottom.structures.add(getProfile(1, true, false, ExColor));
			}

			// BACKGROUND
			if (backgroundSurvey != null && Ex.isSelected()) {
				bottom.structures.add(getProfile(1, false, false, ExColor));
			}

			// PHASE DIFFERENCE
			if (targetSurvey != null && Ey.isSelected()) {
				if (backgroundSurvey != null) {
					top.structures.add(getProfile(2, true, false, false, EyColor));
				}
			}

			// PHASE
			if (targetSurvey != null && Ey.isSelected()) {
				bottom.structures.add(getProfile(2, true, false, EyColor));
			}

			// BACKGROUND
			if (backgroundSurvey != null && Ey.isSelected()) {
				bottom.structures.add(getProfile(2, false, false, EyColor));
			}

			// PHASE DIFFERENCE
			if (targetSurvey != null && Ez.isSelected()) {
				if (backgroundSurvey != null) {
					top.structures.add(getProfile(3, true, false, false, EzColor));
				}
			}

			// PHASE
			if (targetSurvey != null && Ez.isSelected()) {
				bottom.structures.add(getProfile(3, true, false, EzColor));
			}

			// BACKGROUND
			if (backgroundSurvey != null && Ez.isSelected()) {
				bottom.structures.add(getProfile(3, false, false, EzColor));
			}

			// PHASE DIFFERENCE
			if (targetSurvey != null && Hx.isSelected()) {
				if (backgroundSurvey != null) {
					top.structures.add(getProfile(4, true, false, false, HxColor));
				}
			}

			// PHASE
			if (targetSurvey != null && Hx.isSelected()) {
				bottom.structures.add(getProfile(4, true, false, HxColor));
			}

			// BACKGROUND
			if (backgroundSurvey != null && Hx.isSelected()) {
				bottom.structures.add(getProfile(4, false, false, HxColor));
			}

			// PHASE DIFFERENCE
			if (targetSurvey != null && Hy.isSelected()) {
				if (backgroundSurvey != null) {
					top.structures.add(getProfile(5, true, false, false, HyColor));
				}
			}

			// PHASE
			if (targetSurvey != null && Hy.isSelected()) {
				bottom.structures.add(getProfile(5, true, false, HyColor));
			}

			// BACKGROUND
			if (backgroundSurvey != null && Hy.isSelected()) {
				bottom.structures.add(getProfile(5, false, false, HyColor));
			}

			// PHASE DIFFERENCE
			if (targetSurvey != null && Hz.isSelected()) {
				if (backgroundSurvey != null) {
					top.structures.add(getProfile(6, true, false, false, HzColor));
				}
			}

			// PHASE
			if (targetSurvey != null && Hz.isSelected()) {
				bottom.structures.add(getProfile(6, true, false, HzColor));
			}
			// BACKGROUND
			if (backgroundSurvey != null && Hz.isSelected()) {
				bottom.structures.add(getProfile(6, false, false, HzColor));
			}

		} else if (view.getSelectedIndex() == 3) {// ====Inphase and
													// Quadrature===========
			// IMAGINARY
			if (targetSurvey != null && Ex.isSelected()) {
				// For index 3, top takes imaginary parts and bottom takes real parts, both via
				// getIndividualProfile with the same target-then-background order.
				top.structures.add(getIndividualProfile(1, true, false, ExColor));
			}
			if (backgroundSurvey != null && Ex.isSelected()) {
				top.structures.add(getIndividualProfile(1, false, false, ExColor));
			}

			// REAL
			if (targetSurvey != null && Ex.isSelected()) {
				bottom.structures.add(getIndividualProfile(1, true, true, ExColor));
			}
			if (backgroundSurvey != null && Ex.isSelected()) {
				bottom.structures.add(getIndividualProfile(1, false, true, ExColor));
			}

			// IMAGINARY
			if (targetSurvey != null && Ey.isSelected()) {
				top.structures.add(getIndividualProfile(2, true, false, EyColor));
			}
			if (backgroundSurvey != null && Ey.isSelected()) {
				top.structures.add(getIndividualProfile(2, false, false, EyColor));
			}

			// REAL
			if (targetSurvey != null && Ey.isSelected()) {
				bottom.structures.add(getIndividualProfile(2, true, true, EyColor));
			}
			if (backgroundSurvey != null && Ey.isSelected()) {
				bottom.structures.add(getIndividualProfile(2, false, true, EyColor));
			}

			// IMAGINARY
			if (targetSurvey != null && Ez.isSelected()) {
				top.structures.add(getIndividualProfile(3, true, false, EzColor));
			}
			if (backgroundSurvey != null && Ez.isSelected()) {
				top.structures.add(getIndividualProfile(3, false, false, EzColor));
			}

			// REAL
			if (targetSurvey != null && Ez.isSelected()) {
				bottom.structures.add(getIndividualProfile(3, true, true, EzColor));
			}
			if (backgroundSurvey != null && Ez.isSelected()) {
				bottom.structures.add(getIndividualProfile(3, false, true, EzColor));
			}

			// IMAGINARY
			if (targetSurvey != null && Hx.isSelected()) {
				top.structures.add(getIndividualProfile(4, true, false, HxColor));
			}
			if (backgroundSurvey != null && Hx.isSelected()) {
				top.structures.add(getIndividualProfile(4, false, false, HxColor));
			}

			// REAL
			if (targetSurvey != null && Hx.isSelected()) {
				bottom.structures.add(getIndividualProfile(4, true, true, HxColor));
			}
			if (backgroundSurvey != null && Hx.isSelected()) {
				bottom.structures.add(getIndividualProfile(4, false, true, HxColor));
			}

			// IMAGINARY
			if (targetSurvey != null && Hy.isSelected()) {
				top.structures.add(getIndividualProfile(5, true, false, HyColor));
			}
			if (backgroundSurvey != null && Hy.isSelected()) {
				top.structures.add(getIndividualProfile(5, false, false, HyColor));
			}

			// REAL
			if (targetSurvey != null && Hy.isSelected()) {
				bottom.structures.add(getIndividualProfile(5, true, true, HyColor));
			}
			if (backgroundSurvey != null && Hy.isSelected()) {
				bottom.structures.add(getIndividualProfile(5, false, true, HyColor));
			}

			// IMAGINARY
			if (targetSurvey != null && Hz.isSelected()) {
				top.structures.add(getIndividualProfile(6, true, false, HzColor));
			}
			if (backgroundSurvey != null && Hz.isSelected()) {
				top.structures.add(getIndividualProfile(6, false, false, HzColor));
			}

			// REAL
			if (targetSurvey != null && Hz.isSelected()) {
				bottom.structures.add(getIndividualProfile(6, true, true, HzColor));
			}
			if (backgroundSurvey != null && Hz.isSelected()) {
				bottom.structures.add(getIndividualProfile(6, false, true, HzColor));
			}

		}

		// redraw
		top.redraw();
		// Both grids repaint their new lists, even lists left empty because no component is
		// selected or no survey is set.
		bottom.redraw();
	}

	// get the offset from transmitter x in the receiver domain, otherwise receiver x
	private double getOffset(EMItem d, Survey survey) {
		// Only the x coordinate is used, so the y and z positions of transmitters and receivers do
		// not affect the plot. The table entries must be ElectricBipoleTransmitter or
		// GenericReceiver for the casts to succeed.
		if (isReceiverDomain) {
			// The transmitter is found by the item's transID in the given survey's transmitter
			// table.
			return ((ElectricBipoleTransmitter) survey.transmitterTable
					.getItem(((FDDatatype) d).transID)).getPosition().getX();
		} else {
			// The receiver is found by the item's recID in the given survey's receiver table.
			return ((GenericReceiver) survey.receiverTable
					.getItem(((FDDatatype) d).recID)).getPosition().getX();
		}
	}

	public void setDomain(boolean isReceiverDomain) {
		// No redraw happens here. The new offsets appear at the next setData, view change or
		// checkbox click.
		this.isReceiverDomain = isReceiverDomain;
	}
}
