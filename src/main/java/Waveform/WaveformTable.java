/*
 * Declares a Table subclass that adds nothing; WaveformPanel fills it with FrequencyAmplitudePair
 * items.
 */
package Waveform;

import Table.Table;

public class WaveformTable extends Table {

}
