/*
 * Holds one frequency (Hz) and amplitude (A) pair as a table item. The EMItem methods expose the
 * two values under the property codes FREQUENCY and AMPLITUDE, with their names and units.
 * compareTo sorts by frequency, then by amplitude. equals and hashCode treat two pairs as equal
 * when both values match after Approximate.round to three places, and the ID stays -1 until setID
 * assigns one.
 */
package Waveform;

import Math.Approximate;

import Table.EMItem;

import java.util.ArrayList;
import java.util.Comparator;

public class FrequencyAmplitudePair implements EMItem{
	public static final int FREQUENCY = 1;
	public static final int AMPLITUDE = 2;
	
	private double frequency;
	private double amplitude;

	private int ID = -1;
	public FrequencyAmplitudePair(Double frequency, double amplitude){
		this.frequency = frequency;
		this.amplitude = amplitude;
	}

	public String toString(){
	return ID + ": "+frequency + "Hz, " + amplitude+ "A";
	}
	/**
	 * Every property code gets the same comparator, which delegates to compareTo, so lists sort by
	 * frequency then amplitude whatever property is asked for.
	 */
	public Comparator<EMItem> getComparator(int Property) {
		return new Comparator<EMItem>(){
			@Override
			public int compare(EMItem arg0, EMItem arg1) {
				return arg0.compareTo(arg1);
			}
			
		};
		
	}
	public int compareTo(EMItem o) {
		// The cast means that comparing with any other EMItem type throws ClassCastException.
		FrequencyAmplitudePair f = (FrequencyAmplitudePair)o;
		if (f.frequency < frequency) return 1;
		if (f.frequency > frequency) return -1;
		if (f.amplitude < amplitude) return 1;
		if (f.amplitude > amplitude) return -1;
		return 0;
	}
	@Override
	public int hashCode() {
		// Frequency is scaled far above amplitude so both values feed the hash; for example, 0.25
		// Hz and 1.0 A give 250000000 + 1000 = 250001000, provided rounding leaves those values
		// unchanged.
		return (int) (Approximate.round(frequency, 3)*1e9 + Approximate.round(amplitude, 3)*1000);
	}
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof FrequencyAmplitudePair){
			FrequencyAmplitudePair p = (FrequencyAmplitudePair)obj;
			boolean equals = Approximate.round(frequency, 3) == Approximate.round(p.getFrequency(), 3);
			equals = equals && Approximate.round(amplitude, 3) == Approximate.round(p.getAmplitude(), 3); 
					
			return equals;
		}
		return false;
	}
	
	public double getFrequency(){
		return frequency;
	}
	
	public double getAmplitude(){
		return amplitude;
	}

	public ArrayList<Integer> getEMpropertyList() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(FREQUENCY);
		list.add(AMPLITUDE);
		return list;
	}

	public int getID() {
		return ID;
	}

	public String getPropertyName(int propertyID) {
		switch (propertyID){
		case FREQUENCY:
			return "Frequency";
		case AMPLITUDE:
			return "Amplitude";
		}
		return "UNKNOWN";
	}

	public String getPropertyUnits(int propertyID) {
		switch (propertyID){
		case FREQUENCY:
			return "Hz";
		case AMPLITUDE:
			return "A";
		}
		return "UNKNOWN";
	}

	public Double getPropertyValue(int propertyID) {
		switch (propertyID){
		case FREQUENCY:
			return frequency;
		case AMPLITUDE:
			return amplitude;
		}
		// An unknown property code yields -1.0 rather than null.
		return -1.0;
	}

	public void setID(int ID) {
		this.ID = ID;
	}
}
