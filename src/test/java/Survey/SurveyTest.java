/*
 * Checks that a survey configuration splits its transmitter or frequency identifier lists into
 * consecutive groups of a given size, and that survey equality notices an extra receiver whichever
 * survey holds it.
 */
package Survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DataStructures.Point3D;

import Receiver.GenericReceiver;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class SurveyTest {

	private static ArrayList<Integer> list(Integer... identifiers) {
		return new ArrayList<Integer>(Arrays.asList(identifiers));
	}

	@Test
	public void configurationsSplitIntoGroupsOfTheGivenSize() {
		// Going by the assertions, the third argument holds the transmitter identifiers and the
		// fourth the frequency identifiers. Four transmitters in groups of two give two
		// configurations; three frequencies in groups of one give three.
		SurveyConfiguration c = new SurveyConfiguration(1, list(1), list(1, 2, 3, 4), list(5, 6, 7));
		ArrayList<SurveyConfiguration> byTwo = c.splitConfigurationByTransmitter(2);
		assertEquals(2, byTwo.size());
		assertEquals(list(1, 2), byTwo.get(0).transmitterIdentifiers);
		assertEquals(list(3, 4), byTwo.get(1).transmitterIdentifiers);
		ArrayList<SurveyConfiguration> byOne = c.splitConfigurationByFrequency(1);
		assertEquals(3, byOne.size());
		for (int i = 0; i < 3; i++) assertEquals(list(5 + i), byOne.get(i).frequencyAmplitudePairIdentifiers);
	}

	@Test
	public void aSurveyWithMoreItemsIsNotEqual() {
		Survey a = new Survey(), b = new Survey();
		a.receiverTable.addItem(new GenericReceiver(new Point3D(1, 0, 0)));
		b.receiverTable.addItem(new GenericReceiver(new Point3D(1, 0, 0)));
		assertTrue(a.isEquals(b));
		b.receiverTable.addItem(new GenericReceiver(new Point3D(2, 0, 0)));
		// Both directions are asserted, because only b holds the extra receiver.
		assertTrue(!a.isEquals(b) && !b.isEquals(a));
	}
}
