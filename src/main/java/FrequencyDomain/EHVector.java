/*
 * Pairs an E and an H field vector; merge folds another pair into this one part by part, and getS
 * returns their complex cross product E×H.
 */
package FrequencyDomain;

public class EHVector {
	
	public static EHVector blank(){
		return new EHVector(FDVector.blank(),FDVector.blank());
	}
	public FDVector E = FDVector.blank();
	public FDVector H = FDVector.blank();
	public EHVector(FDVector E, FDVector H){
		this.E=E;
		this.H=H;
	}
	public void merge(EHVector v){
		E.merge(v.E);
		H.merge(v.H);
	}
	public FDVector getS(){
		return E.cross(H);
	}
}
