/*
 * Stores EMItem objects and indexes them by hash code, by ID and by property value. addItem puts
 * each item in a bucket of objectTable keyed by its hashCode, records ID to hash code in indexing,
 * and files its ID under every property value in properties; equal items are not stored twice.
 * Property lookups go from properties to IDs and then through getItem back to the stored objects,
 * and SortFunction chains those lookups to filter by several properties.
 */
package Table;

import DataStructures.SortedIntegerLinkedList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class Table {
	private int currentID = 0;
	private EMItem datatype;

	public HashMap<Integer,ArrayList<EMItem>> objectTable = new HashMap<Integer,ArrayList<EMItem>>();  //these are grouped per hashvalue. a linear search needs to be done over the arraylist
	public HashMap<Integer,Integer> indexing = new HashMap<Integer,Integer>();    //key is the ID number, value is the hashcode

	/**
	 * Property key, then value, to the sorted list of IDs of the items having that value.
	 */
	private HashMap<Integer,HashMap<Double,SortedIntegerLinkedList>> properties = new HashMap<Integer,HashMap<Double,SortedIntegerLinkedList>>();

	public void setDatatype(EMItem datatype) {
		this.datatype = datatype;
	}

	public EMItem getDatatype() {
		return datatype;
	}

	public boolean contains(EMItem i) {
		int hashcode = i.hashCode();
		ArrayList<EMItem> list = objectTable.get(hashcode);
		if (list == null) {
			return false;
		} else {
			for (EMItem item : list) {
				if (item.equals(i)) {
					return true;
				}
			}
			return false;
		}
	}

	public int getNumberOfItems() {
		int n = 0;
		for (ArrayList<EMItem> list : objectTable.values()) {
			n += list.size();
		}
		return n;
	}

	/**
	 * Creates the per-property map and per-value list on first use; for an existing list, the
	 * findIndex result decides whether the ID goes through the one-argument add after a
	 * containsInteger check or through add(ID,0).
	 */
	public void addProperty(Integer property,  Double value,Integer ID) {
		HashMap<Double,SortedIntegerLinkedList> propertyMap = properties.get(property);
		if (propertyMap != null) {
			SortedIntegerLinkedList indexing = propertyMap.get(value);
			if (indexing != null) {
				
				int identifier = indexing.findIndex(ID);
				if (identifier >=0) {
					if(!indexing.containsInteger(ID)) {
						indexing.add(ID);
					}
				} else {
					indexing.add(ID,0);
				}
			} else {
				SortedIntegerLinkedList list = new SortedIntegerLinkedList();
				list.add(ID);
				propertyMap.put(value,list);
			}
		} else {
			propertyMap = new HashMap<Double,SortedIntegerLinkedList>();
			SortedIntegerLinkedList list = new SortedIntegerLinkedList();
			list.add(ID);
			propertyMap.put(value,list);
			properties.put(property,propertyMap);
		}
	}
	
	/**
	 * A property never recorded makes properties.get return null, so this throws
	 * NullPointerException.
	 */
	public Set<Double> getPropertyValues(int propertyID) {
		return properties.get(propertyID).keySet();
	}

	public ArrayList<EMItem> getPropertyItems(int propertyID,double propertyValue) {
		ArrayList<EMItem> items = new ArrayList<EMItem>();
		// An unknown property or value makes a lookup null, and the caught NullPointerException
		// leaves the list empty.
		try {
			HashMap<Double,SortedIntegerLinkedList> propertyMap = properties.get(propertyID);
			SortedIntegerLinkedList identifiers = propertyMap.get(propertyValue);
			for (int id : identifiers) {
					items.add(getItem(id));
			}
			return items;
		} catch (Exception e) {}
		return items;
	}
	
	//returns the items with the given property value whose identifiers are in the given subset
	public ArrayList<EMItem> getPropertyItemsFromIdentifierSubset(int propertyID,double propertyValue,ArrayList<Integer> subset) {
		ArrayList<EMItem> items = new ArrayList<EMItem>();
		try {
			HashMap<Double,SortedIntegerLinkedList> propertyMap = properties.get(propertyID);
			SortedIntegerLinkedList identifiers = propertyMap.get(propertyValue);
			for (int id : identifiers) {
				if (subset.contains(id)) {
					items.add(getItem(id));
				}
			}
			return items;
		} catch (Exception e) {}
		return items;
	}
	
	public ArrayList<EMItem> getPropertyItemsFromItemSubset(int propertyID,double propertyValue,ArrayList<EMItem> subset) {
		ArrayList<EMItem> items = new ArrayList<EMItem>();
		try {
			HashMap<Double,SortedIntegerLinkedList> propertyMap = properties.get(propertyID);
			SortedIntegerLinkedList identifiers = propertyMap.get(propertyValue);
			// Output follows the order of the property's ID list, not of subset; an item present
			// twice in subset is added twice.
			for (int id : identifiers) {
				for(EMItem item : subset) {
					if (item.getID() == id) {
						items.add(getItem(id));
					}
				}
			}
			return items;
		} catch (Exception e) {}
		return items;
	}

	//returns the properties that take more than one value
	public ArrayList<Integer> getVaryingProperties() {
		ArrayList<Integer> varyingProperties = new ArrayList<Integer>();
		for (Integer propertyIndex : properties.keySet()) {
			if (properties.get(propertyIndex).keySet().size()>1) {
				varyingProperties.add(propertyIndex);
			}
		}
		return varyingProperties;
	}

	public ArrayList<EMItem> getAllItems() {
		ArrayList<EMItem> allItems = new ArrayList<EMItem>();
		for (ArrayList<EMItem> list : objectTable.values()) {
			allItems.addAll(list);
		}
		return allItems;
	}

	public ArrayList<Integer> getAllIdentifiers() {
		ArrayList<Integer> allItems = new ArrayList<Integer>();
		for (Integer ID : indexing.keySet()) {
			allItems.add(ID);
		}
		return allItems;
	}


	/**
	 * Returns the ID the item ends up with: an equal item's ID when one is already in the same
	 * bucket, otherwise the item's own ID, assigned from nextID when it is -1. For example, the
	 * first new item with ID -1 in a fresh table gets 1.
	 */
	public int addItem(EMItem i) {
		int hashcode = i.hashCode();
		ArrayList<EMItem> list = objectTable.get(hashcode);

		if (list == null) {
			list = new ArrayList<EMItem>();
			if(i.getID()==-1) {
				i.setID(nextID());
			}
			list.add(i);
			objectTable.put(hashcode,list);
			indexing.put(i.getID(),hashcode);
			for(Integer pID : i.getEMpropertyList()) {
				double d = i.getPropertyValue(pID);
				addProperty(pID,d,i.getID());
			}
			return i.getID();
		}else {
			// Only equal items in the same hash bucket count as duplicates; such an item is
			// neither added nor indexed again.
			for (EMItem item : list) {
				if (item.equals(i)) {
					return item.getID();
				}
			}
			if(i.getID()==-1) {
				i.setID(nextID());
			}
			list.add(i);
			indexing.put(i.getID(),i.hashCode());
			for(Integer pID : i.getEMpropertyList()) {
				double d = i.getPropertyValue(pID);
				addProperty(pID,d,i.getID());
			}
			return i.getID();
		}
	}

	/**
	 * Pre-increment, so IDs start at 1; IDs that items already carry do not move this counter.
	 */
	private int nextID() {
		return ++currentID;
	}

	public EMItem getItem(Integer ID) {
		try {
			// The stored value is an Integer, whose hashCode is its int value, so this yields the
			// recorded hash code; an unknown ID throws NullPointerException, caught below as null.
			int hashcode = indexing.get(ID).hashCode();
			ArrayList<EMItem> list = objectTable.get(hashcode);
			if (list == null) {
				return null;
			} else {
				for (EMItem e : list) {
					if (e.getID() == ID) {
						return e;
					}
				}
			}
			return null;
		} catch (Exception e) {
			return null;
		}

	}
}
