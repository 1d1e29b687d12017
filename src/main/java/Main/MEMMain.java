/*
 * Builds the program's main window. While a loading panel is shown, each module panel is created
 * and added as a tab. The loading panel is then swapped for an outer tab pane holding the
 * investigation view and a Forward split pane, which puts the module tabs beside a parameter and
 * earth-model side pane. One shared survey grid is moved between the receiver and transmitter tabs
 * as they are selected. Order matters: the grid exists before the panels, the panels exist before
 * the grid is placed, and getSurvey works only once the panels are built.
 */
package Main;

import Earth.EarthModel;
import Earth.EarthModelCanvas;
import Earth.EarthModelPanel;

import Execution.ExecutionPanel;

import Export.ExportPanel;

import Grid.Grid;

import Investigation.Investigation;

import Receiver.ReceiverPanel;

import Structures.SurveyArray;

import Survey.Survey;

import Themes.Theme;

import TouchFrame.TouchPanel;

import Transmitter.TransmitterPanel;

import Waveform.WaveformPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.FontUIResource;

public class MEMMain extends JFrame {
	
	public static final int WIDTH = 1300;
	public static final int HEIGHT = 700;
	/**
	 * Width kept for the right-hand side pane; the divider sits this far from the frame's right
	 * edge, e.g. 1300 - 340 = 960 at start.
	 */
	public static final int PARAMETER_WIDTH = 340;
	
	private Menu menuBar;
	public TouchPanel touchPanel = new TouchPanel();
	public EarthModelCanvas earthModelCanvas = new EarthModelCanvas(new EarthModel());
	public JTabbedPane mainPanel = new JTabbedPane(JTabbedPane.TOP);
	public ReceiverPanel receiverPanel;
	public TransmitterPanel transmitterPanel;
	public WaveformPanel waveformPanel;
	public ExecutionPanel executionPanel;
	public ExportPanel exportPanel;
	public EarthModelPanel earthModelPanel;
	public Investigation investigationPanel;
	public Grid surveyGraphics;
	public SurveyArray surveyArray;
	private JSplitPane splitPane;
	
	private JTabbedPane mainPane = new JTabbedPane(JTabbedPane.TOP);
	
	/**
	 * Read only while fonts are set up, so later changes leave existing fonts alone; when false,
	 * the affected fonts get 14 × 0.8 = 11.2 points with the default size.
	 */
	public boolean IS_TABLET_MODE = false;
	
	public static int DEFAULT_FONT_SIZE = 14;
	
