/*
 * Drives the running program through its Swing components. start launches the program's main once
 * for the whole class and keeps its first frame in main. Each test fills text fields, presses
 * buttons by their labels through the Gui helpers, and then checks tables, labels, skins or the
 * structures being drawn. Every test in the class shares that one frame and its panels. Most
 * actions run on the event thread through invokeAndWait or the helpers. The execution test also
 * polls with await until background computations settle.
 */
package Main;

import static Helpers.Gui.await;
import static Helpers.Gui.click;
import static Helpers.Gui.components;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Earth.LayerListPanel;

import Survey.Survey;

import Table.EMItem;

import FrequencyDomain.FDDatatype;

import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.pushingpixels.substance.api.SubstanceLookAndFeel;

/** The program as Main starts it, and its Forward tabs */
public class MEMMainTest {
	/**
	 * The frame opened by Main.main. It is set once in start and read by every test.
	 */
	static MEMMain main;

	@BeforeClass
	public static void start() throws Exception {
		Main.main(new String[0]);
		// Takes the first frame AWT lists and casts it. This assumes the program's window is the
		// first frame opened in this JVM; the cast fails otherwise.
		main = (MEMMain) java.awt.Frame.getFrames()[0];
		// An empty task passed to invokeAndWait returns only after every event already queued has
		// run. This lets the window's set-up finish before any test reads it.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
	}

