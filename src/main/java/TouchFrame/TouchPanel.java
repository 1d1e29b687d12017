/*
 * Builds a side panel with an editable parameter field, a read-only count of the numbers parsed
 * from it, and four collapsible panes for presets, custom, basic and data preview. An outside text
 * field registered through addFocusListeners becomes the current target when it gains focus or a
 * key is released in it, and its text is then copied into the parameter field. Every change to the
 * parameter field reparses the numbers on a worker thread and waits for it to finish. The count
 * and the text are then written back to the current target and its count field. Releasing the
 * mouse on a pane calls setMenu, which collapses or expands the panes. main opens a TouchFrame
 * with skin and transform menus and applies a theme.
 */
package TouchFrame;

import Text.Text;

import Themes.Theme;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.swingx.JXTaskPaneContainer;

import test.check.SampleMenuFactory;

public class TouchPanel extends JPanel {
	/**
	 * Public because the preset and preview panes read this field and write to it.
	 */
	public JTextField text = new JTextField();
	
	public static final int WIDTH = 300, HEIGHT = 575;
	/**
	 * Current target field and its count field; they start as fields not added to this panel and
	 * are replaced by setTextField.
	 */
	private JTextField textField = new JTextField();
	private JTextField textFieldCount = new JTextField();
	private JXTaskPaneContainer container = new JXTaskPaneContainer();
	
	private TouchFrameBasicPanel basic;
	private TouchFrameCustomPanel custom;
	private TouchFramePresetPanel preset;
	private TouchFrameDataPreviewPanel preview;
	
	private JTextField nValues = new JTextField();
	/**
	 * Replaced as a whole by each parse, not updated in place.
	 */
	public ArrayList<Double> values = new ArrayList<Double>();
	JButton select = new JButton("OK");
	public JPanel mainPanel = new JPanel(new BorderLayout());
	int lastPosition = 0;
	
	/**
	 * Menu codes passed to setMenu by the pane mouse listeners.
	 */
	private static final int CUSTOM = 1, BASIC = 2, PRESET=3, PREVIEW=4;
	
