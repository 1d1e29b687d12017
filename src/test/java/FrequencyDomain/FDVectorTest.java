/*
 * Checks complex field vectors: amplitudes, phases and values at a given time, the cross product,
 * and merging fields component by component.
 */
package FrequencyDomain;

import static org.junit.Assert.assertEquals;

import DataStructures.Complex;

import org.junit.Test;

public class FDVectorTest {

	@Test
	public void amplitudesAndValuesAtATime() {
		FDVector v = new FDVector(new Complex(3, 4), new Complex(0, -2), Complex.blank());
		// |3+4i| is 5 and |-2i| is 2, so the total is the root of 25 + 4.
		assertEquals(Math.sqrt(25 + 4), v.getTotalAmplitude(), 1e-12);
		assertEquals(-Math.PI / 2, v.y.getPhase(), 1e-12);
		// Re((3+4i) e^{i 2 pi f t}) at f = 1 Hz, t = 1/4 s is -4; of -2i it is 2
		assertEquals(Math.sqrt(16 + 4), v.getTotalAmplitudeAtTime(1, 0.25), 1e-12);
		// At t = 0 the value is 5 cos(atan2(4, 3)) = 3, the real part.
		assertEquals(3, v.x.getAmplitudeAtTime(1, 0), 1e-12);
	}

	@Test
	public void crossProductsMultiplyTheComplexComponents() {
		// (i, 0, 0) x (0, 1 + i, 0) = (0, 0, i(1 + i)) = (0, 0, -1 + i)
		FDVector s = new FDVector(new Complex(0, 1), Complex.blank(), Complex.blank()).cross(new FDVector(Complex.blank(), new Complex(1, 1), Complex.blank()));
		assertEquals(-1, s.z.getReal(), 0);
		assertEquals(1, s.z.getImag(), 0);
		assertEquals(0, s.x.getAmplitude() + s.y.getAmplitude(), 0);
	}

	@Test
	public void fieldsMergeComponentByComponent() {
		FDField field = FDField.blank();
		field.merge(new FDField(new EHVector(new FDVector(new Complex(1, 2), Complex.blank(), Complex.blank()), FDVector.blank())));
		field.merge(new FDField(new EHVector(new FDVector(new Complex(1, 2), Complex.blank(), Complex.blank()), FDVector.blank())));
		assertEquals(2, field.primary.E.x.getReal(), 0);
		assertEquals(4, field.primary.E.x.getImag(), 0);
		// A blank taken after the merges is still zero, so merging changed only the field it was
		// called on.
		assertEquals(0, FDField.blank().primary.E.x.getAmplitude(), 0);
	}
}
