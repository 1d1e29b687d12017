/*
 * Drives the Investigation window and its parts through their fields and listeners without showing
 * them. Computations are awaited by polling, mouse actions are sent straight to a component's
 * listeners, and earth models are changed through their layer combos and by dragging boundaries.
 * Each test builds its own objects, and the export test writes under ./Export.
 */
package Investigation;

import static Helpers.Gui.await;
import static Helpers.Gui.components;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Data.DataLoaderTest;

import DataStructures.Complex;

import Earth.EarthModel;
import Earth.Layer;

import Grid.Grid;
import Grid.Point2D;

import Receiver.GenericReceiver;

import Structures.Image;
import Structures.Transmitter;

import Survey.Survey;

import Transmitter.ElectricBipoleTransmitter;

import Table.EMItem;

import Waveform.FrequencyAmplitudePair;

import FrequencyDomain.FDDatatype;

import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class InvestigationTest {

	/** Waits until a computation has finished whose target survey passes the test, and no other has started after it */
	private static Survey computed(final Investigation inv, final Predicate<Survey> test) throws Exception {
		// The condition needs a data item for every receiver and transmitter pair, both
		// computation threads stopped, and at least one structure drawn in the top profile.
		Survey s;
		do {
			await("a computation", () -> {
				Survey t = inv.targetSurvey;
				return t != null && test.test(t) && t.dataTable.getNumberOfItems() == t.receiverTable.getNumberOfItems()
						* t.transmitterTable.getNumberOfItems() && !inv.executionTargetThread.isAlive()
						&& !inv.executionBackgroundThread.isAlive() && inv.viewer.profiles.top.structures.size() > 0;
			});
			// The survey is read again after a second's pause. If targetSurvey was replaced or the
			// target thread restarted meanwhile, the wait starts over, so a computation triggered
			// just after the first one is not missed.
			s = inv.targetSurvey;
			Thread.sleep(1000);
		} while (s != inv.targetSurvey || inv.executionTargetThread.isAlive());
		return s;
	}

	private static double frequency(Survey s) {
		// This is the frequency of the first waveform item.
		return ((FrequencyAmplitudePair) s.waveformTable.getAllItems().get(0)).getFrequency();
	}

	private static Complex exAt(Survey s, double offset) {
		for (EMItem i : s.dataTable.getAllItems()) {
			FDDatatype d = (FDDatatype) i;
			// Matches the x offset exactly and returns the first item found, so with several
			// transmitters or frequencies it is only one of them.
			if (((GenericReceiver) s.receiverTable.getItem(d.recID)).getPosition().getX() == offset) return d.field.primary.E.x;
		}
		throw new AssertionError("no receiver at " + offset);
	}

	@Test
	public void profilesAreRecomputedWhenTheFrequencyChanges() throws Exception {
		Investigation inv = new Investigation();
		// The default investigation computes at 0.1 Hz with 101 receivers, for both the target and
		// the background survey.
		Survey first = computed(inv, s -> frequency(s) == 0.1);
		assertEquals(101, first.receiverTable.getNumberOfItems());
		assertTrue(inv.backgroundSurvey.dataTable.getNumberOfItems() == 101);
		double before = exAt(first, 1000).getAmplitude();

		inv.properties.surveyParameters.frequencyText.setText("1");
		// Fires the field's action listeners as pressing Enter would, which starts the
		// recomputation at 1 Hz.
		inv.properties.surveyParameters.frequencyText.postActionEvent();
		Survey second = computed(inv, s -> frequency(s) == 1);
		// At 1 Hz the field 1000 m from the transmitter is expected to be weaker than at 0.1 Hz.
		assertTrue(exAt(second, 1000).getAmplitude() < before);
		assertEquals(4, inv.viewer.profiles.top.structures.size() + inv.viewer.profiles.bottom.structures.size());
	}

	@Test
	public void earthModelsChangeLayerCountAndCopyTargetToBackground() {
		InvestigationEarthModels models = new InvestigationEarthModels();
		models.target.hasValuesChanged();
		// Index 2 selects three layers, as the size check shows.
		models.target.numberOfLayersCombo.setSelectedIndex(2);
		assertEquals(3, models.target.getEarthModel().getLayering().size());
		assertTrue(models.target.hasValuesChanged());

		// copyTarget gives the background the same layering, and the loop compares resistivities
		// layer by layer.
		models.copyTarget.doClick();
		assertEquals(3, models.background.getEarthModel().getLayering().size());
		for (int i = 0; i < 3; i++) {
			assertEquals(((Layer) models.target.getEarthModel().getLayering().get(i)).getResistivity(),
					((Layer) models.background.getEarthModel().getLayering().get(i)).getResistivity(), 0);
		}
	}

	@Test
	public void gridShowsTheFieldAndTheDraggedTransmitterMovesTheSliders() throws Exception {
		Investigation inv = new Investigation();
		computed(inv, s -> true);
		// After switching to tab 1 of the viewer, refresh starts a computation that is awaited
		// until it has 21 by 21 receivers, 441 in all.
		inv.viewer.setSelectedIndex(1);
		inv.refresh.doClick();
		computed(inv, s -> s.receiverTable.getNumberOfItems() == 21 * 21);
		final Grid grid = inv.viewer.grid.graphicsGrid;
		// A y of -1 means the grid's transmitter has not been placed yet.
		await("the grid image", () -> grid.structures.stream().anyMatch(s -> s instanceof Image) && inv.viewer.grid.t.y != -1);

		Transmitter t = inv.viewer.grid.t;
		Point from = grid.convertCoordinateToPosition(new Point2D(t.x, t.z));
		// The drop point is 100 pixels right of and 20 pixels below the transmitter's dot.
		Point to = new Point(from.x + 100, from.y + 20);
		Point2D target = grid.convertPositionToCoordinate(to);
		drag(grid, from, to);

		final SurveyParameters p = inv.properties.surveyParameters;
		// The offset slider holds whole units, so it shows target.x truncated toward zero.
		await("the offset slider", () -> Math.abs(p.getOffsetValue() - target.x) < 1e-6);
		assertEquals((int) target.x, p.transmitterOffsetSlider.getValue());
		double waterDepth = ((Layer) inv.properties.earthModels.target.getEarthModel().getLayering().get(0)).getThickness();
		// The height is measured up from the seafloor: with 1000 m of water and the transmitter at
		// z = -950, it would be 50.
		assertEquals(target.y + waterDepth, p.getHeightValue(), 1e-6);
		// Waits for the recomputation at the transmitter's new offset.
		computed(inv, s -> Math.abs(((ElectricBipoleTransmitter) s.transmitterTable.getAllItems().get(0)).getPosition().getX() - target.x) < 1e-6);

		// the imaginary part of the Poynting vector E x H*, along x
		final InvestigationGrid g = inv.viewer.grid;
		// The combo changes run on the event dispatch thread and finish before the image values
		// are read.
		SwingUtilities.invokeAndWait(() -> {
			g.field.setSelectedIndex(2);
			g.component.setSelectedIndex(3);
			g.direction.setSelectedIndex(1);
		});
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		for (Complex[][] column : g.targetImage) {
			for (Complex[] v : column) {
				// Taking v[0..2] as E and v[3..5] as H, this is Im(Ey Hz*) - Im(Ez Hy*), using
				// Im(a b*) = a.im b.re - a.re b.im.
				double sx = v[1].getImag() * v[5].getReal() - v[1].getReal() * v[5].getImag() - v[2].getImag() * v[4].getReal() + v[2].getReal() * v[4].getImag();
				min = Math.min(min, sx);
				max = Math.max(max, sx);
			}
		}
		// The colour scheme's range must match these extremes within 0.1 per cent.
		assertEquals(min, g.colourScheme.getMin(), Math.abs(min) * 1e-3);
		assertEquals(max, g.colourScheme.getMax(), Math.abs(max) * 1e-3);
	}

	@Test
	public void aTimeSeriesChosenBeforeAnyDataWaitsForIt() throws Exception {
		InvestigationGrid grid = new InvestigationGrid();
		// Index 4 starts a time-series thread; with no data yet, it must still be running half a
		// second later rather than having ended.
		grid.component.setSelectedIndex(4);
		Thread.sleep(500);
		assertTrue(grid.timeSeriesThread.isAlive());
	}

	private static MouseEvent mouse(Grid grid, int id, Point p) {
		return mouse(grid, id, p, MouseEvent.BUTTON1);
	}

	private static MouseEvent mouse(Grid grid, int id, Point p, int button) {
		// Builds an event with click count 1, no modifiers and no popup trigger.
		return new MouseEvent(grid, id, System.currentTimeMillis(), 0, p.x, p.y, 1, false, button);
	}

	/** Presses and releases a button of the mouse, at one point or two */
	private static void click(Grid grid, Point from, Point to, int button) {
		// The listeners are called directly, so the events run synchronously on the test thread
		// without the event queue.
		for (MouseListener l : grid.getMouseListeners()) l.mousePressed(mouse(grid, MouseEvent.MOUSE_PRESSED, from, button));
		for (MouseListener l : grid.getMouseListeners()) l.mouseReleased(mouse(grid, MouseEvent.MOUSE_RELEASED, to, button));
	}

	@Test
	public void aLeftDragZoomsARightClickDoesNotAndAnEmptyGridCanBeResized() {
		Grid grid = new Grid();
		Point2D topLeft = grid.topLeft, bottomRight = grid.bottomRight;
		click(grid, new Point(50, 50), new Point(50, 50), MouseEvent.BUTTON1);
		click(grid, new Point(300, 200), new Point(300, 200), MouseEvent.BUTTON3);
		// Compared by identity: a click without motion, and a right click, must leave both corner
		// objects untouched.
		assertTrue(grid.topLeft == topLeft && grid.bottomRight == bottomRight);
		double left = grid.convertPositionToCoordinate(new Point(50, 50)).x;
		click(grid, new Point(50, 50), new Point(300, 200), MouseEvent.BUTTON1);
		// After a left drag, the new top-left is the coordinate that was under the press point.
		assertEquals(left, grid.topLeft.x, 1e-6);

		grid.setSize(0, 0);
		// The test passes if resizing to zero pixels throws nothing.
		for (ComponentListener l : grid.getComponentListeners()) l.componentResized(new ComponentEvent(grid, ComponentEvent.COMPONENT_RESIZED));
	}

	/** Moves the mouse onto a point of the grid, presses it there, drags it to another and releases it */
	private static void drag(Grid grid, Point from, Point to) {
		// The move comes first, so the grid sees the mouse over the point before the press, as in
		// a real drag.
		for (MouseMotionListener l : grid.getMouseMotionListeners()) l.mouseMoved(mouse(grid, MouseEvent.MOUSE_MOVED, from));
		for (MouseListener l : grid.getMouseListeners()) l.mousePressed(mouse(grid, MouseEvent.MOUSE_PRESSED, from));
		for (MouseMotionListener l : grid.getMouseMotionListeners()) l.mouseDragged(mouse(grid, MouseEvent.MOUSE_DRAGGED, to));
		for (MouseListener l : grid.getMouseListeners()) l.mouseReleased(mouse(grid, MouseEvent.MOUSE_RELEASED, to));
	}

	private static double thickness(EarthModel m, int layer) {
		return ((Layer) m.getLayering().get(layer)).getThickness();
	}

	@Test
	public void aDraggedLayerBoundaryFollowsTheMouseAndStopsAboveTheNextBoundary() {
		GraphicsEarthModeller target = new InvestigationEarthModels().target;
		target.numberOfLayersCombo.setSelectedIndex(2); // 1000 m of water, a 50 m layer, the halfspace
		target.setSize(500, 1000);
		target.redraw();
		Point seafloor = target.convertCoordinateToPosition(new Point2D(500, -1000));
		// The mouse moves three pixels down, so dropped is a boundary coordinate just below -1000.
		Point down = new Point(seafloor.x, seafloor.y + 3);
		double dropped = target.convertPositionToCoordinate(down).y;
		drag(target, seafloor, down);
		// The seafloor follows the mouse while the base of layer 2 stays at -1050: a dropped value
		// of -1006 would give thicknesses 1006 and 44.
		assertEquals(-dropped, thickness(target.getEarthModel(), 0), 1e-6);
		assertEquals(1050 + dropped, thickness(target.getEarthModel(), 1), 1e-6);

		// -1300 lies past the base of layer 2, so the boundary stops the modeller's tolerance
		// above it.
		drag(target, down, target.convertCoordinateToPosition(new Point2D(500, -1300)));
		double tolerance = target.structure.getTolerance();
		assertTrue(tolerance < 50);
		assertEquals(1050 - tolerance, thickness(target.getEarthModel(), 0), 1e-6);
		assertEquals(tolerance, thickness(target.getEarthModel(), 1), 1e-6);

		// the sea surface is no boundary to drag
		drag(target, target.convertCoordinateToPosition(new Point2D(500, 0)), target.convertCoordinateToPosition(new Point2D(500, -500)));
		assertEquals(1050 - tolerance, thickness(target.getEarthModel(), 0), 1e-6);
	}

	@Test
	public void aLinkedBackgroundOceanFollowsTheTargetAfterItsLayersChange() {
		InvestigationEarthModels models = new InvestigationEarthModels();
		models.linkOceanModels.doClick();
		GraphicsEarthModeller target = models.target;
		target.numberOfLayersCombo.setSelectedIndex(2);
		target.setSize(500, 1000);
		target.redraw();
		Point seafloor = target.convertCoordinateToPosition(new Point2D(500, -1000));
		drag(target, seafloor, new Point(seafloor.x, seafloor.y + 3));
		// Because the models were linked before the layer change, the background ocean must follow
		// the dragged seafloor.
		assertTrue(thickness(target.getEarthModel(), 0) > 1000);
		assertEquals(thickness(target.getEarthModel(), 0), thickness(models.background.getEarthModel(), 0), 1e-6);
	}

	@Test
	public void eachPropertyOfAnEarthModelIsNamedAfterItsLayerAndHoldsItsValue() {
		GraphicsEarthModeller target = new InvestigationEarthModels().target;
		target.numberOfLayersCombo.setSelectedIndex(2);
		EarthModel m = target.getEarthModel();
		ArrayList<String> names = new ArrayList<String>();
		for (int id : m.getEMpropertyList()) {
			String name = m.getPropertyName(id);
			names.add(name);
			// There are four ids per layer, so id / 4 is the layer; names ending in Depth or
			// Thickness are checked against the thickness.
			Layer l = (Layer) m.getLayering().get(id / 4);
			double value = name.endsWith("Resistivity") ? l.getResistivity() : name.endsWith("Anisotropy") ? l.getAnisotropy() : l.getThickness();
			assertEquals(name, value, m.getPropertyValue(id), 0);
		}
		// the halfspace has no thickness
		assertEquals(Arrays.asList("Ocean Resistivity", "Ocean Anisotropy", "Ocean Depth", "Layer 2 Resistivity", "Layer 2 Anisotropy",
				"Layer 2 Thickness", "Layer 3 Resistivity", "Layer 3 Anisotropy"), names);
	}

	@Test
	public void eachDepthHasTheConductivityOfTheLayerHoldingIt() {
		GraphicsEarthModeller target = new InvestigationEarthModels().target;
		target.numberOfLayersCombo.setSelectedIndex(2);
		EarthModel m = target.getEarthModel();
		// -500 is in the ocean of resistivity 0.3, -1025 in the 50 m layer between -1000 and
		// -1050, and -3000 in the halfspace.
		assertEquals(1 / 0.3, m.getConductivity(0, -500), 1e-9);
		assertEquals(1 / ((Layer) m.getLayering().get(1)).getResistivity(), m.getConductivity(0, -1025), 1e-9);
		assertEquals(1 / 2.5, m.getConductivity(0, -3000), 1e-9);
	}

	@Test
	public void analyticalModeComparesTheTargetModelWithTheLoadedData() throws Exception {
		Investigation inv = new Investigation();
		computed(inv, s -> true);
		SurveyParameters p = inv.properties.surveyParameters;
		// Switches the survey parameters to tab 1, where the data file is loaded.
		p.setSelectedIndex(1);
		p.loadPath.setText(DataLoaderTest.writeDataFile().getPath());
		p.loadButton.doClick();
		JList receivers = components(p.receiverDomain, JList.class).get(0);
		assertEquals(2, receivers.getModel().getSize());

		// Choosing the second receiver, at 2000 m, limits the computation to it and the file's 25
		// transmitter positions.
		receivers.setSelectedIndex(1);
		Survey s = computed(inv, t -> t.transmitterTable.getNumberOfItems() == 25);
		assertEquals(25, s.dataTable.getNumberOfItems());
		assertEquals(25, inv.backgroundSurvey.dataTable.getNumberOfItems());
		assertEquals(2000, ((GenericReceiver) s.receiverTable.getAllItems().get(0)).getPosition().getX(), 0);
	}

	@Test
	public void exportButtonWritesTheDataAndAPicture() throws Exception {
		Investigation inv = new Investigation();
		computed(inv, t -> true);
		// the target's ocean (1000 m) differs from the background's
		SwingUtilities.invokeAndWait(() -> inv.properties.earthModels.target.numberOfLayersCombo.setSelectedIndex(2));
		// Waits for the recomputation whose target ocean is 1000 m.
		Survey s = computed(inv, t -> thickness((EarthModel) t.earthTable.getAllItems().get(0), 0) == 1000);
		InvestigationParameterTest export = inv.properties.parameterOutput;
		export.singleASCII.setSelected(true);
		export.jpeg.setSelected(true);
		export.export.doClick();

		List<String> lines = Files.readAllLines(new File("./Export/ExportFile.txt").toPath());
		// The file holds twice the target survey's item count, and the rows marked Background are
		// read below.
		assertEquals(2 * s.dataTable.getNumberOfItems(), lines.size());
		Survey b = inv.backgroundSurvey;
		String[] row = lines.stream().filter(l -> l.contains("\tBackground\t")).findFirst().get().split("\t");
		// Column 1 holds the background ocean thickness, column 4 the transmitter z and column 8
		// the receiver z, the same places as in the file DataLoaderTest writes.
		assertEquals(thickness((EarthModel) b.earthTable.getAllItems().get(0), 0), Double.valueOf(row[1]), 0);
		assertTrue(Double.valueOf(row[1]) != 1000);
		assertEquals(((ElectricBipoleTransmitter) b.transmitterTable.getAllItems().get(0)).getPosition().getZ(), Double.valueOf(row[4]), 0);
		assertEquals(((GenericReceiver) b.receiverTable.getAllItems().get(0)).getPosition().getZ(), Double.valueOf(row[8]), 0);
		assertTrue(new File("./Export/ExportFile_1.jpeg").length() > 0);
	}
}
