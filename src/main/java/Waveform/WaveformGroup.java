/*
 * Declares an empty class with no fields or methods.
 */
package Waveform;

public class WaveformGroup {
}
