/*
 * Builds the receiver tab of the GUI, where lists of x, y and z positions are typed as text and
 * parsed with Text.getDoubleArray. Clicking Add Receivers places one receiver at every x, y, z
 * combination, storing each in receiverPositions and in the shared surveyArray, then fills a
 * read-only table and redraws the survey graphic. The view buttons switch surveyArray.view and
 * redraw. drawSurvey frames the plot around both receivers and transmitters by reading each
 * panel's getMinAndMax through the parent. getReceiverTable turns the stored positions into
 * GenericReceivers for the rest of the program.
 */
package Receiver;

import DataStructures.Point3D;

import Grid.Grid;

import Main.MEMMain;

import Structures.SurveyArray;

import Text.Text;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

/**
 * This is the class that represents the receiver tab in the GUI.
 * <br><br>
 *
 */
@SuppressWarnings("serial")
public class ReceiverPanel extends JPanel{
	private MEMMain parent;
	/**
	 * Replaced by a new list on each addReceivers call, so references taken earlier through
	 * getPositions keep the old positions.
	 */
	public ArrayList<Point3D> receiverPositions = new ArrayList<Point3D>();

	JPanel left = new JPanel(new BorderLayout());
	JPanel right = new JPanel(new BorderLayout());

	public Grid surveyGraphics;
	public SurveyArray surveyArray;

	/**
	 * The parent must already hold surveyGraphics, surveyArray and touchPanel, because initialise
	 * registers listeners on parent.touchPanel right away.
	 */
	public ReceiverPanel(MEMMain parent){
		this.setName("Receivers");
		this.parent = parent;
		this.surveyGraphics = parent.surveyGraphics;
		this.surveyArray = parent.surveyArray;
		initialise();
	}

	//panels
	public JTextField xPosition = new JTextField("0:100:8000");
	public JTextField yPosition = new JTextField("0");
	public JTextField zPosition = new JTextField("-999");
	/**
	 * Disabled because it only displays the count written by getReceiverCount.
	 */
	public JTextField nReceivers = new JTextField("");
	
	/**
	 * These fields are never added to the layout; they are only handed to
	 * touchPanel.addFocusListeners alongside the matching position field.
	 */
	public JTextField nXReceivers = new JTextField("");
	public JTextField nYReceivers = new JTextField("");
	public JTextField nZReceivers = new JTextField("");
	
	
	public JLabel xLabel = new JLabel("Receiver x");
	public JLabel yLabel = new JLabel("Receiver y");
	public JLabel zLabel = new JLabel("Receiver z");
	public JLabel nReceiversLabel = new JLabel("Number of Receivers"); 

	public JButton addReceivers = new JButton("Add Receivers");
	public JButton planView = new JButton("Plane View (X-Y)");
	public JButton inlineView = new JButton("Inline View (X-Z)");
	public JButton broadsideView = new JButton("Broadside View (Y-Z)");


	public JPanel bottom = new JPanel(new BorderLayout());

	private void initialise(){
		left.setBorder(new TitledBorder("Receiver Options"));
		right.setBorder(new TitledBorder("Receiver Properties"));
		// A single column, so the options/properties row and the survey layout share the height
		// equally.
		this.setLayout(new GridLayout(0,1));

		//configuration panel
		JPanel receiverPosition = new JPanel(new GridLayout(0,2));
		receiverPosition.add(xLabel);
		receiverPosition.add(xPosition);
		receiverPosition.add(yLabel);
		receiverPosition.add(yPosition);
		receiverPosition.add(zLabel);
		receiverPosition.add(zPosition);
		receiverPosition.add(nReceiversLabel);
		receiverPosition.add(nReceivers);
		nReceivers.setEnabled(false);
		JPanel receiverPositionPanel = new JPanel(new BorderLayout());
		receiverPositionPanel.add(receiverPosition, BorderLayout.CENTER);
		receiverPositionPanel.add(addReceivers, BorderLayout.SOUTH);
		receiverPositionPanel.setBorder(new TitledBorder("Receiver Positions"));

		left.add(receiverPositionPanel, BorderLayout.NORTH);

		//put right and left together
		JPanel top = new JPanel(new GridLayout(0,2));
		top.add(new JScrollPane(left));
		top.add(right);

		JPanel viewPanel = new JPanel(new GridLayout(0,3));
		viewPanel.add(planView);
		viewPanel.add(inlineView);
		viewPanel.add(broadsideView);

		bottom = new JPanel(new BorderLayout());
		bottom.add(viewPanel, BorderLayout.NORTH);

		//add listeners
		addParameterListeners();
		addMouseovers();
		addViewListeners();

		//complete the layout
		bottom.setBorder(new TitledBorder("Survey Layout"));
		add(top);
		add(bottom);
	}


