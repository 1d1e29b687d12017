/*
 * Table of Earth model items that also holds a separate background model reference.
 */
package Earth;

import Table.Table;

public class EarthTable extends Table {

	public EarthModel backgroundModel;
	
	public EarthTable(){
		
	}
}
