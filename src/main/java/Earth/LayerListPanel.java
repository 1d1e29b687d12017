/*
 * Builds a Swing panel for assembling a stack of earth layers: header fields and buttons on the
 * left add or remove layers, and each add, remove or move rebuilds the right-hand list through
 * updateRight. Each layer is an inner LayerPanel whose text fields may hold several numbers, and
 * getEarthModels expands those into every combination of layers, counting them and sending the
 * first to the parent's canvas. The layer list is the shared state, and updateRight must run after
 * any change to it, since it also marks the last layer as the halfspace that getLayerList reads.
 * When parametersEnabled is set, a copy button clones the first values of each layer into the
 * background panel.
 */
package Earth;

import Main.MEMMain;

import Text.Text;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.FontUIResource;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

public class LayerListPanel extends JPanel
{
	private JPanel layeringPanel = new JPanel(new GridLayout(0, 1));
	private JButton addLayer = new JButton("Add Layer");
	private JButton removeLastLayer = new JButton("Remove Last Layer");
	private JButton removeAllLayers = new JButton("Remove all Layers");
	private JButton copyButton = new JButton("Copy to Background");

	/**
	 * Header defaults; each is parsed by Text.getDoubleArray, so in parameter mode a field may
	 * hold a list of numbers that each new layer inherits.
	 */
	private JTextField resistivity = new JTextField("0.3");
	private JTextField thickness = new JTextField("1000");
	private JTextField anisotropy = new JTextField("100");
	
	private JLabel resistivityLabel = new JLabel("Resistivity (Ohm m)");
	private JLabel thicknessLabel = new JLabel("Thickness (m)");
	private JLabel anisotropyLabel = new JLabel("Anisotropy (%)");
	
	/**
	 * Ordered top to bottom: index 0 is titled Seawater and the last entry is treated as the
	 * halfspace.
	 */
	ArrayList<LayerPanel> layerList = new ArrayList<LayerPanel>();

	public JPanel left = new JPanel(new BorderLayout());
	public JPanel right = new JPanel(new BorderLayout());
	
	/**
	 * When false, every layer keeps only the first number from each field and the
	 * copy-to-background button is not added.
	 */
	public boolean parametersEnabled;
	public MEMMain parent;

