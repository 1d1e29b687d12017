/*
 * Hands out configuration IDs from 1 upward and keeps added configurations in the order they were
 * added.
 */
package Survey;

import java.util.ArrayList;

public class SurveyConfigurationTable {

    public int currentConfigurationID = 1;
    public ArrayList<SurveyConfiguration> surveyConfigurations = new ArrayList<SurveyConfiguration>();

    public void addSurvey(SurveyConfiguration c){
        this.surveyConfigurations.add(c);
    }
    public int nextID(){
        // Post-increment returns the current value and then advances, so the first call gives 1
        // and the second gives 2.
        return this.currentConfigurationID++;
    }
}
