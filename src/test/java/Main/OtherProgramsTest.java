/*
 * Runs the standalone mains of other classes and checks what they print, the windows they open, or
 * the file one of them writes. output swaps System.out for an in-memory stream around a call and
 * puts the old stream back in finally, even when the call throws. lastFrame picks the newest frame
 * after a main that opens a window. The Flanders test builds a data tree in a temporary directory
 * and starts the formatter in a separate JVM with the test's class path. That JVM runs in a
 * working directory two levels below the tree's root.
 */
package Main;

import static Helpers.Gui.await;
import static Helpers.Gui.components;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ColourMap.ColourSchemeLegend;
import ColourMap.ColourSchemeRainbow;

import Earth.EarthModelCanvas;

import Grid.Point2D;

import SystemInfo.SystemInfo;

import Receiver.ReceiverTable;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;

import org.junit.Test;

/** The mains other than the program's */
public class OtherProgramsTest {

	/**
	 * A functional interface whose run may throw checked exceptions, which Runnable does not
	 * allow. Lambdas wrapping main calls can use it directly.
	 */
	private interface Main { void run() throws Exception; }

	private static String output(Main main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Auto-flush is on so that everything printed has reached bytes before it is read.
		// toString decodes with the platform charset.
		System.setOut(new PrintStream(bytes, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	private static JFrame lastFrame() {
		// Takes the last entry Frame.getFrames lists as the newest frame. The cast fails if that
		// frame is not a JFrame.
		Frame[] frames = Frame.getFrames();
		return (JFrame) frames[frames.length - 1];
	}

	@Test
	public void printingMains() throws Exception {
		// The output must be "Start", then one or more dots, then "End (… ms)". The (?s) flag lets
		// .* span line breaks.
		assertTrue(output(() -> ReceiverTable.main(new String[0])).matches("(?s)Start\\.+End \\(.*ms\\)\\s*"));
		String info = output(() -> SystemInfo.main(new String[0]));
		assertTrue(info.contains(System.getProperty("os.name")));
		// Captures the token that follows three dots and precedes the tab and the "JVM Total
		// Memory (Mb)" caption. That total must not exceed the JVM's maximum heap in megabytes
		// (bytes / 1024²).
		Matcher total = Pattern.compile("\\.\\.\\.(\\S+)\\tJVM Total Memory \\(Mb\\)").matcher(info);
		assertTrue(total.find());
		assertTrue(Double.valueOf(total.group(1)) <= Runtime.getRuntime().maxMemory() / (1024 * 1024));
		assertTrue(output(() -> Text.Test.main(new String[0])).trim().endsWith("POLYGONS 3300 29700"));
	}

	@Test
	public void windowMains() throws Exception {
		EarthModelCanvas.main(new String[0]);
		JFrame canvas = lastFrame();
		assertTrue(canvas.isVisible());
		final EarthModelCanvas earth = components(canvas, EarthModelCanvas.class).get(0);
		assertEquals(6, earth.structure.layering.size());
		// Polls until the pixel at model point (500, -750) in the canvas image is pure blue. The
		// mask 0xffffff drops the alpha byte before the comparison.
		await("the water layer drawn in its colour", () -> {
			Point water = earth.convertCoordinateToPosition(new Point2D(500, -750));
			return (earth.im.getRGB(water.x, water.y) & 0xffffff) == 0x0000ff;
		});

		ColourSchemeLegend.main(new String[0]);
		assertEquals(1, components(lastFrame(), ColourSchemeLegend.class).size());
		ColourSchemeRainbow.main(new String[0]);
		// Disposes every window so that none of the frames these mains opened stays open for later
		// tests.
		for (Window w : Window.getWindows()) w.dispose();
	}

	@Test
	public void flandersFormattingWritesTheDataFile() throws Exception {
		File root = Files.createTempDirectory("flanders").toFile();
		// The data lies under PhD/Data/Flanders, two directory levels above the working directory
		// a/b, with one folder for the 0.25 frequency under each of Ex_Data and Hy_Data.
		File data = new File(root, "PhD/Data/Flanders"), work = new File(root, "a/b");
		new File(data, "Ex_Data/0.25").mkdirs();
		new File(data, "Hy_Data/0.25").mkdirs();
		work.mkdirs();
		write(new File(data, "Receivers.txt"), "1 1000 1000\n2 2000 1000\n");
		StringBuilder bathymetry = new StringBuilder();
		// Writes 31 bathymetry rows, x from 0 to 3000 in steps of 100, each with 0 and 1000 as its
		// other two columns.
		for (int x = 0; x <= 3000; x += 100) bathymetry.append(x).append(" 0 1000\n");
		write(new File(data, "bathymetry_10m.txt"), bathymetry.toString());
		for (String rx : new String[] {"01", "02"}) {
			// Each receiver file has two rows, at -500 and at 0. A line placed at its receiver
			// (c[3] equal to c[7]) must carry the 0 row's values; any other line must carry the
			// -500 row's values.
			write(new File(data, "Ex_Data/0.25/Rx" + rx + ".txt"), "-500 2e-11 0\n0 1e-10 0\n");
			write(new File(data, "Hy_Data/0.25/Rx" + rx + ".txt"), "-500 3e-9 0\n0 4e-9 0\n");
		}

		Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "Data.FlandersFormatting")
				.directory(work).inheritIO().start();
		// inheritIO sends the child's output to the test console. waitFor returns its exit code,
		// which must be 0.
		assertEquals(0, p.waitFor());

		List<String> lines = Files.readAllLines(new File(work, "FlandersData.txt").toPath());
		// Two receivers with two rows each give 2 × 2 = 4 lines.
		assertEquals(4, lines.size());
		for (String line : lines) {
			String[] c = line.split("\t");
			assertEquals("Target", c[2]);
			assertEquals(-970.0, Double.valueOf(c[4]), 0);
			boolean atReceiver = Double.valueOf(c[3]).equals(Double.valueOf(c[7]));
			assertEquals(atReceiver ? 1e-10 : 2e-11, Double.valueOf(c[10]), 0);
			assertEquals(atReceiver ? 4e-9 : 3e-9, Double.valueOf(c[18]), 0);
		}
	}

	/**
	 * PrintWriter(File) creates or truncates the file and writes with the platform charset. close
	 * also flushes the text.
	 */
	private static void write(File f, String text) throws Exception {
		PrintWriter out = new PrintWriter(f);
		out.print(text);
		out.close();
	}
}
