/*
 * Exercises the item tables: an item equal to one already stored gets that item's identifier,
 * lookups work by identifier and by property value, and items come out in identifier order
 * whatever order they were added in.
 */
package Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import DataStructures.Point3D;

import Receiver.GenericReceiver;
import Receiver.ReceiverTable;

import FrequencyDomain.FDDatatable;
import FrequencyDomain.FDDatatype;

import java.util.ArrayList;

import org.junit.Test;

public class TableTest {

	/**
	 * Collects the identifiers of items in the list's own order, so string comparisons below also
	 * check that order.
	 */
	private static ArrayList<Integer> ids(ArrayList<EMItem> items) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (EMItem i : items) ids.add(i.getID());
		return ids;
	}

	@Test
	public void equalItemsShareOneIdAndPropertiesListTheirItems() {
		ReceiverTable t = new ReceiverTable();
		int a = t.addItem(new GenericReceiver(new Point3D(0, 0, -1000)));
		int b = t.addItem(new GenericReceiver(new Point3D(100, 0, -1000)));
		// Adding a receiver equal to a stored one returns the stored identifier and adds nothing,
		// so the count stays at two.
		assertEquals(a, t.addItem(new GenericReceiver(new Point3D(0, 0, -1000))));
		assertEquals(2, t.getNumberOfItems());
		assertTrue(t.contains(new GenericReceiver(new Point3D(100, 0, -1000))));
		assertEquals(100.0, ((GenericReceiver) t.getItem(b)).getPosition().getX(), 0);
		// An identifier that was never assigned gives null rather than an exception.
		assertNull(t.getItem(99));

		// Both receivers share z = -1000 and come out in identifier order. Only x differs between
		// them, so RECEIVER_X is the only varying property.
		assertEquals("[" + a + ", " + b + "]", ids(t.getPropertyItems(GenericReceiver.RECEIVER_Z, -1000)).toString());
		assertEquals("[" + b + "]", ids(t.getPropertyItems(GenericReceiver.RECEIVER_X, 100)).toString());
		assertEquals("[" + GenericReceiver.RECEIVER_X + "]", t.getVaryingProperties().toString());
	}

	@Test
	public void itemsAddedOutOfOrderAreListedInIdOrder() {
		FDDatatable t = new FDDatatable();
		// Each item's first constructor argument and its identifier are the same number, and all
		// items share transmitter 1. Later, receiver 7 selects item 7.
		for (int id : new int[] {5, 9, 2, 7, 1}) {
			FDDatatype d = new FDDatatype(id, 1, 1, -1);
			d.setID(id);
			t.addItem(d);
		}
		assertEquals("[1, 2, 5, 7, 9]", ids(t.getPropertyItems(FDDatatype.TRANSMITTER_ID, 1)).toString());

		SortFunction f = new SortFunction();
		// The parameters combine, so an item must match both transmitter 1 and receiver 7.
		f.addSortParameter(FDDatatype.TRANSMITTER_ID, 1);
		f.addSortParameter(FDDatatype.RECEIVER_ID, 7);
		assertEquals("[7]", ids(f.getItemsFromTable(t)).toString());
		assertEquals(7, t.getDatatype(7, 1, 1, -1).getID());
	}
}
