/*
 * Builds a range expression of the form start:increment:end from three vertical sliders and writes
 * it into the parent panel's text field, wrapping it as 2^(...) or 10^(...) for the log scales.
 * The combo box picks the scale: its listener looks up slider bounds and tick labels by the
 * selected string, configures the start and end sliders, sets the increment slider to a fixed
 * scale and then rebuilds the text. Every slider change also rebuilds all three read-only fields
 * and the expression from the current slider values. The sliders stay hidden until an entry other
 * than the "SELECT" prompt is chosen.
 */
package TouchFrame;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.JXTaskPane;

public class TouchFrameBasicPanel extends JXTaskPane {

	/**
	 * Owner of the text field that receives the built expression; setTextFields overwrites its
	 * whole content on each rebuild.
	 */
	private TouchPanel parent;
	
	/**
	 * The three sliders must be created before parameterisationCombo below, because
	 * getParameterisationCombo hides them during field initialisation; moving them after that
	 * field would cause a NullPointerException.
	 */
	JSlider startSlider = new JSlider();
	JSlider incSlider = new JSlider();
	JSlider endSlider = new JSlider();
	JComboBox parameterisationCombo = getParameterisationCombo();
	/**
	 * Read-only displays of the decoded slider values; they show "1" until the first rebuild.
	 */
	JTextField start = new JTextField("1");
	JTextField increment = new JTextField("1");
	JTextField end = new JTextField("1");

	// hashtables for the parameterisation combo
	private Hashtable<String, Hashtable<Integer, JLabel>>options;
	// optionsSpan corresponds to a hashtable where:
	// 1st arraylist entry is minimum span value
	// 2nd arraylist entry is maximum span value
	// 3rd arraylist entry is the major tick size for display
	private Hashtable<String, ArrayList<Integer>> optionsSpan;

	public TouchFrameBasicPanel(TouchPanel parent) {
		// Accept the parent TouchPanel object so we can get a reference to its objects
		this.parent = parent;

		initialise();
	}

	private void initialise() {

		setTitle("Basic Parameters");

		JLabel startLabel = new JLabel("Start");
		JLabel incrementLabel = new JLabel("Increment");
		JLabel endLabel = new JLabel("End");

		start.setEditable(false);
		increment.setEditable(false);
		end.setEditable(false);

		// Any number of rows, three columns: the panels appear as start, end, increment, which
		// differs from their order in the expression.
		JPanel sliders = new JPanel(new GridLayout(0, 3));

		startSlider.setOrientation(JSlider.VERTICAL);
		endSlider.setOrientation(JSlider.VERTICAL);
		incSlider.setOrientation(JSlider.VERTICAL);

		sliders.add(getSliderPanel(startLabel, start, startSlider));
		sliders.add(getSliderPanel(endLabel, end, endSlider));
		sliders.add(getSliderPanel(incrementLabel, increment, incSlider));

		add(parameterisationCombo, BorderLayout.NORTH);
		add(sliders, BorderLayout.CENTER);

		// Listeners are attached only after the combo exists, because setTextFields reads its
		// selection.
		addSliderListeners();

	}

	private void addSliderListeners() {		

		linkSlider(start, startSlider);	
		linkSlider(increment, incSlider);
		linkSlider(end, endSlider);

	}

