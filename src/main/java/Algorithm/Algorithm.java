/*
 * Declares how an external modelling program is driven: it receives a survey, configuration,
 * result table and working directory, writes its input file, runs on a thread and imports its
 * output files.
 */
package Algorithm;

import FrequencyDomain.FDDatatable;

import Survey.SurveyConfiguration;
import Survey.Survey;

import java.io.File;
import java.util.ArrayList;

public interface Algorithm {

	public abstract void setSurvey(Survey survey);

	public void setConfiguration(SurveyConfiguration c);

	public void setFDDatatable(FDDatatable table);

	public abstract void setExecutionDirectory(File directory);

	public abstract ArrayList<File> getAlgorithmFiles();

	public ArrayList<String> getAlgorithmOutputFilenames();

	public void writeInputFile(File executionDirectory);

	public Thread getExecutionThread();

	public void importData(ArrayList<File> output);

}
