package Earth;

import Table.EMItem;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * This class represents an Earth model and implements the EMItem interface.
 * An EarthModel is a series of Layer objects.
 */
public class EarthModel implements EMItem{

	/**
	 * Stays -1 until setID is called. EarthModelPanel gives the background model ID 0.
	 */
	private int ID=-1;
	
	/*
	 * The default empty ArrayList object that stores the layer data is defined here. 
	 */
	private ArrayList<Layer> layering = new ArrayList<Layer>();
	
	/*
	 * The properties buffer of integers stores the property ID's so their names and value can be drawn dynamically. 
	 */
	public ArrayList<Integer> properties = new ArrayList<Integer>();
	
	/**
	 * Returns the live list. Layers added through it get no entries in properties.
	 */
	public ArrayList<Layer> getLayering(){
		return layering;
	}
	
	@Override
	/**
	 * Two Earth models are equal when they have the same number of layers and each pair of layers at the same position is equal.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof EarthModel){
			EarthModel m = (EarthModel)obj;
			if(layering.size()!=m.layering.size())
				return false;
			for(int i=0;i<layering.size();i++){
				Layer l1 = layering.get(i);
				Layer l2 = m.layering.get(i);
				if(!l1.equals(l2))
					return false;
			}
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	/**
	 * The hash code of an Earth model is the sum of the hash codes of its layers. 
	 */
	public int hashCode() {
		int hash=0;
		for(Layer l:layering)
			hash += l.hashCode();
		return hash;
	}
	
	@Override
	/**
	 * Builds a comparator that orders items by descending ID. The property argument is not used.
	 */
	public Comparator<EMItem> getComparator(final int Property) {
		Comparator<EMItem> c = new Comparator<EMItem>(){
			@Override
			public int compare(EMItem o1, EMItem o2) {
				if(o1.getID() < o2.getID())
					return 1;
				else if(o1.getID() > o2.getID())
					return -1;
				else
					return 0;
			}
		};
		return c;
	}
	
	/**
	 * This method adds a layer and records its property IDs (layer index*4 + property). A halfspace has no thickness ID. 
	 * 
	 * @param l
	 * @param isHalfspace
	 */
	public void addLayer(Layer l,boolean isHalfspace){
		// For the third layer: 9 is resistivity, 10 is anisotropy, then 8 is thickness unless it
		// is a halfspace. A remainder of 3 is never issued.
		layering.add(l);
		int layerNumber = layering.size();
		properties.add((layerNumber-1)*4+1);
		properties.add((layerNumber-1)*4+2);
		if(!isHalfspace)
			properties.add((layerNumber-1)*4);
	}
	
	/**
	 * This method is used to sort the Earth model items in the table. 
	 */
	@Override
	public int compareTo(EMItem o) {
		// Orders by ascending ID, the reverse of getComparator.
		if(o.getID() < getID())
			return 1;
		else if(o.getID() > getID())
			return -1;
		else
			return 0;
	}
	
	@Override
	public ArrayList<Integer> getEMpropertyList() {
		return properties;
	}

	@Override
	public String getPropertyName(int propertyID) {
		if(propertyID<1000000){
			// Names count layers from 1 and call layer 1 the ocean. ID 9 gives 9/4+1=3 and 9%4=1,
			// so it is "Layer 3 Resistivity".
			int layerNumber=propertyID/4+1;
			int property = propertyID%4;
			String s="";
			if(layerNumber==1)
				s+="Ocean "+(property==0?"Depth":property==1?"Resistivity":property==2?"Anisotropy":"Uknown");
			else
				s+="Layer "+layerNumber+" "+(property==0?"Thickness":property==1?"Resistivity":property==2?"Anisotropy":"Uknown");
			return s;
		}
		
		return "UNKNOWN";
	}

	@Override
	public String getPropertyUnits(int propertyID) {
		int property = propertyID%4;
		String units = property==0?"m":property==1?"Ohm m":property==2?"%":"Uknown";
		return units;
	}

	@Override
	public Double getPropertyValue(int propertyID) {
		// Indexes from zero here, so ID 9 reads index 2, the same third layer named above. An ID
		// past the last layer throws.
		int layerNumber=propertyID/4;
		Layer l = layering.get(layerNumber);
		int property = propertyID%4;
		if(property==0)
			return l.getThickness();
		else if(property==1)
			return l.getResistivity();
		else if(property==2)
			return l.getAnisotropy();
		return -1.0;
	}

	@Override
	public void setID(int ID) {
		this.ID = ID;
	}

	@Override
	public int getID() {
		return ID;
	}

	public double getConductivity(double x, double z) {
		double depth = 0;
		// Positions at or above z=0 get a near-zero conductivity of 1e-20.
		if(z>=0)
			return 1e-20;
		// Walks down the layer bottoms. The first layer whose bottom lies at or below z gives
		// 1/resistivity. Points below every layer fall back to the last layer, and an empty model
		// throws.
		for(Layer l:layering){
			depth+=-l.getThickness();
			if(z>=depth)
				return (double)1/l.getResistivity();
		}
		return (double)1/layering.get(layering.size()-1).getResistivity();
	}
}
