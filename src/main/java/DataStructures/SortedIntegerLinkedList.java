package DataStructures;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * An ascending list of integers. Values mostly arrive in ascending order,
 * so every search starts from the tail.
 */
public class SortedIntegerLinkedList implements Iterable<Integer> {
	private LinkedList<Integer> list = new LinkedList<Integer>();

	/**
	 * @return the index of the last value not greater than the given one, -1 if there is none
	 */
	public int findIndex(int value) {
		int index = list.size() - 1;
		Iterator<Integer> i = list.descendingIterator();
		while (i.hasNext() && i.next() > value) {
			index--;
		}
		return index;
	}

	public boolean containsInteger(int value) {
		int index = findIndex(value);
		return index >= 0 && list.get(index) == value;
	}

	public void add(Integer value) {
		list.add(findIndex(value) + 1, value);
	}

	public void add(Integer value, int index) {
		list.add(index, value);
	}

	public Iterator<Integer> iterator() {
		return list.iterator();
	}
}
