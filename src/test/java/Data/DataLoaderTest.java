/*
 * Writes a tab-separated data file and checks that DataLoader builds one receiver, transmitter and
 * frequency entry per distinct value, and one data item per data row.
 */
package Data;

import static org.junit.Assert.assertEquals;

import Receiver.GenericReceiver;

import Survey.Survey;

import Table.EMItem;

import Transmitter.ElectricBipoleTransmitter;

import FrequencyDomain.FDDatatype;

import java.io.File;
import java.io.PrintWriter;

import org.junit.Test;

public class DataLoaderTest {

	/** Writes 2 receivers x 25 transmitter positions at one frequency, with a "Target" column as FlandersFormatting writes it */
	public static File writeDataFile() throws Exception {
		// Each call writes a new file, which is removed when the JVM exits; the analytical-mode
		// test in InvestigationTest loads it too.
		File f = File.createTempFile("data", ".txt");
		f.deleteOnExit();
		PrintWriter out = new PrintWriter(f);
		out.println("a line that is not data");
		for (int r = 0; r < 2; r++) {
			for (int t = 0; t < 25; t++) {
				// Row (r, t) puts the transmitter at x = 200 t, z = -970 and the receiver at x =
				// 1000 or 2000, z = -999, and the Ex real part grows with t.
				out.println("0\t0\tTarget\t" + (t * 200) + "\t-970\t0\t0\t" + (1000 + r * 1000) + "\t-999\t0.25\t"
						+ (t + 1) + "e-12\t-1e-12\t0\t0\t0\t0\t0\t0\t" + (r + 1) + "e-6\t0\t0\t0");
			}
		}
		out.close();
		return f;
	}

	@Test
	public void loadsOneItemPerReceiverTransmitterAndFrequency() throws Exception {
		Survey s = DataLoader.loadSurvey(writeDataFile());
		assertEquals(2, s.receiverTable.getNumberOfItems());
		assertEquals(25, s.transmitterTable.getNumberOfItems());
		assertEquals(1, s.waveformTable.getNumberOfItems());
		assertEquals(50, s.dataTable.getNumberOfItems());

		int receiverID = -1;
		for (EMItem i : s.receiverTable.getAllItems()) {
			if (((GenericReceiver) i).getPosition().getX() == 2000) receiverID = i.getID();
		}
		int n = 0;
		for (EMItem i : s.dataTable.getPropertyItems(FDDatatype.RECEIVER_ID, receiverID)) {
			FDDatatype d = (FDDatatype) i;
			ElectricBipoleTransmitter t = (ElectricBipoleTransmitter) s.transmitterTable.getItem(d.transID);
			// The transmitter at 400 m is row t = 2, so its Ex real part is 3e-12.
			assertEquals((t.getPosition().getX() / 200 + 1) * 1e-12, d.field.primary.E.x.getReal(), 1e-24);
			assertEquals(-970, t.getPosition().getZ(), 0);
			assertEquals(2e-12, d.field.primary.H.y.getReal(), 1e-24);
			n++;
		}
		// There is one item for each of the 25 transmitter positions.
		assertEquals(25, n);
	}
}