	/**
	 * The view codes 2 (X-Y), 0 (X-Z) and 1 (Y-Z) must match the branches in drawSurvey, which
	 * sets no extents for any other code.
	 */
	private void addViewListeners() {
		planView.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				surveyArray.view = 2; //X-Y
				surveyGraphics.dataChanged = true;
				drawSurvey();
			}
		});

		inlineView.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				surveyArray.view = 0; //X-Z
				surveyGraphics.dataChanged = true;
				drawSurvey();
			}
		});

		broadsideView.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				surveyArray.view = 1; //Y-Z
				surveyGraphics.dataChanged = true;
				drawSurvey();
			}
		});
	}


	private void addParameterListeners(){
		//add the top level receiver listeners
		parent.touchPanel.addFocusListeners(xPosition, nXReceivers, true);
		parent.touchPanel.addFocusListeners(yPosition, nYReceivers, true);
		parent.touchPanel.addFocusListeners(zPosition, nZReceivers, true);

		addCountListener(xPosition);
		addCountListener(yPosition);
		addCountListener(zPosition);
	}

	/**
	 * The count refreshes on every caret move or edit, so the Number of Receivers field follows
	 * the typing.
	 */
	private void addCountListener(JTextField f){
		f.addCaretListener(new CaretListener(){
			@Override
			public void caretUpdate(CaretEvent arg0) {
				getReceiverCount();
			}	

		});	
	}


	//retrieve values from panels and deploy a receiver array
	ArrayList<Double> xPos;
	ArrayList<Double> yPos;
	ArrayList<Double> zPos;

	/**
	 * Any failure in resetReceivers is ignored so the new array is still built. Positions are
	 * generated with x outermost and z innermost, so x {0,100}, y {0}, z {-999,-500} gives
	 * (0,0,-999), (0,0,-500), (100,0,-999), (100,0,-500) in table order.
	 */
	private void addReceivers(){
		try{surveyArray.resetReceivers();}catch(Exception e){}
		receiverPositions = new ArrayList<Point3D>();
		xPos = Text.getDoubleArray(xPosition.getText());
		yPos = Text.getDoubleArray(yPosition.getText());
		zPos = Text.getDoubleArray(zPosition.getText());

		for(Double x : xPos){
			for(Double y : yPos){
				for(Double z : zPos){
					//add to data structure
					receiverPositions.add(new Point3D(new Point3D(x,y,z)));

					//add to graphics
					surveyArray.addReceiver(x,y,z);
				}
			}
		}
		//set tables with this list
		setupTables();
		drawSurvey();//draw to the graphic
	}


	
	
	
	/**
	 * Returns six values in the order xMin, xMax, yMin, yMax, zMin, zMax. Before the first
	 * addReceivers, xPos is null and the exception is caught, as is an empty list, so six zeros
	 * come back.
	 */
	public ArrayList<Double> getMinAndMax(){
		ArrayList<Double> minAndMax = new ArrayList<Double>();
		try{
			double xMin = xPos.get(0), xMax = xPos.get(xPos.size()-1);
			double yMin = yPos.get(0), yMax = yPos.get(yPos.size()-1);
			double zMin = zPos.get(0), zMax = zPos.get(zPos.size()-1);
			for(double x : xPos){xMin = Math.min(xMin, x);}
			for(double y : yPos){yMin = Math.min(yMin, y);}
			for(double z : zPos){zMin = Math.min(zMin, z);}
			for(double x : xPos){xMax = Math.max(xMax, x);}
			for(double y : yPos){yMax = Math.max(yMax, y);}
			for(double z : zPos){zMax = Math.max(zMax, z);}
	
			minAndMax.add(xMin); minAndMax.add(xMax);
			minAndMax.add(yMin); minAndMax.add(yMax);
			minAndMax.add(zMin); minAndMax.add(zMax);
			
			return minAndMax;
		} catch (Exception e){
			minAndMax = new ArrayList<Double>();
			minAndMax.add(0.0); minAndMax.add(0.0);
			minAndMax.add(0.0); minAndMax.add(0.0);
			minAndMax.add(0.0); minAndMax.add(0.0);
			return minAndMax;
		}
	}
	
	/**
	 * Any exception is swallowed, so a missing transmitter panel or incomplete input leaves the
	 * graphic unchanged instead of failing.
	 */
	public void drawSurvey(){
		try{
			ArrayList<Double> minAndMaxReceivers = parent.receiverPanel.getMinAndMax();
			ArrayList<Double> minAndMaxTransmitters = parent.transmitterPanel.getMinAndMax();
	

			double xMin = Math.min(minAndMaxReceivers.get(0), minAndMaxTransmitters.get(0));
			double xMax = Math.max(minAndMaxReceivers.get(1), minAndMaxTransmitters.get(1));
			double yMin = Math.min(minAndMaxReceivers.get(2), minAndMaxTransmitters.get(2));
			double yMax = Math.max(minAndMaxReceivers.get(3), minAndMaxTransmitters.get(3));
			double zMin = Math.min(minAndMaxReceivers.get(4), minAndMaxTransmitters.get(4));
			double zMax = Math.max(minAndMaxReceivers.get(5), minAndMaxTransmitters.get(5));
	
	
			// Each margin is one fifth of the span, truncated to int, and 10 when that is zero.
			// For x from 0 to 8000 the margin is 1600, giving extents -1600 to 9600; a single x
			// value gets a margin of 10.
			int insetsX = Math.abs((int)((xMax-xMin)/5));
			int insetsY = Math.abs((int)((yMax-yMin)/5));
			int insetsZ = Math.abs((int)((zMax-zMin)/5));
			insetsX = (insetsX==0)?10:insetsX;
			insetsY = (insetsY==0)?10:insetsY;
			insetsZ = (insetsZ==0)?10:insetsZ;
	
			if(surveyArray.view==2){ //X-Y
				// The top of the X-Y plot gets twice the y margin, unlike the other views.
				surveyGraphics.setExtents(Math.min(xMin, xMax)-insetsX, Math.max(xMin, xMax)+insetsX, Math.min(yMin, yMax)-insetsY, Math.max(yMin, yMax)+insetsY*2);
				// Hiding and showing the component again forces Swing to lay it out and repaint it
				// with the new extents.
				surveyGraphics.setVisible(false);
				surveyGraphics.setVisible(true);
			} else if(surveyArray.view==0){ //X-Z
				surveyGraphics.setExtents(Math.min(xMin, xMax)-insetsX, Math.max(xMin, xMax)+insetsX, Math.min(zMin, zMax)-insetsZ, Math.max(zMin, zMax)+insetsZ);
				surveyGraphics.setVisible(false);
				surveyGraphics.setVisible(true);
			} else if(surveyArray.view==1){ //Y-Z
				surveyGraphics.setExtents(Math.min(yMin, yMax)-insetsY, Math.max(yMin, yMax)+insetsY, Math.min(zMin, zMax)-insetsZ, Math.max(zMin, zMax)+insetsZ);
				surveyGraphics.setVisible(false);
				surveyGraphics.setVisible(true);
			}
			
	
			// surveyArray is appended to the structures on every call before redraw.
			surveyGraphics.structures.add(surveyArray);
			surveyGraphics.dataChanged = true;
			surveyGraphics.redraw();
		} catch (Exception e){} //can't build yet - more info required.
	}

	/**
	 * The local array shadows the field of the same name, so the field is reached through this.
	 * IDs are 1-based row numbers, not receiver IDs. With no positions the right panel is just
	 * cleared.
	 */
	private void setupTables(){
		if(receiverPositions.size()!=0){
			right.removeAll();
			String[][] receiverPositions = new String[this.receiverPositions.size()][4];
			String[] header = new String[]{"ID", "X Position", "Y Position", "Z Position"};
			for(int i = 0; i<receiverPositions.length; i++){
				Point3D p = this.receiverPositions.get(i);
				receiverPositions[i][0] = (i+1) + "";
				receiverPositions[i][1] = p.getX() + "";
				receiverPositions[i][2] = p.getY() + "";
				receiverPositions[i][3] = p.getZ() + "";
			}
			JTable receiverPositionTable = new JTable(new DefaultTableModel(receiverPositions, header){
				// Every cell is read-only, whatever its row or column.
				public boolean isCellEditable(int column, int row){
					return false;
				}
			});
			// The header is added on its own in NORTH as well as through the scroll pane in
			// CENTER.
			right.add(receiverPositionTable.getTableHeader(), BorderLayout.NORTH);
			right.add(new JScrollPane(receiverPositionTable),BorderLayout.CENTER);
			right.setVisible(false);
			right.setVisible(true);
		} else {
			right.removeAll();
			right.setVisible(false);
			right.setVisible(true);
		}
	}

	/**
	 * A click deploys the receivers, and hovering over the button refreshes the receiver count.
	 */
	private void addMouseovers(){
		addReceivers.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				addReceivers();	
			}
		});
		addReceivers.addMouseListener(new MouseListener(){
			@Override
			public void mouseClicked(MouseEvent arg0){}
			public void mouseEntered(MouseEvent arg0) {
				getReceiverCount();
			}
			public void mouseExited(MouseEvent arg0) {}
			@Override
			public void mousePressed(MouseEvent arg0) {}
			@Override
			public void mouseReleased(MouseEvent arg0) {}
		});
	}

	/**
	 * The count is the product of the three list sizes, so 3 x values, 2 y values and 1 z value
	 * give 6, matching the number of points addReceivers would create.
	 */
	private int getReceiverCount(){
		ArrayList<Double> x = Text.getDoubleArray(xPosition.getText());
		ArrayList<Double> y = Text.getDoubleArray(yPosition.getText());
		ArrayList<Double> z = Text.getDoubleArray(zPosition.getText());
		int n = x.size()*y.size()*z.size();
		nReceivers.setText(n+"");
		return n;
	}

	/**
	 * Returns the live list itself, which the next addReceivers replaces.
	 */
	public ArrayList<Point3D> getPositions(){
		return receiverPositions;
	}

	/**
	 * Each receiver keeps the default ID of -1, since setID is not called here.
	 */
	public ReceiverTable getReceiverTable(){
		ReceiverTable t = new ReceiverTable();
		for(Point3D p : receiverPositions){
			GenericReceiver r = new GenericReceiver(p);
			t.addItem(r);
		}
		return t;
	}
}
