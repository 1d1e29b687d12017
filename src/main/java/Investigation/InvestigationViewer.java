/*
 * Tabbed viewer with Profiles and Grid tabs that sends computed results to whichever tab is
 * showing. In grid view, setData rearranges the sequential target and background result lists into
 * complex arrays indexed by column, row and field component, then hands them to the grid. In
 * profile view, it passes the lists straight to the curves along with the stored domain flag.
 * Changing tabs also switches the survey parameters between profile and grid mode.
 */
package Investigation;

import DataStructures.Complex;

import FrequencyDomain.FDDatatype;

import Receiver.GenericReceiver;

import Survey.Survey;

import Table.EMItem;

import Waveform.FrequencyAmplitudePair;

import java.util.ArrayList;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class handles parsing the data from the survey objects and visualizing it
 * Two separate tabs instantiate the InvestigationCurves object and InvestigationGrid object
 */
@SuppressWarnings("serial")
public class InvestigationViewer extends JTabbedPane {
	
	Investigation parent; //main class
	
	InvestigationCurves profiles = new InvestigationCurves();
	InvestigationGrid grid = new InvestigationGrid();
	boolean isReceiverDomain = false;
	
	/**
	 * The constructor reads parent.properties, so the properties panel must exist before the
	 * viewer is built.
	 */
	public InvestigationViewer(Investigation parent){
		this.parent = parent;
		// Both profile plots start with horizontal extents taken from the profile offset range and
		// the given fixed vertical limits.
		profiles.top.setExtents(parent.properties.surveyParameters.getProfileOffsetStart(), parent.properties.surveyParameters.getProfileOffsetEnd(),1E-8,1E-20);
		profiles.bottom.setExtents(parent.properties.surveyParameters.getProfileOffsetStart(), parent.properties.surveyParameters.getProfileOffsetEnd(),1E-8,1E-20);
		initialise();
	}
	
	private void initialise(){
		addTab("Profiles",profiles);
		addTab("Grid", grid);
		
		addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent event){
				int i = getSelectedIndex();
				if(i == 0){
					parent.properties.surveyParameters.setProfileMode();
				}else{
					parent.properties.surveyParameters.setGridMode();
				}
			}
		});
	}
	
	Complex[][][] targetImage;
	Complex[][][] backgroundImage;
	
	/**
	 * Grid view expects targetData to hold (nX+1)*(nY+1) items and uses the first item's frequency
	 * for the whole grid. A null backgroundData fills the background image with the target values.
	 */
	public void setData(ArrayList<EMItem> targetData, ArrayList<EMItem> backgroundData, Survey targetSurvey, Survey backgroundSurvey){
		if(getSelectedIndex() != 0){ //if in grid view
			//get grid information here
			//create the image from the arraylist
			//the other stuff is handled by the grid object
			int nX = (int)parent.properties.surveyParameters.getGridNx();
			int nY = (int)parent.properties.surveyParameters.getGridNy();
			// min and max make the bounds independent of which corner the grid stores as topLeft.
			double left = Math.min(grid.graphicsGrid.topLeft.x,grid.graphicsGrid.bottomRight.x);
			double top = Math.max(grid.graphicsGrid.topLeft.y, grid.graphicsGrid.bottomRight.y);
			double right = Math.max(grid.graphicsGrid.topLeft.x,grid.graphicsGrid.bottomRight.x);
			double bottom = Math.min(grid.graphicsGrid.topLeft.y, grid.graphicsGrid.bottomRight.y);
			double xInc = (right-left)/(nX);
			double yInc = (top-bottom)/(nY);
			double freq = ((FrequencyAmplitudePair)targetSurvey.waveformTable.getItem(((FDDatatype)targetData.get(0)).freqAmpID)).getFrequency();
			
			//fill in an array of arrays
			targetImage = new Complex[nX+1][nY+1][12];
			backgroundImage = new Complex[nX+1][nY+1][12];
			
			// Items fill each column from row nY down to 0, then move to the next column. With nY
			// 2, items 0 to 2 land at [0][2], [0][1] and [0][0], and item 3 at [1][2].
			int xIndex = 0, yIndex = nY;
			for(int i = 0; i<targetData.size();i++){
				FDDatatype ti = (FDDatatype) targetData.get(i);
				FDDatatype bi = ((backgroundData != null)?(FDDatatype) backgroundData.get(i):(FDDatatype)targetData.get(i)); 
				((GenericReceiver)targetSurvey.receiverTable.getItem(ti.recID)).getPosition();
				//sequential... fill in correspondingly
				targetImage[xIndex][yIndex][0] = ti.field.primary.E.x;
				targetImage[xIndex][yIndex][1] = ti.field.primary.E.y;
				targetImage[xIndex][yIndex][2] = ti.field.primary.E.z;
				targetImage[xIndex][yIndex][3] = ti.field.primary.H.x;
				targetImage[xIndex][yIndex][4] = ti.field.primary.H.y;
				targetImage[xIndex][yIndex][5] = ti.field.primary.H.z;
				
				backgroundImage[xIndex][yIndex][0] = bi.field.primary.E.x;
				backgroundImage[xIndex][yIndex][1] = bi.field.primary.E.y;
				backgroundImage[xIndex][yIndex][2] = bi.field.primary.E.z;
				backgroundImage[xIndex][yIndex][3] = bi.field.primary.H.x;
				backgroundImage[xIndex][yIndex][4] = bi.field.primary.H.y;
				backgroundImage[xIndex][yIndex][5] = bi.field.primary.H.z;
				
				if((yIndex-=1)<0){
					yIndex = nY;
					xIndex ++;
				}
			}
			//send the array of arrays to the grid
			grid.setData(targetImage, backgroundImage, left,right,top,bottom, freq,targetSurvey);
		}
		else{
			profiles.setDomain(isReceiverDomain);
			profiles.setData(targetData,backgroundData,targetSurvey,backgroundSurvey);
		}
	}

	/**
	 * This only stores the flag; the profiles pick it up at the next setData call in profile view.
	 */
	public void setDomain(boolean isReceiverDomain){
		this.isReceiverDomain = isReceiverDomain;
	}
	
}
