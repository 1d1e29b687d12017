/*
 * Swing panel where the user enters lists of transmitter coordinates and angles, and which builds
 * one transmitter for every combination of them. Text in the five input fields is parsed by
 * Text.getDoubleArray. The add button registers each combination with the shared SurveyArray,
 * lists the positions in a read-only table and asks the receiver panel to redraw the survey. The
 * view buttons switch the SurveyArray projection and also redraw. The parsed lists are kept in
 * fields so that getMinAndMax and getTransmitterTable can read the last added set later.
 */
package Transmitter;

import DataStructures.Orientation2D;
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

public class TransmitterPanel extends JPanel {
	
	private MEMMain parent;
	
	/**
	 * Parallel lists: entry i of the positions and entry i of the orientations come from the same
	 * combination in addTransmitters.
	 */
	public ArrayList<Point3D> transmitterPositions = new ArrayList<Point3D>();
	public ArrayList<Orientation2D> transmitterOrientations = new ArrayList<Orientation2D>();
	JPanel left = new JPanel(new BorderLayout());
	JPanel right = new JPanel(new BorderLayout());

	
	public TransmitterPanel(MEMMain parent){
		
		super();
		setName("Transmitters");
		this.parent = parent;
		// The survey objects are read from the parent before initialise runs, and the listeners
		// use parent.touchPanel, so the parent must already hold these when this panel is built.
		this.surveyGraphics = this.parent.surveyGraphics;
		this.surveyArray = this.parent.surveyArray;
		initialise();
		
	}
	
	public JTextField 	xPosition = new JTextField("0");
	public JTextField 	yPosition = new JTextField("0");
	public JTextField 	zPosition = new JTextField("-950");
	public JTextField	inclination = new JTextField("0");
	public JTextField	declination = new JTextField("0");
	/**
	 * Shows the combination count computed by getTransmitterCount; it is disabled below so the
	 * user cannot edit it.
	 */
	public JTextField	nTransmitters = new JTextField("");
	public JTextField	nXTransmitters = new JTextField("");
	public JTextField	nYTransmitters = new JTextField("");
	public JTextField	nZTransmitters = new JTextField("");

	public JLabel xLabel = new JLabel("Transmitter x");
	public JLabel yLabel = new JLabel("Transmitter y");
	public JLabel zLabel = new JLabel("Transmitter z");
	
	/**
	 * These labels do not drive any check; the input is parsed without range limits and converted
	 * from degrees.
	 */
	public JLabel incLabel = new JLabel("Inclination (0 to 360)");
	public JLabel decLabel = new JLabel("Declination (-90 to 90)");
	public JLabel nTransmittersLabel = new JLabel("Number of Transmitters");
	
	public JButton addTransmitters = new JButton("Add Transmitters");
	
	public JButton planView = new JButton("Plane View (X-Y)");
	public JButton inlineView = new JButton("Inline View (X-Z)");
	public JButton broadsideView = new JButton("Broadside View (Y-Z)");
	
	public Grid surveyGraphics;
	public SurveyArray surveyArray;
	
	private void initialise(){
	
		left.setBorder(new TitledBorder("Transmitter Options"));
		right.setBorder(new TitledBorder("Transmitter Properties"));
		
		setLayout(new GridLayout(0,1));
		
		JPanel transmitterPosition = new JPanel(new GridLayout(0,2));
		
			transmitterPosition.add(xLabel);
			transmitterPosition.add(xPosition);
			transmitterPosition.add(yLabel);
			transmitterPosition.add(yPosition);
			transmitterPosition.add(zLabel);
			transmitterPosition.add(zPosition);
			transmitterPosition.add(nTransmittersLabel);
			transmitterPosition.add(nTransmitters);
			
		JPanel transmitterOrientation = new JPanel(new GridLayout(0,2));
		
			transmitterOrientation.add(incLabel);
			transmitterOrientation.add(inclination);
			transmitterOrientation.add(decLabel);
			transmitterOrientation.add(declination);
		
			nTransmitters.setEnabled(false);
			
		JPanel transmitterPositionPanel = new JPanel(new BorderLayout());
		
		transmitterPositionPanel.add(transmitterOrientation,BorderLayout.NORTH);
		
		transmitterPositionPanel.add(transmitterPosition,BorderLayout.CENTER);
	
		transmitterPositionPanel.add(addTransmitters,BorderLayout.SOUTH);
		
		transmitterPositionPanel.setBorder(new TitledBorder("Transmitter Positions"));

		left.add(transmitterPositionPanel,BorderLayout.NORTH);
		
		JPanel top = new JPanel(new GridLayout(0,2));
		
		top.add(new JScrollPane(left));
		
		top.add(right);
		
		JPanel viewPanel = new JPanel(new GridLayout(0,3));
		
		viewPanel.add(planView);
		viewPanel.add(inlineView);
		viewPanel.add(broadsideView);
		
		// The field bottom is declared further down, but instance field initialisers run before
		// the constructor body, so it already exists here.
		bottom.add(viewPanel,BorderLayout.NORTH);
		
		addParameterListeners();
		addMouseovers();
		addViewListeners();
		
		bottom.setBorder(new TitledBorder("Survey Layout"));
		
		add(top);
		add(bottom);
	
	}
	
