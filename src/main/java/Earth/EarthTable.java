package Earth;

import Table.Table_2;

public class EarthTable extends Table_2 {

	public EarthModel backgroundModel;
	
	public EarthTable(){
		
	}
}
