/*
 * Runs the Dipole1D computation end to end on a small survey, then checks the data table it fills
 * and the RUNFILE it writes in the execution directory. The survey has two receivers, one
 * transmitter, two frequencies and one three-layer earth model, so one item per receiver,
 * transmitter and frequency gives four.
 */
package Algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DataStructures.Orientation2D;
import DataStructures.Point3D;

import Earth.EarthModel;
import Earth.Layer;

import Receiver.GenericReceiver;

import Survey.SurveyConfiguration;
import Survey.Survey;

import Table.EMItem;

import Transmitter.ElectricBipoleTransmitter;

import Waveform.FrequencyAmplitudePair;

import FrequencyDomain.FDDatatable;
import FrequencyDomain.FDDatatype;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class Dipole1DTest {

	@Test
	public void runsDipole1DAndImportsOneItemPerReceiverTransmitterAndFrequency() throws Exception {
		Survey s = new Survey();
		int near = s.receiverTable.addItem(new GenericReceiver(new Point3D(1000, 0, -999)));
		int far = s.receiverTable.addItem(new GenericReceiver(new Point3D(3000, 0, -999)));
		// The column-count check below relies on this NaN declination.
		s.transmitterTable.addItem(new ElectricBipoleTransmitter(new Point3D(0, 0, -950), new Orientation2D(0, Double.NaN), 1));
		s.waveformTable.addItem(new FrequencyAmplitudePair(0.25, 1.0));
		s.waveformTable.addItem(new FrequencyAmplitudePair(1.0, 1.0));
		EarthModel m = new EarthModel();
		m.addLayer(new Layer(0.3, 1000, 100, Color.blue), false);
		m.addLayer(new Layer(100, 100, 100, Color.red), false);
		m.addLayer(new Layer(1.0, 100.0, Color.red), true);
		s.earthTable.addItem(m);

		Dipole1D a = new Dipole1D();
		File directory = new File("./Execution/Dipole1DTest/");
		directory.mkdirs();
		a.setExecutionDirectory(directory);
		a.setFDDatatable(new FDDatatable());
		a.setSurvey(s);
		a.setConfiguration((SurveyConfiguration) s.getMainConfigurations().get(0));
		// Joined so the data table is complete before the assertions read it.
		Thread t = a.getExecutionThread();
		t.start();
		t.join();

		assertEquals(4, s.dataTable.getNumberOfItems());
		// a transmitter with no declination has the five columns of the header
		List<String> runfile = Files.readAllLines(new File(directory, "RUNFILE").toPath());
		// Takes the line after the header and splits it on whitespace.
		assertEquals(5, runfile.get(runfile.indexOf("#         X       Y        Z   AZIMUTH     DIP ") + 1).trim().split("\\s+").length);
		for (EMItem i : s.dataTable.getAllItems()) {
			FDDatatype d = (FDDatatype) i;
			assertTrue(d.field.primary.E.x.getAmplitude() > 0);
			assertTrue(d.field.primary.H.y.getAmplitude() > 0);
			// The near receiver, at 1000 m rather than 3000 m, must see a larger Ex amplitude for
			// the same transmitter, frequency and earth model.
			if (d.recID == near) {
				FDDatatype other = s.dataTable.getDatatype(far, d.transID, d.freqAmpID, d.earthID);
				assertTrue(d.field.primary.E.x.getAmplitude() > other.field.primary.E.x.getAmplitude());
			}
		}
	}
}
