/*
 * Holds two tabs, Target and Background, each with a LayerListPanel, and turns their layer lists
 * into an EarthTable of EarthModels. Only the first background layer list is used: it becomes
 * backgroundModel with ID 0 and is also added to the table. Each target list becomes its own
 * model, added after the background model.
 */
package Earth;

import Main.MEMMain;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class EarthModelPanel extends JPanel{

	private MEMMain parent;
	
	JTabbedPane modelSelectionPane = new JTabbedPane(JTabbedPane.TOP);
	JPanel backgroundPanel = new JPanel(new GridLayout());
	JPanel targetPanel = new JPanel(new GridLayout());
	public LayerListPanel layerBackgroundPanel;
	public LayerListPanel layerTargetPanel;
	
	public EarthModelPanel(MEMMain parent){
		setName("Earth Model");
		this.parent = parent;
		setLayout(new GridLayout(0,1));
		add(modelSelectionPane);
		modelSelectionPane.addTab("Target", targetPanel);
		modelSelectionPane.addTab("Background", backgroundPanel);
		layerTargetPanel = new LayerListPanel(parent,true);
		layerBackgroundPanel = new LayerListPanel(parent,false);
		targetPanel.add(layerTargetPanel,BorderLayout.CENTER);
		backgroundPanel.add(layerBackgroundPanel,BorderLayout.CENTER);
	}
	
	public EarthTable getEarthTable(){
		EarthTable t = new EarthTable();
		ArrayList<ArrayList<Layer>> backgroundLayering = layerBackgroundPanel.getEarthModels();
		ArrayList<ArrayList<Layer>> targetLayering = layerTargetPanel.getEarthModels();
		boolean hasBackground = true;
		if(backgroundLayering.size()==0)
			hasBackground=false;
		if(hasBackground){
			ArrayList<Layer> backgroundLayers = backgroundLayering.get(0);
			EarthModel background = new EarthModel();
			for(int i=0;i<backgroundLayers.size();i++){
				Layer l = backgroundLayers.get(i);
				// The last layer of each list is treated as the halfspace, so it gets resistivity
				// and anisotropy property IDs but none for thickness.
				background.addLayer(l,i==backgroundLayers.size()-1);
			}
			t.backgroundModel = background;
			// An empty first background list gives no background model, and nothing is added to
			// the table for it.
			if(backgroundLayers.size()==0)
				t.backgroundModel=null;
			else{
				background.setID(0);
				t.addItem(background);
			}
		}else{
			t.backgroundModel = null;
		}
		for(ArrayList<Layer> earthModel:targetLayering){
			// Target models keep EarthModel's starting ID of -1 here.
			EarthModel m = new EarthModel();
			for(int i=0;i<earthModel.size();i++){
				Layer l = earthModel.get(i);
				m.addLayer(l,i==earthModel.size()-1);
			}
			t.addItem(m);
		}
		return t;
	}
}