	public MEMMain() {
		setIconImage(new ImageIcon(getClass().getResource("img/icon.gif")).getImage());
		setName("Marine CSEM Modeller");
		setTitle("Marine CSEM Modeller - Developed by Alex Sample 2010");
		setSize(WIDTH, HEIGHT);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLayout(new GridLayout(0, 1));
		
		surveyGraphics = new Grid();
		surveyArray = new SurveyArray();
		
		// Must run before initialiseSurveyGraphics, which uses receiverPanel, transmitterPanel and
		// splitPane created here.
		initialisePanels();
		initialiseSurveyGraphics();
		
		setVisible(true);
		splitPane.setVisible(true);
		menuBar.setVisible(true);
		
		try {
			Theme.setDefaultTheme("Creme Coffee", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Hidden again after the theme is applied; only a later selection in the outer pane
		// changes this through its listener.
		splitPane.setVisible(false);
	}

	private void initialiseSurveyGraphics() {
		surveyGraphics.DRAW_GRID = false;
		surveyGraphics.DRAW_MOUSE_CROSSHAIR = false;
		surveyGraphics.DRAW_NOISE_FLOOR = false;
		surveyGraphics.setVerticalLinearMode();
		surveyGraphics.setExtents(-100, 9000, 0, -1500);
		
		// Moves the survey graphics into the receiver or transmitter panel when its tab is selected
		mainPanel.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				if(mainPanel.getSelectedComponent() == receiverPanel) {
					try {
						// A component has only one parent, so the grid is taken out before it is
						// re-added; a failed remove is ignored.
						receiverPanel.bottom.remove(surveyGraphics);
					} catch (Exception e) { }
					receiverPanel.bottom.add(surveyGraphics, BorderLayout.CENTER);
				} else if (mainPanel.getSelectedComponent() == transmitterPanel){
					try {
						transmitterPanel.bottom.remove(surveyGraphics);
					} catch (Exception e) { }
					transmitterPanel.bottom.add(surveyGraphics, BorderLayout.CENTER);
				}
			}
		});
		mainPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				splitPane.setVisible(mainPane.getSelectedComponent().equals(investigationPanel));
			}
		});
		// Placed in the receiver panel at start because Receivers is the first tab and the
		// listener runs only on a later selection.
		receiverPanel.bottom.add(surveyGraphics, BorderLayout.CENTER);
	}
	
	private void initialisePanels() {	
		
		// Sets the default font
		try {
	        // Use the system look and feel
	        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	        UIDefaults defaults = UIManager.getDefaults();
	        Enumeration keys = defaults.keys();
		    while(keys.hasMoreElements()){
		        Object key = keys.nextElement();
		        Object value = defaults.get(key);
		        if (value != null && value instanceof Font){
		            // Clearing the entry drops any earlier override, so getFont returns the
		            // look-and-feel's own font, which is then resized.
		            UIManager.put(key, null);
		            Font font = UIManager.getFont(key);
		            if(font!=null) {
			            String ks = key.toString();
			            // Only keys that name buttons, combo boxes, menus or check boxes are
			            // resized; other fonts keep their default size.
			            if(ks.contains("Button") || ks.contains("Combo") || ks.contains("Menu") || ks.contains("CheckBox")) {
				            UIManager.put(key, new FontUIResource(
				            		font.deriveFont((float) (IS_TABLET_MODE ? DEFAULT_FONT_SIZE : DEFAULT_FONT_SIZE * 0.8))));
			            }
		            }
		        }
		    }
		    UIManager.put("Panel.background", Color.black);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    // The loading panel fills the frame while the modules below are built, and its bar steps
	    // from 0 to 100.
	    Loading l = new Loading();
		l.update(0, "Loading Marine CSEM Modeller");
		add(l); setVisible(true);
		
		JTabbedPane optionsPane = new JTabbedPane(JTabbedPane.TOP);
		optionsPane.addTab("Param", touchPanel);
		optionsPane.addTab("Earth", earthModelCanvas);
		
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainPanel, optionsPane);
		splitPane.setDividerSize(1);
		splitPane.setOneTouchExpandable(false);
		splitPane.setDividerLocation(WIDTH - PARAMETER_WIDTH);
		// The divider is fixed so the user can't drag it, and the resize listener keeps the side
		// pane 340 pixels wide.
		splitPane.setEnabled(false);
		
		// Each module panel receives this frame, so they are built only after the shared grid,
		// survey array and side panes exist.
		receiverPanel = new ReceiverPanel(this);
		transmitterPanel = new TransmitterPanel(this);
		waveformPanel = new WaveformPanel(this);
		earthModelPanel = new EarthModelPanel(this);
		executionPanel = new ExecutionPanel(this);
		exportPanel = new ExportPanel(this);
		investigationPanel = new Investigation();
		menuBar = new Menu(this);
		// The menu bar stays hidden until the constructor shows it after all panels are built.
		menuBar.setVisible(false);
		setJMenuBar(menuBar);
		
		l.update(10, "Loading Receivers Module");
		mainPanel.addTab("Receivers", receiverPanel);
		
		l.update(20, "Loading Transmitter Module");
		mainPanel.addTab("Transmitters", transmitterPanel);
		
		l.update(40, "Loading Waveform Module");				
		mainPanel.addTab("Waveform", waveformPanel);
		
		l.update(60, "Loading Earth Model Module");				
		mainPanel.addTab("Earth Model", earthModelPanel);
		
		l.update(70, "Loading Execution Environment");				
		mainPanel.addTab("Execution", executionPanel);
		
		l.update(80, "Loading Export Library");				
		mainPanel.addTab("Export", exportPanel);
		
		l.update(90, "Loading Graphics Interface");				
		mainPanel.addTab("Investigation Mode", investigationPanel);
		
		l.update(100, "Buffering...");
        try {
            Thread.sleep(20);
        } catch(Exception e) { e.printStackTrace(); }
        
		// Swaps the loading panel for the outer tab pane once every module is built.
		remove(l);
		addWindowListener();
		splitPane.setVisible(false);
		
		add(mainPane);
		mainPane.addTab("Investigation Mode", investigationPanel);
		mainPane.addTab("Forward", splitPane);
	}
	
	private void addWindowListener() {
		this.addComponentListener(new ComponentListener() {
			public void componentShown(ComponentEvent arg0) { }
			public void componentResized(ComponentEvent arg0) {
				// Recomputes the divider on each resize, e.g. a 1600-wide frame puts it at 1600 -
				// 340 = 1260.
				splitPane.setDividerLocation(getWidth() - PARAMETER_WIDTH);
			}
			public void componentMoved(ComponentEvent arg0) { }
			public void componentHidden(ComponentEvent arg0) { }
		});
	}

	/**
	 * Builds a new Survey on each call from the tables that the four panels return.
	 */
	public Survey getSurvey() {
		Survey s = new Survey();
		s.receiverTable = receiverPanel.getReceiverTable();
		s.transmitterTable = transmitterPanel.getTransmitterTable();
		s.waveformTable = waveformPanel.getWaveformTable();
		s.earthTable = earthModelPanel.getEarthTable();
		return s;
	}
}
