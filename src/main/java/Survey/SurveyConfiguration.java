/*
 * Names one forward run: an earth model ID plus lists of receiver, transmitter and
 * frequency-amplitude pair IDs. The two split methods cut one configuration into several that
 * share everything except the chosen list, which is split into consecutive chunks. clone copies
 * the lists so the pieces can change without affecting each other, but it drops ID, so IDs are
 * assigned afterwards through setID.
 */
package Survey;

import java.util.ArrayList;

public class SurveyConfiguration{
    public int ID;
    public int earthModelID;
    public ArrayList<Integer> receiverIdentifiers = new ArrayList<Integer>();
    public ArrayList<Integer> transmitterIdentifiers = new ArrayList<Integer>();
    public ArrayList<Integer> frequencyAmplitudePairIdentifiers = new ArrayList<Integer>();

    public SurveyConfiguration(int earthID,
                               ArrayList<Integer> receiverIdentifiers,
                               ArrayList<Integer> transmitterIdentifiers,
                               ArrayList<Integer> frequencyIdentifiers){
        this.earthModelID = earthID;
        // The given lists are kept as they are; only clone makes copies.
        this.receiverIdentifiers = receiverIdentifiers;
        this.transmitterIdentifiers = transmitterIdentifiers;
        this.frequencyAmplitudePairIdentifiers = frequencyIdentifiers;
    }
    /**
     * Splits the transmitter IDs into chunks of nTrans in their original order. For [a,b,c,d,e]
     * with nTrans 2 the trace is: a and b are added, i=2 saves [a,b] and starts [c], d is added,
     * i=4 saves [c,d] and starts [e], and the last chunk [e] is added after the loop.
     */
    public ArrayList<SurveyConfiguration> splitConfigurationByTransmitter(int nTrans){
    	ArrayList<SurveyConfiguration> configurations = new ArrayList<SurveyConfiguration>();
    	SurveyConfiguration s = (SurveyConfiguration)this.clone();
    	s.transmitterIdentifiers = new ArrayList<Integer>();
    	for(int i = 0; i < this.transmitterIdentifiers.size(); i++){
    		// The i == 0 test stops the loop from saving an empty chunk at the start, since 0 %
    		// nTrans is 0. With more than one transmitter, nTrans 0 throws ArithmeticException.
    		if(i == 0 || i % nTrans != 0){
        		s.transmitterIdentifiers.add(this.transmitterIdentifiers.get(i));
        	} else {
        		configurations.add((SurveyConfiguration)s.clone());
        		s = (SurveyConfiguration)this.clone();
        		s.transmitterIdentifiers = new ArrayList<Integer>();
        		s.transmitterIdentifiers.add(this.transmitterIdentifiers.get(i));
        	}
    	}
    	// An empty transmitter list yields no configurations at all.
    	if(s.transmitterIdentifiers.size() != 0){configurations.add(s);}
    	return configurations;
    }
    /**
     * Works like splitConfigurationByTransmitter but on the frequency-amplitude pair IDs, so 5
     * pairs with nFreq 2 give chunks of 2, 2 and 1.
     */
    public ArrayList<SurveyConfiguration> splitConfigurationByFrequency(int nFreq){
    	ArrayList<SurveyConfiguration> configurations = new ArrayList<SurveyConfiguration>();
    	SurveyConfiguration s = (SurveyConfiguration)this.clone();
    	s.frequencyAmplitudePairIdentifiers = new ArrayList<Integer>();
    	for(int i = 0; i < this.frequencyAmplitudePairIdentifiers.size(); i++){
    		if(i == 0 || i % nFreq != 0){
        		s.frequencyAmplitudePairIdentifiers.add(this.frequencyAmplitudePairIdentifiers.get(i));
        	} else {
        		configurations.add((SurveyConfiguration)s.clone());
        		s = (SurveyConfiguration)this.clone();
        		s.frequencyAmplitudePairIdentifiers = new ArrayList<Integer>();
        		s.frequencyAmplitudePairIdentifiers.add(this.frequencyAmplitudePairIdentifiers.get(i));
        	}
    	}
    	if(s.frequencyAmplitudePairIdentifiers.size() != 0){configurations.add(s);}
    	return configurations;
    }
    public void setID(int ID){
        this.ID = ID;
        
        
    }
    public int getID(){
        return this.ID;
    }
    public Object clone(){
        // The earth ID is boxed and unboxed, which simply copies the int; each list is copied
        // shallowly into a new ArrayList.
        SurveyConfiguration s = new SurveyConfiguration(new Integer(this.earthModelID),
                                                        new ArrayList<Integer>(this.receiverIdentifiers),
                			 							new ArrayList<Integer>(this.transmitterIdentifiers),
                			 							new ArrayList<Integer>(this.frequencyAmplitudePairIdentifiers));
        return s;
    }
    
    public String toString(){
        // For ID 2 and earth model 7 the first line reads "2: 7".
        String s = this.ID +": " + this.earthModelID + "\n";
        s+= "\t Rec = " + this.receiverIdentifiers + "\n";
        s+= "\t Trans = " + this.transmitterIdentifiers + "\n";
        s+= "\t Freq = " + this.frequencyAmplitudePairIdentifiers + "\n";
        return s;
    }
}