	/**
	 * Any linked slider triggers a rebuild of all three fields and the expression, not only its
	 * own field.
	 */
	private void linkSlider(final JTextField text, JSlider slider){
		slider.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent event) {
				setTextFields();				
			}          
		});
	}

	/**
	 * Decodes the slider positions according to the selected scale and rebuilds the expression.
	 * For example, with Log10, start -2, end 3 and the increment slider at 0, the expression is
	 * 10^(-2:1.0:3).
	 */
	private void setTextFields() {
		String parameter = (String) parameterisationCombo.getSelectedItem();
		String s = "";
		double increment;

		// evens	= 10^(x/2)
		// odds		= 0.5*10^((x+1)/2), using integer division, between its two even neighbours
		// both rounded to five decimal places


		if(incSlider.getValue() % 2 == 0){
			// Even positions give exact powers of ten: -4 gives 10^-2 = 0.01, and 4 gives 100.
			increment = 1.0 * Math.pow(10.0, incSlider.getValue()/2);
		}else{
			// Odd positions give half of the next power up, so -3 becomes (-2)/2 = -1 and then
			// 0.5*0.1 = 0.05, while 3 becomes 4/2 = 2 and then 0.5*100 = 50. Java's % yields -1
			// for negative odd values, so those values also land here.
			increment = 0.5 * Math.pow(10.0, (incSlider.getValue()+1)/2);
		}


		// Trims floating-point noise to five decimals. The smallest step, 1E-5 at position -10,
		// survives this rounding.
		increment = Math.round(100000*increment)/100000.0;
		this.increment.setText(increment+"");

		// Each combo label passes only one of these substring tests, so the order of the branches
		// does not matter. The linear branches scale the -10..10 slider by the factor in their
		// label; for example, position -5 with "-1 to 1" gives -0.5, and with "-1000 to 1000"
		// gives -500.
		if(parameter.contains("Log2")){

			start.setText(startSlider.getValue()+"");
			end.setText(endSlider.getValue()+"");

			s +="2^("+start.getText()+":"+this.increment.getText()+":"+end.getText()+")";
		}else if(parameter.contains("Log10")){			

			start.setText(startSlider.getValue()+"");
			end.setText(endSlider.getValue()+"");

			s +="10^("+start.getText()+":"+this.increment.getText()+":"+end.getText()+")";


		}else if(parameter.contains("-1 to 1")){			

			start.setText(startSlider.getValue()/10.0+"");
			end.setText(endSlider.getValue()/10.0+"");

			s +=start.getText()+":"+this.increment.getText()+":"+end.getText();
		}else if(parameter.contains("-10 to 10")){

			start.setText(startSlider.getValue()+"");
			end.setText(endSlider.getValue()+"");

			s +=start.getText()+":"+this.increment.getText()+":"+end.getText();
		}else if(parameter.contains("-100 to 100")){

			start.setText(startSlider.getValue()*10+"");
			end.setText(endSlider.getValue()*10+"");

			s +=start.getText()+":"+this.increment.getText()+":"+end.getText();
		}else if(parameter.contains("-1000 to 1000")){


			start.setText(startSlider.getValue()*100+"");
			end.setText(endSlider.getValue()*100+"");

			s +=start.getText()+":"+this.increment.getText()+":"+end.getText();
		}else if(parameter.contains("-10000 to 10000")){


			start.setText(startSlider.getValue()*1000+"");
			end.setText(endSlider.getValue()*1000+"");

			s +=start.getText()+":"+this.increment.getText()+":"+end.getText();
		}else if(parameter.contains("-100000 to 100000")){


			start.setText(startSlider.getValue()*10000+"");
			end.setText(endSlider.getValue()*10000+"");

			s +=start.getText()+":"+this.increment.getText()+":"+end.getText();
		}
		// If the selection matches no branch, s stays empty and the parent's field is cleared.
		parent.text.setText(s);
	}





	/**
	 * Builds the tick-label and span tables keyed by option string, stores them in the fields and
	 * returns a combo whose listener reconfigures the sliders. The locals shadow the fields, and
	 * the listener captures these same table objects.
	 */
	private JComboBox getParameterisationCombo(){
		Hashtable<String, Hashtable<Integer, JLabel>> options = new Hashtable<String, Hashtable<Integer, JLabel>>();
		Hashtable<String, ArrayList<Integer>> optionsSpan = new Hashtable<String, ArrayList<Integer>>();

		Hashtable<Integer, JLabel> logHash = new Hashtable<Integer, JLabel>();
		logHash.put(-4, new JLabel("<html>10<sup>-4</sup></html>"));
		logHash.put(-2, new JLabel("<html>10<sup>-2</sup></html>"));
		logHash.put(0, new JLabel("<html>10<sup>0</sup></html>"));
		logHash.put(2, new JLabel("<html>10<sup>2</sup></html>"));
		logHash.put(4, new JLabel("<html>10<sup>4</sup></html>"));
// Log10 sliders are exponents from -5 to 5 with a major tick every step; labels are shown only at
// even exponents.
ArrayList<Integer> logHashSpan = new ArrayList<Integer>();
logHashSpan.add(-5);
logHashSpan.add(5);
logHashSpan.add(1);


Hashtable<Integer, JLabel> log2Hash = new Hashtable<Integer, JLabel>();
log2Hash.put(0, new JLabel("<html>2<sup>0</sup></html>"));
log2Hash.put(4, new JLabel("<html>2<sup>4</sup></html>"));
log2Hash.put(8, new JLabel("<html>2<sup>8</sup></html>"));
log2Hash.put(12, new JLabel("<html>2<sup>12</sup></html>"));
log2Hash.put(16, new JLabel("<html>2<sup>16</sup></html>"));
// Log2 exponents run from 0 to 16, with major ticks every 2 and labels every 4.
ArrayList<Integer> log2HashSpan = new ArrayList<Integer>();
log2HashSpan.add(0);
log2HashSpan.add(16);
log2HashSpan.add(2);


Hashtable<Integer, JLabel> linearSmall = new Hashtable<Integer, JLabel>();
linearSmall.put(-10, new JLabel("<html>-1.0</html>"));
linearSmall.put(-5, new JLabel("<html>-0.5</html>"));
linearSmall.put(0, new JLabel("<html>0</html>"));
linearSmall.put(5, new JLabel("<html>0.5</html>"));
linearSmall.put(10, new JLabel("<html>1.0</html>"));
// Every linear scale shares the integer slider range -10..10; only its labels and the multiplier
// in setTextFields differ.
ArrayList<Integer> linearSmallSpan = new ArrayList<Integer>();
linearSmallSpan.add(-10);
linearSmallSpan.add(10);
linearSmallSpan.add(1);


Hashtable<Integer, JLabel> linearMid = new Hashtable<Integer, JLabel>();
linearMid.put(-10, new JLabel("<html>-10</html>"));
linearMid.put(-5, new JLabel("<html>-5</html>"));
linearMid.put(0, new JLabel("<html>0</html>"));
linearMid.put(5, new JLabel("<html>5</html>"));
linearMid.put(10, new JLabel("<html>10</html>"));
ArrayList<Integer> linearMidSpan = new ArrayList<Integer>();
linearMidSpan.add(-10);
linearMidSpan.add(10);
linearMidSpan.add(1);

Hashtable<Integer, JLabel> linearUpperMid = new Hashtable<Integer, JLabel>();
linearUpperMid.put(-10, new JLabel("<html>-100</html>"));
linearUpperMid.put(-5, new JLabel("<html>-50</html>"));
linearUpperMid.put(0, new JLabel("<html>0</html>"));
linearUpperMid.put(5, new JLabel("<html>50</html>"));
linearUpperMid.put(10, new JLabel("<html>100</html>"));
ArrayList<Integer> linearUpperMidSpan = new ArrayList<Integer>();
linearUpperMidSpan.add(-10);
linearUpperMidSpan.add(10);
linearUpperMidSpan.add(1);


Hashtable<Integer, JLabel> linearUpper = new Hashtable<Integer, JLabel>();
linearUpper.put(-10, new JLabel("<html>-1000</html>"));
linearUpper.put(-5, new JLabel("<html>-500</html>"));
linearUpper.put(0, new JLabel("<html>0</html>"));
linearUpper.put(5, new JLabel("<html>500</html>"));
linearUpper.put(10, new JLabel("<html>1000</html>"));
ArrayList<Integer> linearUpperSpan = new ArrayList<Integer>();
linearUpperSpan.add(-10);
linearUpperSpan.add(10);
linearUpperSpan.add(1);

Hashtable<Integer, JLabel> linearUpperUpper = new Hashtable<Integer, JLabel>();
linearUpperUpper.put(-10, new JLabel("<html>-1E4</html>"));
linearUpperUpper.put(-5, new JLabel("<html>-5E3</html>"));
linearUpperUpper.put(0, new JLabel("<html>0</html>"));
linearUpperUpper.put(5, new JLabel("<html>5E3</html>"));
linearUpperUpper.put(10, new JLabel("<html>1E4</html>"));
ArrayList<Integer> linearUpperUpperSpan = new ArrayList<Integer>();
linearUpperUpperSpan.add(-10);
linearUpperUpperSpan.add(10);
linearUpperUpperSpan.add(1);

Hashtable<Integer, JLabel> linearExtreme = new Hashtable<Integer, JLabel>();
linearExtreme.put(-10, new JLabel("<html>-1E5</html>"));
linearExtreme.put(-5, new JLabel("<html>-5E4</html>"));
linearExtreme.put(0, new JLabel("<html>0</html>"));
linearExtreme.put(5, new JLabel("<html>5E4</html>"));
linearExtreme.put(10, new JLabel("<html>1E5</html>"));
ArrayList<Integer> linearExtremeSpan = new ArrayList<Integer>();
linearExtremeSpan.add(-10);
linearExtremeSpan.add(10);
linearExtremeSpan.add(1);

Hashtable<Integer, JLabel> power = new Hashtable<Integer, JLabel>();
power.put(0, new JLabel("<html>n<sup>1.0</sup></html>"));
power.put(2, new JLabel("<html>n<sup>1.5</sup></html>"));
power.put(4, new JLabel("<html>n<sup>2.0</sup></html>"));
power.put(6, new JLabel("<html>n<sup>2.5</sup></html>"));
power.put(8, new JLabel("<html>n<sup>3.0</sup></html>"));
power.put(10, new JLabel("<html>n<sup>3.5</sup></html>"));
ArrayList<Integer> powerSpan = new ArrayList<Integer>();
powerSpan.add(0);
powerSpan.add(10);
powerSpan.add(1);

	options.put("Log10", logHash);	
	optionsSpan.put("Log10", logHashSpan);
	options.put("Log2", log2Hash);
optionsSpan.put("Log2", log2HashSpan);
options.put("Power", power);
optionsSpan.put("Power", powerSpan);
options.put("Linear: -1 to 1", linearSmall);
optionsSpan.put("Linear: -1 to 1", linearSmallSpan);
options.put("Linear: -10 to 10", linearMid);
optionsSpan.put("Linear: -10 to 10", linearMidSpan);
options.put("Linear: -100 to 100", linearUpperMid);
optionsSpan.put("Linear: -100 to 100", linearUpperMidSpan);
options.put("Linear: -1000 to 1000", linearUpper);
optionsSpan.put("Linear: -1000 to 1000", linearUpperSpan);
options.put("Linear: -10000 to 10000", linearUpperUpper);
optionsSpan.put("Linear: -10000 to 10000", linearUpperUpperSpan);
options.put("Linear: -100000 to 100000", linearExtreme);
optionsSpan.put("Linear: -100000 to 100000", linearExtremeSpan);

this.options = options;
this.optionsSpan = optionsSpan;

	// The first entry is the prompt that keeps the sliders hidden, and it is the initial
	// selection. Every other entry has a key in both tables.
	Vector<String> optionStrings = new Vector<String>();
	optionStrings.add("SELECT PARAMETERISATION");
	optionStrings.add("Log10");
	optionStrings.add("Log2");
	optionStrings.add("Linear: -1 to 1");
	optionStrings.add("Linear: -10 to 10");
	optionStrings.add("Linear: -100 to 100");
	optionStrings.add("Linear: -1000 to 1000");
	optionStrings.add("Linear: -10000 to 10000");
	optionStrings.add("Linear: -100000 to 100000");

	// Refilled on every selection; the same keys are written again each time, so the table keeps
	// eleven entries.
	Hashtable<Integer, JLabel> increments = new Hashtable<Integer, JLabel>();	
	final JComboBox combo = new JComboBox(optionStrings);
	
	// Hidden until a real parameterisation is chosen.
	startSlider.setVisible(false);
	incSlider.setVisible(false);
	endSlider.setVisible(false);

// add an action listener to the combo
combo.addActionListener(new ActionListener() {


public void actionPerformed(ActionEvent event) {
String value = (String) combo.getSelectedItem();
if(!value.contains("SELECT")){	
// A label with no entry in the tables would make sliderSpan null and fail at the next setMinimum
// call.
Hashtable<Integer, JLabel> sliderValues = options.get(value);
ArrayList<Integer> sliderSpan = optionsSpan.get(value);
		
startSlider.setVisible(true);
incSlider.setVisible(true);
endSlider.setVisible(true);

// Changing the bounds clamps the slider's current value into the new range and fires change
// events. As a result, setTextFields runs several times while this configuration is only half
// done.
startSlider.setMinimum(sliderSpan.get(0));
startSlider.setMaximum(sliderSpan.get(1));
startSlider.setMajorTickSpacing(sliderSpan.get(2));
startSlider.setMinorTickSpacing(1);
startSlider.setLabelTable(sliderValues);
startSlider.setPaintLabels(true);
startSlider.setPaintTicks(true);	
startSlider.setSnapToTicks(true);

endSlider.setMinimum(sliderSpan.get(0));
endSlider.setMaximum(sliderSpan.get(1));
endSlider.setMajorTickSpacing(sliderSpan.get(2));
endSlider.setMinorTickSpacing(1);
endSlider.setLabelTable(sliderValues);
endSlider.setPaintLabels(true);
endSlider.setPaintTicks(true);	
endSlider.setSnapToTicks(true);

// Labels sit at the even positions, where the increment formula gives an exact power of ten; for
// example, -2 maps to 0.1 and 6 maps to 1000.
increments.put(-10, new JLabel("<html>1E-5</html>"));
increments.put(-8, new JLabel("<html>1E-4</html>"));
increments.put(-6, new JLabel("<html>1E-3</html>"));
increments.put(-4, new JLabel("<html>1E-2</html>"));
increments.put(-2, new JLabel("<html>0.1</html>"));
increments.put(0, new JLabel("<html>1</html>"));
increments.put(2, new JLabel("<html>10</html>"));
increments.put(4, new JLabel("<html>1E2</html>"));
increments.put(6, new JLabel("<html>1E3</html>"));
increments.put(8, new JLabel("<html>1E4</html>"));
increments.put(10, new JLabel("<html>1E5</html>"));

ArrayList<Integer> linearExtremeSpan1 = new ArrayList<Integer>();
linearExtremeSpan1.add(-10);
linearExtremeSpan1.add(10);
linearExtremeSpan1.add(1);

// The increment slider keeps the same -10..10 range for every scale, which covers steps from 1E-5
// to 1E5.
incSlider.setMinimum(-10);
incSlider.setMaximum(10);
incSlider.setMajorTickSpacing(2);
incSlider.setMinorTickSpacing(1);
incSlider.setLabelTable(increments);
incSlider.setPaintLabels(true);
incSlider.setPaintTicks(true);
incSlider.setSnapToTicks(true);
// Runs a final rebuild once all sliders are fully configured, because a selection that leaves the
// slider values unchanged fires no change event.
setTextFields();

}else{
startSlider.setVisible(false);
incSlider.setVisible(false);
endSlider.setVisible(false);
}
}
});

		return combo;
	}




	/**
	 * Stacks the label above its read-only field, places the slider beneath them and frames the
	 * group with an untitled border.
	 */
	public static JPanel getSliderPanel(JLabel l, JTextField textField, JSlider slider){

		JPanel sliderPanel = new JPanel(new BorderLayout());		
		// Two rows, one for the label and one for the field.
		JPanel top = new JPanel(new GridLayout(2,0));
		JPanel middle = new JPanel(new BorderLayout());
		sliderPanel.setBorder(new TitledBorder(""));
		top.add(l);
		top.add(textField);
		middle.add(slider, BorderLayout.CENTER);

		sliderPanel.add(top, BorderLayout.NORTH);
		sliderPanel.add(middle, BorderLayout.CENTER);

		return sliderPanel;

	}



}
