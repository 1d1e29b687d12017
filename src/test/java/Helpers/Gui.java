package Helpers;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

public class Gui {

	/** The components of a class under a container, in the order they were added */
	public static <T> ArrayList<T> components(Container c, Class<T> type) {
		ArrayList<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			// A container of the wanted type is added before its own children, so the order is
			// depth first.
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(components((Container) child, type));
		}
		return found;
	}

	/** Clicks the first button with this text, on the event dispatch thread */
	public static void click(Container c, String text) throws Exception {
		for (final AbstractButton b : components(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				// invokeAndWait returns only after the click's listeners have run on the event
				// thread.
				SwingUtilities.invokeAndWait(new Runnable() { public void run() { b.doClick(); } });
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Waits up to a minute for the condition */
	public static void await(String what, BooleanSupplier condition) throws InterruptedException {
		// The condition is tested before the deadline, so a condition already true returns at
		// once.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			// The condition is polled every 50 ms until it holds or 60000 ms have passed.
			Thread.sleep(50);
		}
	}
}
