/*
 * Holds the survey's five tables and builds the list of run configurations from them. The
 * constructor gives each table a template item so the table knows its item type.
 * getMainConfigurations combines every receiver, transmitter and frequency-amplitude pair with
 * each earth model in turn. isEquals and hashCode compare surveys by their receiver, transmitter,
 * waveform and earth items; the data table takes no part in either.
 */
package Survey;

import DataStructures.Orientation2D;
import DataStructures.Point3D;

import Earth.EarthModel;
import Earth.EarthTable;

import FrequencyDomain.FDDatatable;
import FrequencyDomain.FDDatatype;

import Receiver.GenericReceiver;
import Receiver.ReceiverTable;

import Table.EMItem;

import Transmitter.ElectricBipoleTransmitter;
import Transmitter.TransmitterTable;

import Waveform.FrequencyAmplitudePair;
import Waveform.WaveformTable;

import java.util.ArrayList;

public class Survey {

	public ReceiverTable       receiverTable = new ReceiverTable();
	public TransmitterTable   transmitterTable = new TransmitterTable();
	public EarthTable               earthTable = new EarthTable();
	public WaveformTable         waveformTable = new WaveformTable();
	public FDDatatable      dataTable = new FDDatatable();

	public Survey(){
		//Initialise each table with its item type
		receiverTable.setDatatype(new GenericReceiver(Point3D.ORIGIN));
		transmitterTable.setDatatype(new ElectricBipoleTransmitter(Point3D.ORIGIN, Orientation2D.EAST_ORIENTATION, 1.0));
		earthTable.setDatatype(new EarthModel());
		waveformTable.setDatatype(new FrequencyAmplitudePair(1.0,1.0));
		// The -1 arguments fill a template entry only; it serves to set the table's type.
		dataTable.setDatatype(new FDDatatype(-1,-1,-1,-1));
	}
	
	public ArrayList<SurveyConfiguration> getMainConfigurations(){
		ArrayList<SurveyConfiguration> configurations = new ArrayList<SurveyConfiguration>();

		// all receivers, transmitters and FAPs, one configuration per earth model
		ArrayList<Integer> receiverIdentifiers = this.receiverTable.getAllIdentifiers();
		ArrayList<Integer> transmitterIdentifiers = this.transmitterTable.getAllIdentifiers();
		ArrayList<Integer> frequencyAmplitudePairIdentifiers = this.waveformTable.getAllIdentifiers();
		
		// The -1 earth ID is only a placeholder, because every copy added below has its
		// earthModelID replaced.
		SurveyConfiguration c = new SurveyConfiguration(-1, receiverIdentifiers, transmitterIdentifiers, frequencyAmplitudePairIdentifiers);
		for(EMItem i : this.earthTable.getAllItems()){
			EarthModel e = (EarthModel)i;
			// Cloning gives each configuration its own copies of the identifier lists; clone does
			// not carry ID over, so each one has ID 0 until setID is called. With three earth
			// models the result holds three configurations that differ only in earthModelID, and
			// an empty earth table gives an empty list.
			SurveyConfiguration sc = (SurveyConfiguration)c.clone(); sc.earthModelID = e.getID();
			configurations.add(sc);
		}
		
		return configurations;
	}
	
	public boolean isEquals(Survey s){
		// Equal counts, plus every item of this survey being found in the other, are what count as
		// equal here.
		boolean isSame = receiverTable.getNumberOfItems() == s.receiverTable.getNumberOfItems()
				&& transmitterTable.getNumberOfItems() == s.transmitterTable.getNumberOfItems()
				&& waveformTable.getNumberOfItems() == s.waveformTable.getNumberOfItems()
				&& earthTable.getNumberOfItems() == s.earthTable.getNumberOfItems();
		
		for(EMItem i : receiverTable.getAllItems()){
			isSame = isSame && s.receiverTable.contains(i);
		}
		if(!isSame){ return false; }
		
		for(EMItem i : transmitterTable.getAllItems()){
			isSame = isSame && s.transmitterTable.contains(i);
		}
		if(!isSame){ return false; }
		
		for(EMItem i : waveformTable.getAllItems()){
			isSame = isSame && s.waveformTable.contains(i);
		}
		if(!isSame){ return false; }
		
		for(EMItem i : earthTable.getAllItems()){
			isSame = isSame && s.earthTable.contains(i);
		}
		if(!isSame){ return false; }
		
		return true;
	}
	
	public int hashCode(){
		// The sum is built in a double, so the order of items does not change it; the final int
		// cast clamps values beyond the int range to Integer.MAX_VALUE or MIN_VALUE.
		double hashcode = 0;
		
		for(EMItem r : receiverTable.getAllItems()){
			hashcode += r.hashCode();
		}
		for(EMItem t : transmitterTable.getAllItems()){
			// Any transmitter that is not an ElectricBipoleTransmitter throws ClassCastException
			// here.
			hashcode += ((ElectricBipoleTransmitter)t).hashCode();
		}
		for(EMItem f : waveformTable.getAllItems()){
			// Waveform items are weighted by 1000 and earth items by 10000, so the same hash in
			// different tables adds different amounts.
			hashcode += (f.hashCode() * 1000);
		}
		for(EMItem e : earthTable.getAllItems()){
			hashcode += (e.hashCode() * 10000);
		}
		return (int)hashcode;
	}
	
}
