/*
 * Pins the syntax Text.getDoubleArray accepts: start:step:end ranges that include their end,
 * geometric ranges from grouped starts, base^(range) powers, comma lists that mix these, and an
 * empty result for text it cannot parse. It also checks that Text.split drops tokens that are not
 * numbers.
 */
package Text;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TextTest {

	private static void assertValues(String text, Double... expected) {
		// The input text is the assertion message, so a failure names the case.
		assertEquals(text, Arrays.asList(expected), Text.getDoubleArray(text));
	}

	@Test
	public void rangesIncludeTheirEnd() {
		// From 0 to 8000 in steps of 100 gives 8000 / 100 + 1 = 81 values, the last one exactly
		// 8000.
		List<Double> values = Text.getDoubleArray("0:100:8000");
		assertEquals(81, values.size());
		assertEquals(8000.0, values.get(80), 0);
		assertValues("0.01:0.01:0.05", 0.01, 0.02, 0.03, 0.04, 0.05);
		assertValues("10:-5:0", 10.0, 5.0, 0.0);
	}

	@Test
	public void geometricRangesWithGroupedStartsAreSorted() {
		// Each start is multiplied by 10 until it passes the end: 1, 10, 100 and 5, 50. The merged
		// values come out sorted.
		assertValues("(1;5):*10:100", 1.0, 5.0, 10.0, 50.0, 100.0);
		// The start 0.1 gives 0.1 and 1, and 0.05 gives 0.05 and 0.5. Sorting puts 0.05 first.
		assertValues("(0.1;0.05):*10:1", 0.05, 0.1, 0.5, 1.0);
	}

	@Test
	public void powersAndLists() {
		assertValues("10^(-2:1:2)", 0.01, 0.1, 1.0, 10.0, 100.0);
		assertEquals(17, Text.getDoubleArray("2^(0:1:16)").size());
		assertValues("-999, 1E3,0:1:2", -999.0, 1000.0, 0.0, 1.0, 2.0);
	}

	@Test
	public void textThatDoesNotParseGivesNoValues() {
		// Covers empty text, a lone sign, incomplete ranges, a zero step and a factor of 1 that
		// can never reach the end, an unclosed power, and a word. Each gives an empty list rather
		// than an exception.
		for (String text : new String[] {"", "-", "0:100", "0:100:", "1:0:5", "(1;5):*", "1:*1:10", "10^(", "a"}) {
			assertEquals(text, 0, Text.getDoubleArray(text).size());
		}
	}

	@Test
	public void splitSkipsTokensThatAreNotNumbers() {
		// The word "Target" is skipped, and the exponent form with a capital E is read.
		assertEquals(Arrays.asList(0.0, 1.5, -2e-3), Text.split("  0\tTarget 1.5   -2E-3 "));
	}
}