	/**
	 * parametersEnabled decides whether focusing the field shows or hides the main panel.
	 */
	public void addFocusListeners(final JTextField textField, final JTextField textFieldCount, final boolean parametersEnabled) {
		textField.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {}
			@Override
			public void focusGained(FocusEvent e) {
				try {
					((JTabbedPane)getParent()).setSelectedIndex(0);
					getParent().setVisible(false);
					getParent().setVisible(true);
				}
				catch (Exception e2) {}
				if (parametersEnabled) setEnabled();
				else setDisabled();
				
				setTextField(textField, textFieldCount);
			}
		});
		textField.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {}
			
			@Override
			public void keyReleased(KeyEvent e) {
				setEnabled();
				// updateParameters writes the text back into this field, which can move its caret,
				// so the position is saved here and restored after the copy.
				lastPosition = textField.getCaretPosition();
				setTextField(textField, textFieldCount);
				textField.setCaretPosition(lastPosition);
			}
			
			@Override
			public void keyPressed(KeyEvent e) {}
		});
	}
	
	private void setDisabled() {
		mainPanel.setVisible(false);
	}
	
	private void setEnabled() {
		mainPanel.setVisible(true);
	}

	/**
	 * The panes must exist before addListeners, which sets their collapsed state; they are stacked
	 * top to bottom as preset, custom, basic, preview.
	 */
	private void initialise() {
		basic = new TouchFrameBasicPanel(this);
		custom = new TouchFrameCustomPanel(this);
		preset = new TouchFramePresetPanel(this);
		preview = new TouchFrameDataPreviewPanel(this);
		
		container.add(preset);
		container.add(custom);
		container.add(basic);
		container.add(preview);
		
		mainPanel.add(container, BorderLayout.CENTER);
		
		
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(text, BorderLayout.CENTER);
		text.setBorder(new TitledBorder("Parameter"));
		nValues.setEditable(false);
		text.setEditable(true);
		nValues.setBorder(new TitledBorder("N ="));
		topPanel.add(nValues, BorderLayout.EAST);
		
		nValues.setColumns(5);
		
		// Every insert, removal or attribute change triggers a full reparse.
		text.getDocument().addDocumentListener(new DocumentListener(){
			@Override
			public void removeUpdate(DocumentEvent e) {
				updateParameters();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				updateParameters();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				updateParameters();
			}
		});
		addListeners();
		mainPanel.add(topPanel, BorderLayout.NORTH);
		setLayout(new GridLayout(0,1));
		
		setSize(WIDTH, HEIGHT);
		
		add(mainPanel);
		// Stays hidden until a registered field gains focus with parameters enabled, or a key is
		// released in one.
		setDisabled();
	}
	

	/**
	 * The target is stored before setText because setText fires the document listener, and the
	 * parse writes its count into the stored count field.
	 */
	private void setTextField(JTextField textField, JTextField textFieldCount) {
		this.textField = textField;
		this.textFieldCount = textFieldCount;
		text.setText(textField.getText());
	}
	
	
	public TouchPanel() {
		initialise();
	}
	
	
	public void setMenu(int menu) {
		setVisible(true);
		// a task pane no more than 30 pixels high is treated as collapsed
		boolean advancedIsCollapsed = custom.size().height <= 30;
		boolean simpleIsCollapsed = basic.size().height <= 30;
		boolean presetIsCollapsed = preset.size().height <= 30;
		boolean dataIsCollapsed = preview.size().height <= 30;
		
		// When the released pane measured as collapsed, every other pane measured as open has its
		// collapsed flag flipped; e.g. releasing on custom while basic is 200 pixels high flips
		// basic only.
		if (menu == CUSTOM && advancedIsCollapsed) {
			custom.setCollapsed(custom.isCollapsed());
			if (!simpleIsCollapsed) basic.setCollapsed(!basic.isCollapsed());
			if (!presetIsCollapsed)	preset.setCollapsed(!preset.isCollapsed());
			if (!dataIsCollapsed) preview.setCollapsed(!preview.isCollapsed());
		}
		
		else if (menu == BASIC && simpleIsCollapsed) {
			basic.setCollapsed(basic.isCollapsed());
			if (!advancedIsCollapsed) custom.setCollapsed(!custom.isCollapsed());
			if (!presetIsCollapsed)	preset.setCollapsed(!preset.isCollapsed());
			if (!dataIsCollapsed) preview.setCollapsed(!preview.isCollapsed());
		}
		else if (menu == PRESET && presetIsCollapsed) {
			preset.setCollapsed(preset.isCollapsed());
			if (!advancedIsCollapsed) custom.setCollapsed(!custom.isCollapsed());
			if (!simpleIsCollapsed) basic.setCollapsed(!basic.isCollapsed());
			if (!dataIsCollapsed) preview.setCollapsed(!preview.isCollapsed());
		}
		else if (menu == PREVIEW && dataIsCollapsed) {
			preview.setCollapsed(preview.isCollapsed());
			// Rebuilds the preview list so it reflects the current parameter text when this pane
			// is opened.
			if (dataIsCollapsed) preview.update();
			if (!advancedIsCollapsed) custom.setCollapsed(!custom.isCollapsed());
			if (!simpleIsCollapsed) basic.setCollapsed(!basic.isCollapsed());
			if (!presetIsCollapsed)	preset.setCollapsed(!preset.isCollapsed());
		}
		else {
			if (!advancedIsCollapsed) custom.setCollapsed(!custom.isCollapsed());
			if (!simpleIsCollapsed) basic.setCollapsed(!basic.isCollapsed());
			if (!presetIsCollapsed)	preset.setCollapsed(!preset.isCollapsed());
			if (!dataIsCollapsed) preview.setCollapsed(!preview.isCollapsed());
		}
		
	}
	
	/**
	 * Leaves only the preset pane expanded at start; each pane reports to setMenu on mouse
	 * release.
	 */
	public void addListeners() {
		  custom.setCollapsed(true);
		  custom.addMouseListener(new MouseListener(){
			@Override
			public void mouseReleased(MouseEvent e) {
				setMenu(CUSTOM);
			} 
			@Override
			public void mousePressed(MouseEvent e) {}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseClicked(MouseEvent e) {}
		  });
		  
		  basic.setCollapsed(true);
		  basic.addMouseListener(new MouseListener(){
			@Override
			public void mouseReleased(MouseEvent e) {
				setMenu(BASIC);
			} 
			@Override
			public void mousePressed(MouseEvent e) {}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseClicked(MouseEvent e) {}
		  });
		  
		  
		  preset.setCollapsed(false);
		  preset.addMouseListener(new MouseListener(){
			@Override
			public void mouseReleased(MouseEvent e) {
				setMenu(PRESET);
			} 
			@Override
			public void mousePressed(MouseEvent e) {}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseClicked(MouseEvent e) {}
		  });
		  
		  preview.setCollapsed(true);
		  preview.addMouseListener(new MouseListener(){
			@Override
			public void mouseReleased(MouseEvent e) {
				setMenu(PREVIEW);
				
			} 
			@Override
			public void mousePressed(MouseEvent e) {}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseClicked(MouseEvent e) {}
		  });
	}
	
	public static void main(String[] args) {
		
        try {
           // If the Windows look and feel is not available, the exception is ignored and the
           // current look and feel stays.
           UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception ex) {}
		
		TouchFrame f = new TouchFrame();
        f.setVisible(false);
	    JMenuBar jmb = new JMenuBar();
	    jmb.add(SampleMenuFactory.getSkinMenu());
	    jmb.add(SampleMenuFactory.getTransformMenu());
	    f.setJMenuBar(jmb);
	    try {
	    	f.setVisible(true);
	    }
	    catch (Exception e) {
	    	
	    }
	    // The theme is applied after the frame is shown.
	    Theme.setDefaultTheme("Creme Coffee", true);
	}

	public void exit() {	
	}
	
	public void save() {}

	/**
	 * The runnable from the most recent parse.
	 */
	Parameter parameter;
	/**
	 * Clears the count, then runs the parse on a new thread and polls every 10 ms until it ends,
	 * so the call returns only after the count and the target field have been updated.
	 */
	public void updateParameters() {
		nValues.setText("");
		if (parameter != null) {
			Thread thread = new Thread(parameter);
			if (thread.isAlive()) thread.stop();
		}
		// Each parse gets a new runnable built on the current count field, parameter field and
		// value list.
		parameter = new Parameter(nValues, text, values);
		Thread thread = new Thread(parameter);
		try {
			thread.start();
			while (thread.isAlive()) Thread.sleep(10);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Parses the parameter text and publishes the result to both the count fields and the current
	 * target.
	 */
	public class Parameter implements Runnable {
		JTextField nVariables;
		JTextField textField;
		public ArrayList<Double> values;
		
		public Parameter(JTextField nVariables, JTextField textField, ArrayList<Double> values) {
			this.nVariables = nVariables;
			this.textField = textField;
			this.values = values;
		}

		@Override
		public void run() {
			// Stores the parsed list in this runnable and in the panel's values.
			TouchPanel.this.values = values = Text.getDoubleArray(textField.getText());
			nVariables.setText("");
			nVariables.setText(values.size()+"");
			// textFieldCount and the outer textField are read when the runnable runs, so the
			// result goes to whichever target is current then; e.g. 11 parsed numbers show "11" in
			// both N = and the target's count field.
			textFieldCount.setText(nVariables.getText());
			TouchPanel.this.textField.setText(textField.getText());
		}
		
	}
}
