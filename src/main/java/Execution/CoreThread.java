/*
 * Shows one processor core as a coloured Swing cell and runs at most one worker thread on it.
 * setThread starts a worker only once the previous one has ended. update recolours the cell: red
 * while the worker lives, green when idle, and black (through setCoreEnabled) for a disabled idle
 * core.
 */
package Execution;

import java.awt.Color;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class CoreThread extends JPanel implements Runnable{

	
	public boolean isCoreEnabled = true;
	public File executionDirectory;
	
	
	public void setCorePath(File executionDirectory){
		this.executionDirectory = executionDirectory;
	}
	
	
	public int coreID = 0;
	public void setCoreID(int ID){
		this.coreID = ID;
		coreStatusLabel.setText(coreID + "");
		coreStatusLabel.setVisible(false);
		coreStatusLabel.setVisible(true);
	}
	
	
	public void setCoreEnabled(boolean isEnabled){
		this.isCoreEnabled = isEnabled;
		
		// A running core keeps its red colour; the enabled state is drawn only while the core is
		// idle.
		if(!isAlive){
			if(isCoreEnabled){
				this.setBackground(idleColor);
				this.setForeground(idleColor);
			}else if(!isCoreEnabled){
				this.setBackground(disabledColor);
				this.setForeground(disabledColor);
			}
			
		}
		setVisible(false);
		setVisible(true);
	}
	
	
	/**
	 * Tracks the colour currently shown, while isActive reads the worker's real state from the
	 * thread.
	 */
	boolean isAlive = true;
	Thread thread;
	JLabel coreStatusLabel = new JLabel("");
	
	Color aliveColor = new Color(255, 0, 0);
	Color idleColor = new Color(0, 255, 0);
	Color disabledColor = Color.BLACK;
	
	public CoreThread(){
		coreStatusLabel.setEnabled(true);
		coreStatusLabel.setBorder(new TitledBorder(""));
		
		setThreadIdle();
		setBackground(idleColor);
		setForeground(idleColor);
		setLayout(new GridLayout(0, 1));
		
		add(coreStatusLabel);
		
	}
	
	
	public boolean isAvailable(){
		if(!isActive() && isCoreEnabled){
			return true;
		}
		return false;
	}
	
	
	public boolean isActive(){
		if(thread == null){
			return false;
		}
		return thread.isAlive();
	}
	
	
	/**
	 * Keeps the current worker and returns false while it is alive; otherwise starts the new one
	 * and returns true, even if start throws.
	 */
	public boolean setThread(Thread thread){
		if(isActive()){
			return false;
		}
		this.thread = thread;
		
		try{
			this.thread.start();
		}catch(Exception e){}
		
		return true;
	}


	
	
	/**
	 * The first call always marks the cell active, so the net result is red while the worker lives
	 * and the idle colour once it has ended.
	 */
	public void update(){
		setThreadActive();
		if(isActive()){
			if(!isAlive){
				setThreadActive();
			}
		}else{
			if(isAlive){
				setThreadIdle();
			}
		}
	}
	
	
	private void setThreadActive(){
		isAlive = true;
		this.setBackground(aliveColor);
		this.setForeground(aliveColor);
		
		setVisible(false);
		setVisible(true);
	}
	
	
	private void setThreadIdle(){
		isAlive = false;
		this.setBackground(idleColor);
		this.setForeground(idleColor);
		setVisible(false);
		setVisible(true);
	}
	
	
	

	@Override
	public void run() {
		try{
			thread.start();
			while(isActive()){
				Thread.sleep(50);
				update();
			}
			return;
		}catch(Exception e){};
	}
}
