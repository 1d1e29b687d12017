/*
 * Holds a primary and a scattered E/H pair; blank() and the one-argument constructor start the
 * scattered part empty, and merge folds each part separately.
 */
package FrequencyDomain;

public class FDField {
	public static FDField blank(){
		return new FDField(EHVector.blank());
	}
	
	public EHVector primary = EHVector.blank();
	public EHVector scattered = EHVector.blank();
	
	public FDField(EHVector primary){
		this.primary=primary;
		this.scattered = EHVector.blank();
	}
	
	public FDField( EHVector primary, EHVector scattered){
		this.primary=primary;
		this.scattered=scattered;
	}
	
	public void merge(FDField field){
		primary.merge(field.primary);
		scattered.merge(field.scattered);
	}

}
