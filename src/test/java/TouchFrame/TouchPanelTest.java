/*
 * Drives the parameter editor by calling its focus and key listeners directly and by setting its
 * sliders, combo boxes and keypad buttons. It then checks the expression written into the panel's
 * text and the value count reported in a linked field. The preset test writes preset.cnf in the
 * working directory through one panel and reads it back through a second panel.
 */
package TouchFrame;

import static Helpers.Gui.click;
import static Helpers.Gui.components;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Test;

public class TouchPanelTest {

	private static void focus(JTextField field) {
		// Calls focusGained on every listener directly, so the test does not depend on the window
		// system moving the focus.
		for (FocusListener l : field.getFocusListeners()) l.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
	}

	@Test
	public void aParameterFieldIsCountedAsItIsTyped() {
		TouchPanel panel = new TouchPanel();
		JTextField field = new JTextField("(1;5):*10:100"), count = new JTextField();
		panel.addFocusListeners(field, count, true);
		focus(field);
		assertTrue(panel.mainPanel.isVisible());
		// "(1;5):*10:100" expands to five values, so the count field shows 5 as soon as the field
		// gains focus.
		assertEquals("5", count.getText());

		field.setText("0:100:8000");
		// setText alone fires no key event, so keyReleased is delivered by hand. "0:100:8000" then
		// counts 81 values.
		for (KeyListener l : field.getKeyListeners()) l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
		assertEquals("81", count.getText());
	}

	@Test
	public void basicSlidersKeypadAndPreviewBuildTheParameter() throws Exception {
		TouchPanel panel = new TouchPanel();
		TouchFrameBasicPanel basic = components(panel, TouchFrameBasicPanel.class).get(0);
		basic.parameterisationCombo.setSelectedItem("Log2");
		basic.startSlider.setValue(0);
		basic.endSlider.setValue(16);
		basic.incSlider.setValue(0);
		// With Log2 chosen, the slider positions 0, 16 and increment 0 build the power expression
		// 2^(0:1.0:16).
		assertEquals("2^(0:1.0:16)", panel.text.getText());
		// an odd increment lies between its even neighbours, 1 and 10
		basic.incSlider.setValue(1);
		assertEquals("2^(0:5.0:16)", panel.text.getText());
		basic.parameterisationCombo.setSelectedItem("Linear: -10 to 10");
		basic.startSlider.setValue(-2);
		basic.endSlider.setValue(3);
		assertEquals("-2:5.0:3", panel.text.getText());
		basic.parameterisationCombo.setSelectedItem("Linear: -100 to 100");
		// The wider linear scale multiplies the same slider positions by ten, -2 → -20 and 3 → 30,
		// while the step stays 5.0.
		assertEquals("-20:5.0:30", panel.text.getText());

		// Clears the text so that the keypad, whose buttons each append their label, builds
		// "1:2:9" from nothing.
		panel.text.setText("");
		TouchFrameCustomPanel keypad = components(panel, TouchFrameCustomPanel.class).get(0);
		for (String key : new String[] {"1", ":", "2", ":", "9"}) click(keypad, key);
		assertEquals("1:2:9", panel.text.getText());

		TouchFrameDataPreviewPanel preview = components(panel, TouchFrameDataPreviewPanel.class).get(0);
		// update recomputes the preview from the panel's text. "1:2:9" gives 1, 3, 5, 7, 9, so
		// there are five rows, and the fifth reads "5:" followed by a padded 9.0.
		preview.update();
		JList list = components(preview, JList.class).get(0);
		assertEquals(5, list.getModel().getSize());
		assertEquals("5:     9.0", list.getModel().getElementAt(4));
	}

	@Test
	public void presetsAreKeptInPresetCnf() throws Exception {
		TouchPanel panel = new TouchPanel();
		panel.text.setText("0:5:25");
		// "+" saves the current text as a preset in preset.cnf in the working directory.
		click(panel, "+");
		assertTrue(Files.readAllLines(new File("preset.cnf").toPath()).contains("0:5:25"));

		TouchPanel another = new TouchPanel();
		TouchFramePresetPanel presets = components(another, TouchFramePresetPanel.class).get(0);
		JComboBox combo = components(presets, JComboBox.class).get(0);
		// A second panel's preset combo lists the saved entry. Selecting it copies the entry into
		// that panel's text, and "-" then removes it from the file.
		combo.setSelectedItem("0:5:25");
		assertEquals("0:5:25", another.text.getText());
		click(another, "-");
		assertTrue(!Files.readAllLines(new File("preset.cnf").toPath()).contains("0:5:25"));
	}

	@Test
	public void mainOpensThePanelInItsOwnFrameWithTheSkinMenus() throws Exception {
		TouchPanel.main(new String[0]);
		// Assumes the touch frame is the first frame this JVM lists.
		TouchFrame frame = (TouchFrame) Frame.getFrames()[0];
		assertTrue(frame.isVisible());
		assertEquals("Skins", frame.getJMenuBar().getMenu(0).getText());
		// Focusing the frame's parameter field shows the touch panel's main panel.
		focus(frame.parameter);
		assertTrue(frame.touchPanel.mainPanel.isVisible());
	}
}
