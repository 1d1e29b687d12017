/*
 * Filters a Table by several property and value pairs, held as two parallel lists that
 * addSortParameter fills in step.
 */
package Table;

import java.util.ArrayList;

public class SortFunction {
	private ArrayList<Integer> properties = new ArrayList<Integer>();
	private ArrayList<Double> propertyValues = new ArrayList<Double>();

	public SortFunction() {
	}
	public void addSortParameter(int property, double value) {
		properties.add(property);
		propertyValues.add(value);
	}

	/**
	 * The first pair selects through getPropertyItems and each later pair keeps only matches
	 * inside the previous result; with no pairs the result is empty.
	 */
	public ArrayList<EMItem>  getItemsFromTable(Table t){
		ArrayList<EMItem> currentSubset = new ArrayList<EMItem>();
		for (int i = 0 ; i < properties.size(); i++) {
			int property = properties.get(i);
			double value = propertyValues.get(i);
			if (i == 0) {
				currentSubset = t.getPropertyItems(property,value);
			}else {
				currentSubset = t.getPropertyItemsFromItemSubset(property,value,currentSubset);
			}
		}
		return currentSubset;
	}
}
