/*
 * One entry of the frequency-domain data table: a field result keyed by receiver, transmitter,
 * frequency-pair and earth-model IDs. The entry starts with a blank field, and merge folds another
 * entry's field into it. hashCode, equals and compareTo all read the same four IDs, so a table can
 * bucket entries by hash and tell them apart with equals.
 */
package FrequencyDomain;

import Table.EMItem;

import java.util.ArrayList;
import java.util.Comparator;

public class FDDatatype implements EMItem{
	
	/**
	 * DATATYPE:
	 * ENTRY TO DATATABLE.  CONTAINS THE FIELD STRENGTHS.
	 */
	private int ID=-1;
	public int recID;
	public int transID;
	public int freqAmpID;
	public int earthID;
	public FDField field;
	
	/**
	 * d and its field must be non-null; d's IDs are not checked against this entry's.
	 */
	public void merge(FDDatatype d){
		this.field.merge(d.field);
	}
	
	/**
	 * Returns a simple description of this FDDatatype
	 */
	public String toString(){
		String s = ID+": R="+recID+", T="+transID+", FAP="+freqAmpID+", E="+earthID;
		return s;
	}
	
	/**
	 * The Default Constructor for this FDDatatype
	 * @param recID
	 * @param freqAmpID
	 * @param transID
	 * @param earthID
	 */
	public FDDatatype(int recID, int transID, int freqAmpID, int earthID){
		this.recID=recID;
		this.freqAmpID=freqAmpID;
		this.transID=transID;
		this.earthID=earthID;
		this.field = FDField.blank();
	}
	
	
	//EMPROPERTY METHODS
	public static final int RECEIVER_ID = 1;
	public static final int TRANSMITTER_ID = 2;
	public static final int FREQUENCY_AMPLITUDE_ID = 3;
	public static final int EARTH_ID = 4;
	
	/**
	 * Sums in double, recID + transID*1000 + freqAmpID*1e9 + earthID*1e10, then narrows to int;
	 * for example, IDs 5, 2, 0, 0 give 2005. A nonzero earthID, or a freqAmpID of 3 or more,
	 * pushes the sum out of int range, and the cast then clamps to Integer.MAX_VALUE or MIN_VALUE,
	 * so such entries share one hash and only equals separates them.
	 */
	public int hashCode(){
		int hashcode = 0;
		hashcode = hashcode+recID;
		hashcode = (int)(hashcode+transID*1E3);
		hashcode = (int)(hashcode+freqAmpID*1E9);
		hashcode = (int)(hashcode+earthID*1E10);
		return hashcode;
	}
	/**
	 * Every comparator returned delegates to compareTo, so it gives the same four-ID order
	 * whichever property is asked for.
	 */
	public Comparator<EMItem> getComparator(int Property){
		Comparator<EMItem> comparator = new Comparator<EMItem>(){
			public int compare(EMItem o1, EMItem o2){
				
				FDDatatype f1 = (FDDatatype) o1;
				FDDatatype f2 = (FDDatatype) o2;
				
				return f1.compareTo(f2);
			}
		};
		return comparator;
	}

	public ArrayList<Integer> getEMpropertyList() {
		ArrayList<Integer> properties = new ArrayList<Integer>();
		properties.add(RECEIVER_ID);
		properties.add(TRANSMITTER_ID);
		properties.add(FREQUENCY_AMPLITUDE_ID);
		properties.add(EARTH_ID);
		return properties;
			
	}

	public int getID() {
		return ID;
	}

	public String getPropertyName(int propertyID) {
		switch(propertyID){
		case RECEIVER_ID:
			return "Receiver ID";
		case TRANSMITTER_ID:
			return "Transmitter ID";
		case FREQUENCY_AMPLITUDE_ID:
			return "Frequency Pair ID";
		case EARTH_ID:
			return "Earth Model ID";
		}
		return "UNKNOWN";
	}

	public String getPropertyUnits(int propertyID) {
		switch(propertyID){
		case RECEIVER_ID:
			return "ID";
		case TRANSMITTER_ID:
			return "ID";
		case FREQUENCY_AMPLITUDE_ID:
			return "ID";
		case EARTH_ID:
			return "ID";
		}
		return "UNKNOWN";
	}

	/**
	 * Unknown property IDs yield -1.0, like the UNKNOWN strings in the name and unit lookups.
	 */
	public Double getPropertyValue(int propertyID) {
		switch(propertyID){
		case RECEIVER_ID:
			return (double)recID;
		case TRANSMITTER_ID:
			return (double)transID;
		case FREQUENCY_AMPLITUDE_ID:
			return (double)freqAmpID;
		case EARTH_ID:
			return (double)earthID;
		}
		return -1.0;
	}

	/**
	 * ID stays -1 until it is set here; toString shows it, but equals, hashCode and compareTo
	 * ignore it.
	 */
	public void setID(int ID) {
		this.ID=ID;
		
	}
	public boolean equals(Object arg0){
		if (arg0 instanceof FDDatatype){
			FDDatatype d = (FDDatatype) arg0;
			if (recID==d.recID && transID==d.transID && freqAmpID==d.freqAmpID && earthID==d.earthID)
				return true;
			return false;
		}
		return false;
	}

	/**
	 * Orders by recID, then transID, then freqAmpID, then earthID, and returns only -1, 0 or 1;
	 * the cast throws ClassCastException for any other EMItem type.
	 */
	public int compareTo(EMItem arg0) {
		FDDatatype d = (FDDatatype) arg0;
		if (d.recID < recID){
			return 1;
		}
		if (d.recID > recID){
			return -1;
		}
		
		if (d.transID < transID){
			return 1;
		}
		if (d.transID > transID){
			return -1;
		}
		
		if (d.freqAmpID < freqAmpID){
			return 1;
		}
		if (d.freqAmpID > freqAmpID){
			return -1;
		}
		
		if (d.earthID < earthID){
			return 1;
		}
		if (d.earthID > earthID){
			return -1;
		}
		
		return 0;
	}

}
