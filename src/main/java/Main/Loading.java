/*
 * Splash panel for start-up: a loading image fills the centre on black, with a status label and a
 * 0 to 100 progress bar below that callers advance through update.
 */
package Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class Loading extends JPanel {
	/**
	 * Field initialisers run before this body, so initialise finds the panels, label and bar
	 * already built even though they are declared below it.
	 */
	public Loading() {
		initialise();
	}
	
	JPanel mainLoadingImagePanel = new JPanel(new GridLayout());	
	JPanel statusPanel = new JPanel(new GridLayout(0, 1));
	private JLabel progressStatus = new JLabel("Loading Marine CSEM Modeller", JLabel.CENTER);
	private JProgressBar progress = new JProgressBar(0, 100);

	/**
	 * Sets the label text and bar value, then pauses the calling thread for 10 ms; an interrupt is
	 * only printed.
	 */
	public void update(int progress, String status) {
		progressStatus.setText(status);
		this.progress.setStringPainted(true);
		this.progress.setValue(progress);
		try {
            Thread.sleep(10);
        } catch(Exception e) { e.printStackTrace(); }
	}

	private void initialise() {
		setLayout(new BorderLayout());
		
		// The image must be on the classpath at this absolute path.
		URL url = getClass().getResource("/Main/img/loading.png");
		ImageIcon image = new ImageIcon(url);
		JLabel imageLabel = new JLabel(image);
				
		mainLoadingImagePanel.add(imageLabel);
		mainLoadingImagePanel.setBackground(Color.black);
		
		progressStatus.setBackground(Color.black);
		progressStatus.setForeground(Color.white);
		statusPanel.setBackground(Color.black);
		
		progress.setForeground(new Color(0, 0, 0));
		progress.setBackground(new Color(25, 25, 25));
	 	
		statusPanel.add(progressStatus);
		statusPanel.add(progress);
		
		add(mainLoadingImagePanel, BorderLayout.CENTER);
		add(statusPanel, BorderLayout.SOUTH);
		
		setBackground(Color.black);
		setForeground(Color.white);
		setVisible(true);
	}
}
