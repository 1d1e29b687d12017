/*
 * Contract for items a Table stores: a settable integer ID, the list of numeric property keys, and
 * each property's name, units, value and comparator.
 */
package Table;

import java.util.ArrayList;
import java.util.Comparator;

public interface EMItem extends Comparable<EMItem>{
	
	public int getID();
	
	public void setID(int ID);
	
	public ArrayList<Integer> getEMpropertyList();
	
	public String getPropertyName(int property);

	public String getPropertyUnits(int property);
	
	public Double getPropertyValue(int property);
	
	public Comparator<EMItem> getComparator(int property);

}
