package Waveform;

import Table.Table_2;

public class WaveformTable extends Table_2 {

}