	private void addViewListeners() {
		
		planView.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent event) {

				// The view codes are 2 for plan, 0 for inline and 1 for broadside; dataChanged is
				// set before the redraw is requested.
				surveyArray.view = 2;
				
				surveyGraphics.dataChanged = true;
				
				parent.receiverPanel.drawSurvey();
				
			}
			
		});
		
		inlineView.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent event) {

				surveyArray.view = 0;
				
				surveyGraphics.dataChanged = true;
				
				parent.receiverPanel.drawSurvey();
				
			}
			
		});
		
		broadsideView.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent event) {

				surveyArray.view = 1;
				
				surveyGraphics.dataChanged = true;
				
				parent.receiverPanel.drawSurvey();
				
			}
			
		});
		
	}

	private void addParameterListeners(){

		parent.touchPanel.addFocusListeners(xPosition, nXTransmitters, true);
		parent.touchPanel.addFocusListeners(yPosition, nYTransmitters, true);
		parent.touchPanel.addFocusListeners(zPosition, nZTransmitters, true);
		parent.touchPanel.addFocusListeners(inclination, new JTextField(), true);
		parent.touchPanel.addFocusListeners(declination, new JTextField(), true);

		addCountListener(xPosition);
		addCountListener(yPosition);
		addCountListener(zPosition);
		addCountListener(inclination);
		addCountListener(declination);
		
	}
	
	/**
	 * Each caret move in the field recounts the combinations, so the count follows the text as it
	 * is typed.
	 */
	private void addCountListener(JTextField f){
		
		f.addCaretListener(new CaretListener(){

			public void caretUpdate(CaretEvent event) {
				
				getTransmitterCount();
				
			}
			
		});
		
	}
	
	public void addTransmitters(){
		
		// Any failure while clearing the survey's earlier transmitters is ignored, and the new set
		// is still added.
		try{
			
			surveyArray.resetTransmitters();
			
		}
		
		catch(Exception e){
			
		}
		
		// The lists are replaced with new ones rather than cleared, so earlier results do not
		// carry over.
		this.transmitterPositions = new ArrayList<Point3D>();
		this.transmitterOrientations = new ArrayList<Orientation2D>();
		
		xPos = Text.getDoubleArray(xPosition.getText());
		yPos = Text.getDoubleArray(yPosition.getText());
		zPos = Text.getDoubleArray(zPosition.getText());
		incs = Text.getDoubleArray(inclination.getText());
		decs = Text.getDoubleArray(declination.getText());

		// Cartesian product of all five lists, with d varying fastest. For example, x "0", one y,
		// one z, one inclination and three declinations give 3 transmitters that differ only in
		// declination.
		for(double x : xPos){
			
			for(double y: yPos){
				
				for(double z : zPos){
			
					for(double i: incs){
						
						for(double d: decs){
		
							// Converts degrees to radians: 90 becomes 90/360 × 2π = π/2.
							double inc = i/360d * 2d * Math.PI;
							double dec = d/360d * 2d * Math.PI;

							this.transmitterPositions.add(new Point3D(new Point3D(x,y,z)));
							this.transmitterOrientations.add(new Orientation2D(inc,dec));
							
							this.surveyArray.addTransmitter(x,y,z,inc,dec);
							
						}
						
					}
					
				}
				
			}
			
		}
		
		// The table is rebuilt and the survey redrawn only after every combination has been added.
		setupTables();
		
		parent.receiverPanel.drawSurvey();

	}

	/**
	 * Returns six values in the order xMin, xMax, yMin, yMax, zMin, zMax, taken from the lists
	 * parsed by the last addTransmitters call.
	 */
	public ArrayList<Double> getMinAndMax(){
		
		ArrayList<Double> minAndMax = new ArrayList<Double>();
		
		// Before any add the lists are null, and an empty list makes get(0) throw, so either case
		// falls to the catch and returns six zeros.
		try{
			
			// The first and last entries only seed the search; the loops below find the real
			// extremes whatever the input order.
			double xMin = this.xPos.get(0);
			double xMax = this.xPos.get(this.xPos.size()-1);
			
			double yMin = this.yPos.get(0);
			double yMax = this.yPos.get(this.yPos.size()-1);
			
			double zMin = this.zPos.get(0);
			double zMax = this.zPos.get(this.zPos.size()-1);
			
			for(double x : xPos){
				
				xMin = Math.min(xMin,x);
				
			}
			
			for(double y : yPos){
				
				yMin = Math.min(yMin,y);
				
			}
			
			for(double z : zPos){
				
				zMin = Math.min(zMin,z);
				
			}
			
			for(double x : xPos){
				
				xMax = Math.max(xMax,x);
				
			}
			
			for(double y : yPos){
				
				yMax = Math.max(yMax,y);
				
			}
			
			for(double z : zPos){
				
				zMax = Math.max(zMax,z);
				
			}
			
			minAndMax.add(xMin);
			minAndMax.add(xMax);
			minAndMax.add(yMin);
			minAndMax.add(yMax);
			minAndMax.add(zMin);
			minAndMax.add(zMax);
			
		}
		
		catch(Exception e){
			
			minAndMax.add(0d);
			minAndMax.add(0d);
			minAndMax.add(0d);
			minAndMax.add(0d);
			minAndMax.add(0d);
			minAndMax.add(0d);
			
		}
		
		return minAndMax;
		
	}
	
	/**
	 * Replaces the contents of the right panel with a table of the stored positions, or leaves it
	 * empty when there are none.
	 */
	private void setupTables() {
		
		if(this.transmitterPositions.size() != 0){
		
			right.removeAll();
			
			String[][] transmitterPositions = new String[this.transmitterPositions.size()][4];
			
			String[] header = new String[]{
					"ID",
					"X Position",
					"Y Position",
					"Z Position",
			};
			
			for(int i = 0; i < transmitterPositions.length; i++){
				
				Point3D p = this.transmitterPositions.get(i);
				
				// IDs shown to the user are 1-based row numbers, not transmitter IDs.
				transmitterPositions[i][0] = (i+1) + "";
				transmitterPositions[i][1] = p.getX() + "";
				transmitterPositions[i][2] = p.getY() + "";
				transmitterPositions[i][3] = p.getZ() + "";
				
			}
			
			// The anonymous model makes every cell read-only.
			JTable receiverPositionTable =
				new JTable(new DefaultTableModel(transmitterPositions,header){public boolean isCellEditable(int x, int y){return false;}});
			
			right.add(receiverPositionTable.getTableHeader(),BorderLayout.NORTH);
			
			right.add(new JScrollPane(receiverPositionTable),BorderLayout.CENTER);
		
			// Hiding and reshowing the panel makes Swing lay out and repaint the replaced
			// contents.
			right.setVisible(false);
			right.setVisible(true);
		
		}
		
		else{
			
			right.removeAll();
			
			right.setVisible(false);
			right.setVisible(true);
			
		}
		
	}

	/**
	 * Set only by addTransmitters and read by getMinAndMax.
	 */
	ArrayList<Double> xPos;
	
	ArrayList<Double> yPos;
	
	ArrayList<Double> zPos;
	
	ArrayList<Double> incs;
	
	ArrayList<Double> decs;
	
	public JPanel bottom = new JPanel(new BorderLayout());
	
	
	/*
	 * Clicking the add button adds the transmitters; moving the mouse onto it
	 * refreshes the transmitter count.
	 */
	
	private void addMouseovers() {
		
		addTransmitters.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent event) {
				
				addTransmitters();
				
			}
			
		});
		
		// Only mouseEntered acts: hovering over the button refreshes the count before a click.
		addTransmitters.addMouseListener(new MouseListener(){

			public void mouseReleased(MouseEvent event) {
				
			}

			public void mousePressed(MouseEvent event) {
				
			}

			public void mouseExited(MouseEvent event) {
				
			}

			public void mouseEntered(MouseEvent event) {
				
				getTransmitterCount();
				
			}

			public void mouseClicked(MouseEvent event) {
				
			}
			
		});
		
	}

	/**
	 * The count is the product of the five list sizes, so any empty list makes it 0. Example: 2 x,
	 * 3 y, 1 z, 1 inclination and 2 declinations give 12.
	 */
	private int getTransmitterCount(){
		
		ArrayList<Double> x = Text.getDoubleArray(xPosition.getText());
		ArrayList<Double> y = Text.getDoubleArray(yPosition.getText());
		ArrayList<Double> z = Text.getDoubleArray(zPosition.getText());
		
		ArrayList<Double> incs = Text.getDoubleArray(inclination.getText());
		ArrayList<Double> decs = Text.getDoubleArray(declination.getText());
		
		int n = x.size() * y.size() * z.size() * incs.size() * decs.size();
		
		nTransmitters.setText(n + "");
		
		return n;
		
	}

	/**
	 * Pairs every stored position with every stored orientation and gives each a fixed length of
	 * 1.0. The Point3D and Orientation2D objects are passed in directly, not cloned.
	 */
	public TransmitterTable getTransmitterTable() {
		
		TransmitterTable t = new TransmitterTable();
		
		for(Point3D p : this.transmitterPositions){
			
			for(Orientation2D o : this.transmitterOrientations){
				
				ElectricBipoleTransmitter transmitter = new ElectricBipoleTransmitter(p,o,1.0);
				
				t.addItem(transmitter);
				
			}
			
		}
		
		return t;
		
	}
	
}
