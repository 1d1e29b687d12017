package TouchFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;

/**
 * Calculator-style keypad that appends tokens to the parent's text field. That is the same field
 * the basic panel overwrites, so each panel can replace or extend the other's expression.
 */
public class TouchFrameCustomPanel extends JXTaskPane {

	private TouchPanel parent;
	private JTextField text;

	public TouchFrameCustomPanel(TouchPanel parent) {
		// Accept the parent TouchPanel object so we can get a reference to its objects
		this.parent = parent;
		// We need to get the text field as we will interact with the JTextField in this GUI class
		text = parent.text;

		initialise();
	}

	private void initialise() {

		// Set the title
		setTitle("Custom Parameters");

		final JButton buttonDot = new JButton(".");
		final JButton button0 = new JButton("0");
		final JButton button1 = new JButton("1");
		final JButton button2 = new JButton("2");
		final JButton button3 = new JButton("3");
		final JButton button4 = new JButton("4");
		final JButton button5 = new JButton("5");
		final JButton button6 = new JButton("6");
		final JButton button7 = new JButton("7");
		final JButton button8 = new JButton("8");
		final JButton button9 = new JButton("9");
		final JButton buttonX = new JButton("X");
		final JButton buttonOpenBracket = new JButton("(");
		final JButton buttonCloseBracket = new JButton(")");
		final JButton buttonMinus = new JButton("-");
		final JButton buttonSelect = new JButton("OK");
		final JButton buttonIncrement = new JButton(":");
		final JButton buttonMultIncrement = new JButton(":*");
		final JButton buttonComma = new JButton(",");
		final JButton buttonHelp = new JButton("?");
		final JButton buttonPower = new JButton("^");
		final JButton buttonExponent = new JButton("E");

		// X and OK delegate to the parent and do not touch the text themselves.
		buttonX.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Call the TouchPanel method exit
				parent.exit();							
			}
		});

		buttonSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.save();
			}
		});
		// add actions for the calculator keys                   
		addKeyAction(button0, "0", text);
		addKeyAction(button1, "1", text);
		addKeyAction(button2, "2", text);
		addKeyAction(button3, "3", text);
		addKeyAction(button4, "4", text);
		addKeyAction(button5, "5", text);
		addKeyAction(button6, "6", text);
		addKeyAction(button7, "7", text);
		addKeyAction(button8, "8", text);
		addKeyAction(button9, "9", text);
		addKeyAction(buttonMinus, "-", text);
		addKeyAction(buttonIncrement, ":", text);
		// Appends both characters as a single token. Keys never validate the expression or remove
		// text.
		addKeyAction(buttonMultIncrement, ":*", text);
		addKeyAction(buttonOpenBracket, "(", text);
		addKeyAction(buttonCloseBracket, ")", text);
		addKeyAction(buttonComma, ",", text);
		addKeyAction(buttonDot, ".", text);                
		addKeyAction(buttonPower, "^", text);
		addKeyAction(buttonExponent, "E", text);
		
		// change the background and foreground as some have special meanings
		buttonX.setBackground(new Color(128, 0, 0));
		buttonX.setForeground(new Color(255, 255, 255));
		buttonSelect.setBackground(new Color(0, 128, 0));
		buttonSelect.setForeground(new Color(255, 255, 255));                
		buttonHelp.setBackground(new Color(0, 0, 128));
		buttonHelp.setForeground(new Color(255, 255, 255));

		// The alpha refers to the number keypad
		JPanel alpha = new JPanel(new GridLayout(0,3));
		alpha.add(button7);
		alpha.add(button8);
		alpha.add(button9);
		alpha.add(button4);
		alpha.add(button5);
		alpha.add(button6);
		alpha.add(button1);
		alpha.add(button2);
		alpha.add(button3);
		alpha.add(button0);
		alpha.add(buttonDot);
		alpha.add(new JLabel());
		alpha.add(new JLabel());

		// Operator keys are laid out in two columns, four rows.
		JPanel options = new JPanel(new GridLayout(0,2));
		options.add(buttonIncrement);
		options.add(buttonMultIncrement);
		options.add(buttonOpenBracket);
		options.add(buttonCloseBracket);
		options.add(buttonComma);
		options.add(buttonMinus);
		options.add(buttonPower);
		options.add(buttonExponent);

		JPanel main = new JPanel(new BorderLayout());
		JPanel calc = new JPanel(new BorderLayout());
		calc.add(alpha, BorderLayout.CENTER);

		main.add(calc, BorderLayout.CENTER);
		main.add(options, BorderLayout.SOUTH);


		// Make the text font a little larger
		Font newTextFieldFont = new Font(text.getFont().getName(),Font.BOLD,16); 
		text.setFont(newTextFieldFont);

		// Don't allow the text box to be edited
		text.setEditable(false);

		// Add the features to this panel
		this.add(main, BorderLayout.CENTER);
		
	}       

	/**
	 * Static, so each listener holds only the button's token and the field. The token is appended
	 * verbatim.
	 */
	private static void addKeyAction(final JButton b, final String keys, final JTextField text){
		b.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				// append the key's text to the field
				text.setText(text.getText()+keys);
			}
		});
	}

}
