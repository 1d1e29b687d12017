package FrequencyDomain;

import Table.EMItem;
import Table.Table;

import java.util.ArrayList;

public class FDDatatable extends Table{
	
	/**
	 * Gets and returns the FDDatatype object corresponding to the specified datatype parameters.  Null if not exists.
	 * @param recID
	 * @param transID
	 * @param freqID
	 * @param earthID
	 * @return
	 */
	public FDDatatype getDatatype(int recID, int transID, int freqID, int earthID){
		
		// Same key as FDDatatype.hashCode(); sums are taken in double, then narrowed
		int hashcode = 0;
		hashcode = hashcode+recID;
		hashcode = (int)(hashcode+transID*1E3);
		hashcode = (int)(hashcode+freqID*1E9);
		hashcode = (int)(hashcode+earthID*1E10);
		
		// Different ID sets can narrow to the same int, so the bucket is searched on all four IDs.
		// For example, any earthID of 1 or more gives at least 1E10, which narrows to
		// Integer.MAX_VALUE.
		ArrayList<EMItem> items = objectTable.get(hashcode);
		if (items == null){
			return null;
		}
		for (EMItem i : items){
			FDDatatype d = (FDDatatype) i;
			if (d.recID ==recID && d.transID == transID && d.freqAmpID ==freqID && d.earthID==earthID){
				return d;
			}
		}
		return null;
	}
}