	/**
	 * Reads the current skin's name on the event thread. The name comes out through a one-element
	 * array because the anonymous Runnable can only capture final locals.
	 */
	private static String skin() throws Exception {
		final String[] name = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { name[0] = SubstanceLookAndFeel.getCurrentSkin().getDisplayName(); } });
		return name[0];
	}

	/**
	 * Clicks the first item whose text equals item exactly. The click runs on the event thread and
	 * waits for the item's listeners to finish. A missing label fails the test instead of passing
	 * silently.
	 */
	private static void choose(JMenu menu, final String item) throws Exception {
		for (int i = 0; i < menu.getItemCount(); i++) {
			if (menu.getItem(i).getText().equals(item)) {
				final JMenuItem m = menu.getItem(i);
				SwingUtilities.invokeAndWait(new Runnable() { public void run() { m.doClick(); } });
				return;
			}
		}
		throw new AssertionError("no menu item " + item);
	}

	/**
	 * Row count of the first JTable in c, in the order the Gui helper lists components. It throws
	 * if c holds no table.
	 */
	private static int rows(java.awt.Container c) {
		return components(c, JTable.class).get(0).getRowCount();
	}

	@Test
	public void startsWithTheInvertedSkinAndTheSkinMenusChangeIt() throws Exception {
		assertTrue(main.isVisible());
		// The content pane's first component is taken to be the tabbed pane of modes.
		JTabbedPane modes = (JTabbedPane) main.getContentPane().getComponent(0);
		assertEquals("Investigation Mode", modes.getTitleAt(0));
		assertEquals("Forward", modes.getTitleAt(1));
		assertEquals("Inverted current", skin());

		assertEquals("Skins", main.getJMenuBar().getMenu(0).getText());
		// Menu 0 lists every skin by display name. Menu 1 holds the transforms, and each one sets
		// a skin named after the transform. That is why the name reads "Negated" right after
		// "Business".
		choose(main.getJMenuBar().getMenu(0), "Business");
		assertEquals("Business", skin());
		choose(main.getJMenuBar().getMenu(1), "Negated");
		assertEquals("Negated", skin());
	}

	@Test
	public void receiversAreListedAndDrawn() throws Exception {
		// The range "0:1000:2000" gives three x values, end included, and "0,500" gives two y
		// values. Their 3 × 2 combinations give the six rows and six table items checked below.
		main.receiverPanel.xPosition.setText("0:1000:2000");
		main.receiverPanel.yPosition.setText("0,500");
		click(main.receiverPanel, "Add Receivers");
		assertEquals(6, rows(main.receiverPanel));
		assertEquals(6, main.receiverPanel.getReceiverTable().getNumberOfItems());
		assertTrue(main.surveyGraphics.structures.contains(main.surveyArray));
		click(main.receiverPanel, "Plane View (X-Y)");
		assertEquals(2, main.surveyArray.view);
		assertEquals(-400, main.surveyGraphics.topLeft.x, 0);
	}

	@Test
	public void transmittersPairEveryPositionWithEveryOrientation() throws Exception {
		// Two x positions and two inclinations give 2 × 2 = 4 transmitters, one per position and
		// orientation pair.
		main.transmitterPanel.xPosition.setText("0,1000");
		main.transmitterPanel.inclination.setText("0,90");
		click(main.transmitterPanel, "Add Transmitters");
		assertEquals(4, rows(main.transmitterPanel));
		assertEquals(4, main.transmitterPanel.getTransmitterTable().getNumberOfItems());
	}

	@Test
	public void frequenciesAreListedWithTheirSkinDepths() throws Exception {
		main.waveformPanel.frequencies.setText("0.25,1");
		click(main.waveformPanel, "Add Frequencies");
		// Column 2 of the first table holds each frequency's skin depth as text with two decimals.
		JTable table = components(main.waveformPanel, JTable.class).get(0);
		assertEquals(2, table.getRowCount());
		assertEquals("1232.06", table.getValueAt(0, 2));
		assertEquals("2", main.waveformPanel.nFrequencies.getText());
	}

	/** Replaces the target layers: resistivity expressions of a seawater layer, a layer and a halfspace */
	private static void setTargetLayers(String... resistivities) throws Exception {
		// Clears the target layers, then adds one layer per argument, in argument order. For each
		// layer it types the expression into the first text field of the left panel. Expressions
		// use the range and list syntax of Text.getDoubleArray, so "1,10,100" is one layer with
		// three resistivities.
		LayerListPanel layers = main.earthModelPanel.layerTargetPanel;
		click(layers, "Remove all Layers");
		for (String resistivity : resistivities) {
			components(layers.left, JTextField.class).get(0).setText(resistivity);
			click(layers, "Add Layer");
		}
	}

	@Test
	public void earthModelParametersExpandIntoEarthModels() throws Exception {
		// The middle layer's three values and the single values of the other two layers give 1 × 3
		// × 1 = 3 earth models. The canvas still draws three layers.
		setTargetLayers("0.3", "1,10,100", "2");
		assertEquals(3, main.earthModelPanel.layerTargetPanel.getEarthModels().size());
		assertEquals(3, main.earthModelPanel.getEarthTable().getNumberOfItems());
		boolean shown = false;
		for (JLabel l : components(main.earthModelPanel.layerTargetPanel.right, JLabel.class)) {
			shown |= l.getText().contains("Number of Earth Models = <B>3</B>");
		}
		assertTrue(shown);
		assertEquals(3, main.earthModelCanvas.structure.layering.size());
	}

	@Test
	public void executeRunsDipole1DForTheSurvey() throws Exception {
		main.receiverPanel.xPosition.setText("1000,2000,3000");
		main.receiverPanel.yPosition.setText("0");
		click(main.receiverPanel, "Add Receivers");
		main.transmitterPanel.xPosition.setText("0");
		main.transmitterPanel.inclination.setText("0");
		click(main.transmitterPanel, "Add Transmitters");
		main.waveformPanel.frequencies.setText("0.25,1");
		click(main.waveformPanel, "Add Frequencies");
		setTargetLayers("0.3", "1,10", "2");

		// The survey has to be updated before its statistics are read. Labels in the left panel
		// come as caption and value, so each value is the entry right after its caption.
		click(main.executionPanel, "Update Survey");
		ArrayList<String> statistics = new ArrayList<String>();
		for (JLabel l : components(main.executionPanel.left, JLabel.class)) statistics.add(l.getText().trim());
		assertEquals("3", statistics.get(statistics.indexOf("Number of Receivers") + 1));
		// The middle layer "1,10" gives two target earth models.
		assertEquals("2", statistics.get(statistics.indexOf("Number of Target Earth Models") + 1));

		// Investigation Mode runs Dipole1D in the same execution directories: let its computations end
		Survey background;
		// Waits until the background survey's data table holds 101 items. It then sleeps one
		// second and repeats if a new survey replaced it meanwhile. The loop ends only when the
		// same survey is seen before and after the pause.
		do {
			await("Investigation Mode", () -> main.investigationPanel.backgroundSurvey != null
					&& main.investigationPanel.backgroundSurvey.dataTable.getNumberOfItems() == 101);
			background = main.investigationPanel.backgroundSurvey;
			Thread.sleep(1000);
		} while (background != main.investigationPanel.backgroundSurvey);
		// a second EXECUTE starts a table of its own
		for (int run = 0; run < 2; run++) {
			click(main.executionPanel, "EXECUTE");
			// no second EXECUTE while this one runs
			assertTrue(!main.executionPanel.execute.isEnabled());
			// A run counts as ended only when the button is enabled again, progress reads 100, and
			// no core thread is still active.
			await("the execution", () -> main.executionPanel.execute.isEnabled() && main.executionPanel.executingStatus.getValue() == 100
					&& main.executionPanel.coreThreads.stream().noneMatch(t -> t.isActive()));
		}
		// every receiver, transmitter, frequency and earth model once: the two models' runs fill one table
		Survey s = main.executionPanel.survey;
		HashSet<String> combinations = new HashSet<String>();
		for (EMItem i : s.dataTable.getAllItems()) {
			FDDatatype d = (FDDatatype) i;
			// The four identifiers are joined with spaces, so a single set lookup tests one whole
			// combination.
			combinations.add(d.recID + " " + d.transID + " " + d.freqAmpID + " " + d.earthID);
		}
		assertEquals(12, s.dataTable.getNumberOfItems());
		for (int r : s.receiverTable.getAllIdentifiers())
			for (int f : s.waveformTable.getAllIdentifiers())
				for (int e : s.earthTable.getAllIdentifiers())
					assertTrue(combinations.contains(r + " " + s.transmitterTable.getAllIdentifiers().get(0) + " " + f + " " + e));
	}
}