	public LayerListPanel(MEMMain parent, boolean parametersEnabled)
	{
		this.parent = parent;
		this.parametersEnabled = parametersEnabled;
		
		setLayout(new BorderLayout());

		JPanel layerHeaderPanel = new JPanel(new GridLayout(0, 2));
		layerHeaderPanel.add(resistivityLabel);
		layerHeaderPanel.add(resistivity);
		layerHeaderPanel.add(thicknessLabel);
		layerHeaderPanel.add(thickness);
		layerHeaderPanel.add(anisotropyLabel);
		layerHeaderPanel.add(anisotropy);
		layerHeaderPanel.add(addLayer);
		layerHeaderPanel.add(removeLastLayer);
		layerHeaderPanel.add(removeAllLayers);

		if (parametersEnabled)
			layerHeaderPanel.add(copyButton);

		left.setBorder(new TitledBorder("Add Layer Properties"));
		left.add(layerHeaderPanel, BorderLayout.NORTH);

		addButtonListeners();
		addTextListeners();

		add(left, BorderLayout.WEST);
		JScrollPane rightScrollPane = new JScrollPane(right);
		rightScrollPane.setBorder(new TitledBorder("Layering"));
		add(rightScrollPane, BorderLayout.CENTER);

	}
	Color colorList[] = new Color[]{
			new Color(31, 150, 255), 	// Light blue
			new Color(255, 238, 0),		// Yellow			
			new Color(255, 157, 0),		// Orange
			new Color(255, 50, 50),		// Red
			new Color(35, 145, 0),		// Green
			new Color(100, 100, 200),	// Grey-blue
			new Color(128, 20, 20),		// Dark Red
	};
	/**
	 * Picks by the current count before the new layer is appended, cycling through the seven
	 * colours: the eighth layer (count 7) gets 7 % 7 = 0, light blue again.
	 */
	public Color nextColor()
	{
		int i = layerList.size();
		return colorList[i % colorList.length];
	}
	private void addTextListeners()
	{
		// Each header field is registered with the parent's touch panel, each call with its own
		// fresh JTextField.
		parent.touchPanel.addFocusListeners(thickness, new JTextField(), parametersEnabled);					
		parent.touchPanel.addFocusListeners(resistivity, new JTextField(), parametersEnabled);					
		parent.touchPanel.addFocusListeners(anisotropy, new JTextField(), parametersEnabled);					
	}
	private void addButtonListeners()
	{
		addLayer.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				// Create default Layer Panel
				LayerPanel l = new LayerPanel(LayerListPanel.this, parametersEnabled);
				l.setColor(nextColor());
				
				// Gather parameters from the header fields
				ArrayList<Double> anisotropyValues = Text.getDoubleArray(anisotropy.getText());
				ArrayList<Double> thicknessValues = Text.getDoubleArray(thickness.getText());
				ArrayList<Double> resistivityValues = Text.getDoubleArray(resistivity.getText());
				
				// Set layer parameters if they exist
				if (anisotropyValues.size() > 0) l.setAnisotropyText(""+(parametersEnabled?anisotropy.getText():anisotropyValues.get(0)));
				// In parameter mode the raw header text is copied so every listed value carries
				// over; otherwise only the first parsed number is used. Header text that parses to
				// no numbers leaves that layer field empty.
				if (resistivityValues.size() > 0) l.setResistivityText(""+(parametersEnabled?resistivity.getText():resistivityValues.get(0)));
				if (thicknessValues.size() > 0) l.setThicknessText(""+(parametersEnabled?thickness.getText():thicknessValues.get(0)));

				// The new layer's fields get the same touch-panel focus handling as the header
				// fields.
				parent.touchPanel.addFocusListeners(l.anisotropy, new JTextField(), parametersEnabled);					
				parent.touchPanel.addFocusListeners(l.resistivity, new JTextField(), parametersEnabled);					
				parent.touchPanel.addFocusListeners(l.thickness, new JTextField(), parametersEnabled);							
				// Add and update panels..
				layerList.add(l);
				// The rebuild makes the new layer the halfspace and updates the model count and
				// canvas.
				updateRight();
			}
		});

		removeLastLayer.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				// With no layers the press only refreshes the display.
				if (layerList.size() > 0) layerList.remove(layerList.size()-1);
				updateRight();
			}
		});
		
		removeAllLayers.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				layerList = new ArrayList<LayerPanel>();
				updateRight();
			}
		});

		copyButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				// The background panel's list is replaced, so copying overwrites any background
				// layers rather than appending to them.
				resetBackground();
				for (LayerPanel l : layerList)
				{
					ArrayList<Double> anisotropyValues = Text.getDoubleArray(l.anisotropy.getText());
					ArrayList<Double> thicknessValues = Text.getDoubleArray(l.thickness.getText());
					ArrayList<Double> resistivityValues = Text.getDoubleArray(l.resistivity.getText());
					
					// Owned by the background panel, so its move and remove buttons act on that
					// panel's list, and parametersEnabled false keeps one value per field.
					LayerPanel l2 = new LayerPanel(parent.earthModelPanel.layerBackgroundPanel, false);
					// Set background Layer Parameter if they exist
					if (anisotropyValues.size() > 0) l2.anisotropy.setText(""+anisotropyValues.get(0));
					// Text is set directly rather than through the set*Text helpers, so the value
					// lists stay empty until the background panel's updateRight re-parses every
					// field.
					if (thicknessValues.size() > 0) l2.thickness.setText(""+thicknessValues.get(0));
					if (resistivityValues.size() > 0) l2.resistivity.setText(""+resistivityValues.get(0));
					// Copies red, green and blue into a new opaque Color.
					l2.setColor(new Color(l.layerColor.getRed(), l.layerColor.getGreen(), l.layerColor.getBlue()));

					addBackgroundLayer(l2);
				}
				// One rebuild after the loop refreshes the background list, its model count and
				// the canvas.
				parent.earthModelPanel.layerBackgroundPanel.updateRight();
			}
		});

	}
	/**
	 * Appends without rebuilding; the background panel's updateRight must be called afterwards for
	 * the change to show.
	 */
	public void addBackgroundLayer(LayerPanel l)
	{
		parent.earthModelPanel.layerBackgroundPanel.layerList.add(l);
	}
	private void resetBackground()
	{
		parent.earthModelPanel.layerBackgroundPanel.layerList = new ArrayList<LayerPanel>();
	}
	
	/**
	 * Rebuilds the right-hand list from layerList and must follow every change to it: re-parses
	 * each layer's fields, marks the last as halfspace, titles each pane with first values and its
	 * own model count, shows the total, then draws the first model on the parent's canvas.
	 */
	private void updateRight()
	{
		right.removeAll();
		
		//Layering Panel - List of stuff currently being modified
		right.setVisible(false);

		JXTaskPaneContainer layeringPanel = new JXTaskPaneContainer();

		// Multiplied by each layer's count below, so an empty list shows 0 rather than the empty
		// product 1.
		int nEarthmodels = (layerList.size() == 0)?0:1;
		// Add the layering list to the right..
		ArrayList<JXTaskPane> panes = new ArrayList<JXTaskPane>();
		for (int i=0; i<layerList.size(); i++)
		{
			LayerPanel l = layerList.get(i);
			// Reset on every rebuild so only the current bottom layer ignores thickness;
			// getEarthModels later in this same call relies on it.
			l.isHalfspace = (i == layerList.size()-1);
			JPanel main = new JPanel(new BorderLayout());
			
			l.buttonPanel.setBackground(l.layerColor);

			final JXTaskPane p = new JXTaskPane();
	        Font font = p.getFont(); //get current font
	        if (font != null) {
	            float size = font.getSize2D();
	            // Title font shrunk to 80% of its default size and wrapped as a FontUIResource;
	            // with no font, null is passed on unchanged.
	            font = new FontUIResource(font.deriveFont((float)(size *0.8))); //derive font
	        }
	        p.setFont(font);
	        // Panes stay hidden until all are built, then are expanded and shown together below.
	        p.setVisible(false);
	        panes.add(p);
			
			main.setBackground(l.layerColor);
			p.setBackground(l.layerColor);
			// Re-parse the text so the value lists match the fields, including text set without
			// the helpers.
			l.setResistivityValues();
			l.setThicknessValues();
			l.setAnisotropyValues();
			
			String resistivites = "NA";
			String thicknesses = "HALFSPACE";
			String anisotropies = "NA";
			
			if (l.resistivities.size() != 0)	
				resistivites = "" + l.resistivities.get(0) + (l.parametersEnabled?((l.resistivities.size() > 1)?"Ohm.m..":"Ohm.m"):"Ohm.m");
			if (l.thicknesses.size() != 0)
				thicknesses = "" + l.thicknesses.get(0) + (l.parametersEnabled?((l.thicknesses.size() > 1)?"m..":"m"):"m");
			// The bottom layer always reads HALFSPACE whatever its thickness field holds.
			thicknesses = (i == layerList.size() - 1)?"HALFSPACE":thicknesses;
			if (l.anisotropies.size() != 0)
				anisotropies = "" + l.anisotropies.get(0) + (l.parametersEnabled?((l.anisotropies.size() > 1)?"%..":"%"):"%");

			// Variants for this layer: resistivities × thicknesses × anisotropies, with thickness
			// counted as 1 for the bottom layer. Example: 2, 3 and 1 values give 6, or 2 as the
			// bottom layer, matching getLayerList.
			String n = " " + (l.resistivities.size() * (i == layerList.size()-1?1:l.thicknesses.size()) * l.anisotropies.size());
			// The total is the product over all layers, so any layer with an empty value list
			// makes it 0.
			nEarthmodels *= l.resistivities.size() * (i == layerList.size()-1?1:l.thicknesses.size()) * l.anisotropies.size();

			
			// Numbering starts at Layer 1 below the seawater layer at index 0.
			p.setTitle((i == 0?"Seawater ":("Layer "+i)) + ": " + resistivites + ", " + thicknesses + ", " + anisotropies + "(" + n + ")");
			
			p.add(l.propertyPanel);
			main.add(p, BorderLayout.CENTER);
			
			main.add(l.buttonPanel, BorderLayout.EAST);
			layeringPanel.add(main);
		}
		
		JPanel nModelsPanel = new JPanel(new BorderLayout());
		nModelsPanel.add(new JLabel("<html>Number of Earth Models = <B>"+nEarthmodels+"</B></html>", SwingConstants.LEFT), BorderLayout.WEST);
		layeringPanel.add(nModelsPanel);
		
		right.add(layeringPanel, BorderLayout.NORTH);
		for (JXTaskPane p : panes)
			p.setCollapsed(false);
		for (JXTaskPane p : panes)
			p.setVisible(true);
		right.setVisible(true);

		
		// Only the first combination is drawn. A field that yields no numbers leaves an empty
		// value set, so nextModel's lookup throws and the catch leaves the canvas as it was.
		try
		{
			// gather earthmodels
			ArrayList<Layer> layers = getEarthModels().get(0);
			EarthModel m = new EarthModel();
			for (int i=0; i<layers.size(); i++)
			{
				// Only the last layer gets true, matching the halfspace marking above.
				if (layers.size() == i + 1)
					m.addLayer(layers.get(i), true);
				else
					m.addLayer(layers.get(i), false);
			}
			parent.earthModelCanvas.USE_DEFAULT_COLOURING = true;
			parent.earthModelCanvas.INTERACTIVE_MODE_ENABLED = false;
			parent.earthModelCanvas.ZOOM_ENABLED = false;
			parent.earthModelCanvas.setEarth(m);
		}
		catch (Exception ex)
		{
			// Couldn't find any earth layers to display..
		}
	}
	
	/**
	 * One cursor per layer into uniqueLayerSets, advanced like an odometer by nextModel.
	 */
	private int[] currentIndexes = new int[0];
	/**
	 * Builds every combination taking one Layer from each layer's set. The loop stops while the
	 * cursors sit on the final combination, so one more nextModel call collects it: sets of sizes
	 * 2 and 1 give (0,0) in the loop and (1,0) after it. With no layers one empty model is
	 * returned. It resets the shared cursor state on entry.
	 */
	public ArrayList<ArrayList<Layer>> getEarthModels()
	{
		uniqueLayerSets = new ArrayList<ArrayList<Layer>>();
		
		currentIndexes = new int[layerList.size()];
		
		int i = 0;
		for (LayerPanel l : layerList)
		{
			currentIndexes[i++] = 0;
			uniqueLayerSets.add(l.getLayerList());
		}
		
		ArrayList<ArrayList<Layer>> earthModels = new ArrayList<ArrayList<Layer>>();
		
		while (hasNextModel())
		{
			earthModels.add(nextModel());
		}
		earthModels.add(nextModel());
		return earthModels;
	}
	int currentLayer = 0;
	/**
	 * Per-layer candidate Layers from getLayerList, kept parallel to currentIndexes.
	 */
	ArrayList<ArrayList<Layer>> uniqueLayerSets = new ArrayList<ArrayList<Layer>>();
	/**
	 * False only when every cursor is on the last index of its set; with no layers it is false at
	 * once.
	 */
	public boolean hasNextModel()
	{
		boolean lastItem = true;
		for (int i = 0; i < currentIndexes.length; i++)
		{
			int size = uniqueLayerSets.get(i).size() - 1;
			int currentIndex = currentIndexes[i];
			lastItem = lastItem && (size == currentIndex);
		}
		return !lastItem;
	}

	/**
	 * Returns the next Earth Model - PRE-CONDITION : hasNextModel()
	 * @return the next earthmodel
	 */
	public ArrayList<Layer> nextModel()
	{
		ArrayList<Layer> earthModel = new ArrayList<Layer>();
		int layerNumber = 0;
		for (int index : currentIndexes)
		{
			earthModel.add(uniqueLayerSets.get(layerNumber).get(index));
			layerNumber++;
		}
		// Index 0 changes fastest; after the final combination every cursor wraps back to 0.
		incrementCurrentIndexForLayerN(0);
		return earthModel;
	}
	/**
	 * Adds one to cursor i; on passing the end of its set it resets to 0 and carries into i+1,
	 * stopping past the last layer.
	 */
	private void incrementCurrentIndexForLayerN(int i)
	{
		if (i < uniqueLayerSets.size())
		{
			currentIndexes[i]++;
			if (currentIndexes[i] >= uniqueLayerSets.get(i).size())
			{
				currentIndexes[i] = 0;
				incrementCurrentIndexForLayerN(i+1);
			}
		}
	}


	/**
	 * One layer row: three fields that may hold several numbers, parsed into value lists, plus up,
	 * down, remove and colour buttons.
	 */
	private class LayerPanel extends JPanel
	{
		private JTextField resistivity = new JTextField("");
		private JTextField thickness = new JTextField("");
		private JTextField anisotropy = new JTextField("");
		
		private JLabel resistivityLabel = new JLabel("Ohm m", SwingConstants.LEFT);
		private JLabel thicknessLabel = new JLabel("m", SwingConstants.LEFT);
		private JLabel anisotropyLabel = new JLabel("%", SwingConstants.LEFT);

		/**
		 * Random starting colour; both creation paths in this class replace it through setColor.
		 */
		private Color layerColor = new Color((int)(Math.random() * 255), (int)(Math.random() * 255), (int)(Math.random() * 255));
		private JButton moveUp = new JButton("\u2191");
		private JButton moveDown = new JButton("\u2193");
		private JButton remove = new JButton("REM");
		private JButton colorButton = new JButton("COL");
		
		public ArrayList<Double> resistivities = new ArrayList<Double>();
		public ArrayList<Double> thicknesses = new ArrayList<Double>();
		public ArrayList<Double> anisotropies = new ArrayList<Double>();
		
		/**
		 * The owning list panel, which for background copies is the background panel rather than
		 * the enclosing instance.
		 */
		private LayerListPanel parent;
		private JPanel buttonPanel = new JPanel(new GridLayout(0, 2));
		private JPanel propertyPanel = new JPanel(new BorderLayout());
		private JPanel labelPanel = new JPanel(new GridLayout(0, 1));
		private JPanel textPanel = new JPanel(new GridLayout(0, 1));
		
		private boolean parametersEnabled;
		/**
		 * Set by updateRight for the bottom layer; getLayerList then ignores thicknesses and uses
		 * -1.
		 */
		public boolean isHalfspace = false;

		/**
		 * Cross product of the value lists, anisotropy outermost and thickness innermost. Example:
		 * 2 anisotropies, 1 resistivity and 2 thicknesses give 4 layers, or 2 with thickness -1 as
		 * the halfspace. Any empty list yields no layers.
		 */
		public ArrayList<Layer> getLayerList()
		{			
			ArrayList<Layer> layers = new ArrayList<Layer>();
			
			// Create every combination of Layer possible
			for (Double anisotropyBox : anisotropies)
			{
				double anisotropyValue = anisotropyBox;
				
				for (Double resistivityBox : resistivities)
				{
					double resistivityValue = resistivityBox;
					
					if (isHalfspace)
					{
						Layer l = new Layer(resistivityValue, -1, anisotropyValue, layerColor);
						layers.add(l);
					}
					else
					{
						for (Double thicknessBox : thicknesses)
						{
							double thicknessValue = thicknessBox;
							
							Layer l = new Layer(resistivityValue, thicknessValue, anisotropyValue, layerColor);
							layers.add(l);
						}
					}
				}
			}
			return layers;
		}
		
		public LayerPanel(LayerListPanel parent, boolean parametersEnabled)
		{
			this.parametersEnabled = parametersEnabled;
			this.parent = parent;
			
			setLayout(new BorderLayout());
			
			// Move up/down panel
			JPanel upDownPanel = new JPanel(new GridLayout(0, 1));
			
			// Options panel
			JPanel optionsPanel = new JPanel(new GridLayout(0, 1));
			
			moveUp.setPreferredSize(new Dimension(20, 10));
			moveDown.setPreferredSize(new Dimension(20, 10));
			
			upDownPanel.add(moveUp);
			upDownPanel.add(moveDown);
		
			optionsPanel.add(colorButton);
			optionsPanel.add(remove);
			buttonPanel.add(upDownPanel);
			buttonPanel.add(optionsPanel);
			
			remove.setBackground(new Color(128, 0, 0));
			
			colorButton.setBackground(layerColor);
			
			propertyPanel.setBackground(layerColor);
			textPanel.setBackground(layerColor);
			labelPanel.setBackground(layerColor);
			
			propertyPanel.add(labelPanel, BorderLayout.EAST);
			propertyPanel.add(textPanel, BorderLayout.CENTER);

			textPanel.add(resistivity);
			labelPanel.add(resistivityLabel);
			textPanel.add(thickness);
			labelPanel.add(thicknessLabel);
			textPanel.add(anisotropy);
			labelPanel.add(anisotropyLabel);
			addKeyListeners();
			
			add(propertyPanel, BorderLayout.CENTER);
			add(buttonPanel, BorderLayout.EAST);
		
			initialiseActions();			
		}
		
		
		/**
		 * Re-parse on each key release so the value lists follow the text as it is typed.
		 */
		private void addKeyListeners()
		{
			// key listeners for all text boxes..
			resistivity.addKeyListener(new KeyListener(){
				public void keyTyped(KeyEvent event){}	
				public void keyReleased(KeyEvent event)
				{	
					setResistivityValues();
				}	
				public void keyPressed(KeyEvent event){}
			});
			thickness.addKeyListener(new KeyListener(){
				public void keyTyped(KeyEvent event){}	
				public void keyReleased(KeyEvent event)
				{	
					setThicknessValues();
				}	
				public void keyPressed(KeyEvent event){}
			});
			anisotropy.addKeyListener(new KeyListener(){
				public void keyTyped(KeyEvent event){}	
				public void keyReleased(KeyEvent event)
				{	
					setAnisotropyValues();
				}	
				public void keyPressed(KeyEvent event){}
			});
			
		}
		
		/**
		 * Setting the text also re-parses it, keeping the value list in step.
		 */
		public void setResistivityText(String r){resistivity.setText(r); setResistivityValues();}
		public void setThicknessText(String t){thickness.setText(t); setThicknessValues();}
		public void setAnisotropyText(String a){anisotropy.setText(a); setAnisotropyValues();}
		
		/**
		 * The kept single value goes into a new list; text with no numbers gives an empty list in
		 * either mode.
		 */
		public void setResistivityValues()
		{
			ArrayList<Double> resistivityValues = Text.getDoubleArray(resistivity.getText());
			
			// If it's a background model, then only the first value applies
			if (!parametersEnabled)
			{
				resistivities = new ArrayList<Double>();	
				if (resistivityValues.size() > 0)
					resistivities.add(resistivityValues.get(0));				
			}
			else
				resistivities = resistivityValues;
		}
		/**
		 * Same rule as setResistivityValues, for the thickness field.
		 */
		public void setThicknessValues()
		{
			ArrayList<Double> values = Text.getDoubleArray(thickness.getText());
			
			// If it's a background model, then only the first value applies
			if (!parametersEnabled)
			{
				thicknesses = new ArrayList<Double>();	
				if (values.size() > 0)
					thicknesses.add(values.get(0));				
			}
			else
				thicknesses = values;
		}
		/**
		 * Same rule as setResistivityValues, for the anisotropy field.
		 */
		public void setAnisotropyValues()
		{
			ArrayList<Double> values = Text.getDoubleArray(anisotropy.getText());
			
			// If it's a background model, then only the first value applies
			if (!parametersEnabled)
			{
				anisotropies = new ArrayList<Double>();	
				if (values.size() > 0)
					anisotropies.add(values.get(0));				
			}
			else
				anisotropies = values;
		}
		
		/**
		 * Each recoloured part is hidden and shown again so it repaints with the new background;
		 * buttonPanel is recoloured in updateRight instead.
		 */
		public void setColor(Color c){
			layerColor = c;
			colorButton.setBackground(layerColor);
			colorButton.setVisible(false);
			colorButton.setVisible(true);
			propertyPanel.setBackground(layerColor);
			propertyPanel.setVisible(false);
			propertyPanel.setVisible(true);
			textPanel.setBackground(layerColor);
			textPanel.setVisible(false);
			textPanel.setVisible(true);
			labelPanel.setBackground(layerColor);
			labelPanel.setVisible(false);
			labelPanel.setVisible(true);

		}
		
		/**
		 * Each button calls back into parent, which for background copies is the background panel.
		 */
		private void initialiseActions()
		{
			remove.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event)
				{ 
					parent.removeLayer(LayerPanel.this);
				}
			});
			moveUp.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event)
				{ 
					parent.moveLayerUp(LayerPanel.this);
				}
			});
			moveDown.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event)
				{ 
					parent.moveLayerDown(LayerPanel.this);
				}
			});
		}				
	}
	/**
	 * Matched by equals, which Swing components inherit from Object, so only this panel instance
	 * is removed.
	 */
	public void removeLayer(LayerPanel layer)
	{
		// Remove the layer...
		layerList.remove(layer);
		updateRight();
	}
	/**
	 * Removes and reinserts at i-1; nothing happens for the top layer or a panel not in the list.
	 */
	public void moveLayerUp(LayerPanel layer)
	{
		for (int i=0; i<layerList.size(); i++)
		{
			LayerPanel l = layerList.get(i);
			if (l.equals(layer))
			{
				if (i>0)
				{
					// Move layer up... to position i-1
					int newPos = i -1;
					layerList.remove(layer);
					layerList.add(newPos, layer);
					updateRight();
				}
			}
		}
	}
	/**
	 * Moving the next layer up swaps the two; the bottom layer stays put.
	 */
	public void moveLayerDown(LayerPanel layer)
	{
		for (int i=0; i<layerList.size(); i++)
		{
			LayerPanel l = layerList.get(i);
			if (l.equals(layer))
			{
				if (i< layerList.size() - 1)
				{
					// Move the next layer up, which moves this one down
					LayerPanel l2 = layerList.get(i+1);
					moveLayerUp(l2);
				}
				break;
			}
		}
	}
}
