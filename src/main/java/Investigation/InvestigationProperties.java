/*
 * Tabbed panel that groups the earth-model, survey-parameter and parameter-export tabs and builds
 * the Survey for a run. Switching the survey-parameter tab toggles synthetic and analytical modes,
 * which enable or disable the background model and the viewer's Grid tab through parent.viewer.
 * getSurvey combines the survey settings, the chosen earth model and the given viewer's tab and
 * extents to lay out transmitter and receivers.
 */
package Investigation;

import DataStructures.Orientation2D;
import DataStructures.Point3D;

import Earth.EarthModel;
import Earth.EarthTable;

import FrequencyDomain.FDDatatable;

import Grid.Point2D;

import Math.Approximate;

import Receiver.GenericReceiver;
import Receiver.ReceiverTable;

import Survey.Survey;

import Transmitter.ElectricBipoleTransmitter;
import Transmitter.TransmitterTable;

import Waveform.FrequencyAmplitudePair;
import Waveform.WaveformTable;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class InvestigationProperties extends JTabbedPane {

	public InvestigationEarthModels earthModels = new InvestigationEarthModels();
	public SurveyParameters surveyParameters;
	public InvestigationParameterTest parameterOutput; 
	Investigation parent;
	
	public InvestigationProperties(Investigation parent){
		this.parent = parent;
		// Both child panels get the parent investigation. Building parameterOutput here also
		// empties the Export folder.
		surveyParameters = new SurveyParameters(parent);
		parameterOutput = new InvestigationParameterTest(parent);
		initialise();
	}
	
	private void initialise(){
		addTab("Earth",earthModels);
		addTab("Survey",surveyParameters);
		addTab("Parameter",parameterOutput);
		
		addSurveyListener();
	}
	
	private void addSurveyListener(){
		surveyParameters.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent event){
				// Tab 0 of the survey parameters means synthetic mode; any other tab means
				// analytical mode.
				if(surveyParameters.getSelectedIndex()==0){
					setSyntheticMode();
				}  
				else{
					setAnalyticalMode();
				}
			}
		});
	}
	
	private void setSyntheticMode(){
		earthModels.backgroundEnabled.setEnabled(true);
		earthModels.setEarthView();
		parent.viewer.setEnabledAt(1, true);
	}
	
	private void setAnalyticalMode(){
		earthModels.backgroundEnabled.setSelected(false);
		earthModels.backgroundEnabled.setEnabled(false);
		earthModels.setEarthView();	
		// The viewer is moved to Profiles before Grid is disabled, so it is not left showing a
		// disabled tab.
		parent.viewer.setSelectedIndex(0);
		parent.viewer.setEnabledAt(1, false);
	}
	
	/**
	 * In synthetic mode this returns a new Survey with one waveform, one earth model, one
	 * transmitter, the receiver set and an empty data table. The waveform uses the chosen
	 * frequency with amplitude 1, and the earth model is the target or background one. In
	 * analytical mode, view and isTarget are ignored: the shared blankSubSurvey is returned after
	 * its earth table is replaced with one holding the target model.
	 */
	public Survey getSurvey(InvestigationViewer view, boolean isTarget){
		if(surveyParameters.getSelectedIndex()==0){
			WaveformTable waveformTable = new WaveformTable();
			FrequencyAmplitudePair pair = new FrequencyAmplitudePair(surveyParameters.getFrequencyValue(), 1.0000);
			waveformTable.addItem(pair);
			
			EarthTable earthTable = new EarthTable();
			EarthModel earth = (isTarget)? 
					earthModels.target.getEarthModel():earthModels.background.getEarthModel();
			double waterColumnThickness = earth.getLayering().get(0).getThickness();		
			earthTable.addItem(earth);
		
			TransmitterTable transmitterTable = new TransmitterTable();
			// Height is measured up from the first layer's thickness: a thickness of 1000 and a
			// height of 50 put the transmitter at z = -950.
			double transmitterHeight = -waterColumnThickness+surveyParameters.getHeightValue();
			Point3D transmitterPosition = new Point3D(surveyParameters.getOffsetValue(),0,transmitterHeight);
			// Orientation2D takes inclination first, then declination.
			Orientation2D orientation = new Orientation2D(surveyParameters.getIncValue(),surveyParameters.getDecValue());
			ElectricBipoleTransmitter t = new ElectricBipoleTransmitter(transmitterPosition,orientation,1.0);
			transmitterTable.addItem(t);
			
			ReceiverTable receiverTable = new ReceiverTable();
			if(view.getSelectedIndex() == 0){
				Point2D topLeft = view.profiles.top.topLeft;
				Point2D bottomRight = view.profiles.top.bottomRight;
				
				double left = topLeft.x;
				double right = bottomRight.x;
				
				// Profile receivers sit 1 above the first-layer depth and step width/NX from left
				// to right. With left -1000, right 1000 and NX 4, the step is 500, giving
				// receivers at -1000, -500, 0, 500 and 1000. Rounding offset inside the loop
				// carries into later steps.
				double inc = (right-left)/(surveyParameters.getProfileNX());
				for(double offset = left;offset <= right; offset += inc){
					offset = Approximate.round(offset);
					Point3D receiverPosition = new Point3D(offset,0,-waterColumnThickness+1);
					GenericReceiver r = new GenericReceiver(receiverPosition);
					receiverTable.addItem(r);
				}
			}
			else if(view.getSelectedIndex() == 1){
				Point2D topLeft = view.grid.graphicsGrid.topLeft;
				Point2D bottomRight = view.grid.graphicsGrid.bottomRight;
				
				double left = topLeft.x;
				double right = bottomRight.x;
				double top = Math.max(topLeft.y, bottomRight.y);
				double bottom = Math.min(topLeft.y, bottomRight.y);
				
				// Non-numeric grid counts throw NumberFormatException out of this method.
				int nX = Integer.valueOf(surveyParameters.gridNX.getText());
				int nY = Integer.valueOf(surveyParameters.gridNY.getText());
				
				double incX = (right-left)/(nX);
				double incY = Math.abs((bottom-top)/(nY));
				
				// Lays out (nX+1)*(nY+1) receivers, with x running right to left in the outer loop
				// and y running bottom to top in the inner loop; y is used as the z coordinate.
				// With nX 2 and nY 1 there are 6 receivers, the first two at (right, bottom) and
				// (right, top).
				for(int i = 0;i<=nX;i++){
					for(int j = 0;j<=nY;j++){
						
						double x = right-i*incX;
						double y = bottom+j*incY;
						
						x = Approximate.round(x);
						y = Approximate.round(y);
						
						Point3D receiverPosition = new Point3D(x,0,y);
						GenericReceiver r = new GenericReceiver(receiverPosition);
						receiverTable.addItem(r);
					}
				}
			}
			
			Survey s = new Survey();
			s.dataTable = new FDDatatable();
			s.earthTable = earthTable;
			s.waveformTable = waveformTable;
			s.receiverTable = receiverTable;
			s.transmitterTable = transmitterTable;
			
			return s;
		}
		
		else{
			surveyParameters.blankSubSurvey.earthTable = new EarthTable();
			surveyParameters.blankSubSurvey.earthTable.addItem(earthModels.target.getEarthModel());
			return surveyParameters.blankSubSurvey;
		}
	}

}
