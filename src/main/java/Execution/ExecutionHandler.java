/*
 * Dispatches a queue of Algorithm jobs across the panel's core cells on a background thread. run
 * takes the head job, points it at a free core's directory, hands its thread to that core and
 * moves the job to completedThreads, sleeping 50 ms when no core is free. Once the queue is empty
 * it waits for every core to go idle. Progress and elapsed time are refreshed throughout, and the
 * panel's execute button is re-enabled at the end. The caller's list is emptied in the process.
 */
package Execution;

import Algorithm.Algorithm;

import java.util.ArrayList;

import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ExecutionHandler implements Runnable{
	ExecutionPanel p;
	ArrayList<Algorithm> executionThreads;
	JProgressBar executionStatus;
	JProgressBar importStatus;
	JTextField timer;
	
	public ExecutionHandler(ExecutionPanel p, ArrayList<Algorithm> executionThreads, JProgressBar executionStatus, JProgressBar importStatus, JTextField timer){
		this.p = p;
		this.executionThreads = executionThreads;
		this.executionStatus = executionStatus;
		this.importStatus = importStatus;
		this.timer = timer;
	}
	
	
	/**
	 * Returns the first core in list order that is enabled and has no live worker, or null.
	 */
	public CoreThread getAvailableCoreThread(){
		for(CoreThread t : p.coreThreads){
			if(t.isAvailable()){
				return t;
			}
		}
		return null;
	}
	
	
	int size = 0;
	ArrayList<Algorithm> completedThreads = new ArrayList<>();
	
	@Override
	public void run() {
		start = System.currentTimeMillis();
		System.out.println("EXECUTION BEGINS");
		size = executionThreads.size();
		completedThreads = new ArrayList<>();
		
		while(executionThreads.size() != 0){
			CoreThread t = getAvailableCoreThread();
			if(t != null){
								
				executionThreads.get(0).setExecutionDirectory(t.executionDirectory);
				Thread tr = executionThreads.get(0).getExecutionThread();
				t.setThread(tr);
				
				completedThreads.add(executionThreads.get(0));
				executionThreads.remove(executionThreads.get(0));
				
				t.update();
				updateExecutionStatus();
			}else{
				try{
					Thread.sleep(50);
				}catch(Exception e){}
			}
			updateExecutionStatus();
		}
		while(!isCompletelyFree()){
			try{
				Thread.sleep(20);
			}catch(Exception e){}
			updateExecutionStatus();
		}
		if(size > 0) updateExecutionStatus();
		System.out.println(p.survey.dataTable.getAllItems());
		p.execute.setEnabled(true);
	}
	
	
	private boolean isCompletelyFree(){
		boolean isFree = true;
		for(CoreThread t : p.coreThreads){
			// The result is true only if no core, enabled or not, has a live worker; each cell is
			// recoloured on the way.
			isFree = !t.isActive() && isFree;
			t.update();
		}
		return isFree;
	}
	
	
	int completed = 0;
	long start = System.currentTimeMillis();
	int lastCompleted;
	double lastTimeEllapsed;
	private void updateExecutionStatus(){
		int running = 0;
		for(CoreThread t : p.coreThreads){
			t.update();
			if(t.isActive()) running++;
		}
		
		// Percent finished counts dispatched jobs minus those still running: 10 jobs with 6
		// dispatched and 2 running gives 40.
		completed = ((completedThreads.size() - running)*100 / size);
		if(lastCompleted != completed){
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					
					public void run() {
						executionStatus.setValue(completed);					
					}
				});
			} catch (Exception e) {}
			executionStatus.setVisible(false);
			executionStatus.setVisible(true);
		}
		
		
		// Whole seconds since run began; 3725 seconds shows as 1hrs 2mins 5s, and zero hours or
		// minutes are left out.
		double timeEllapsed = (int) ((System.currentTimeMillis() - start) / 1000.0);
		if(lastTimeEllapsed != timeEllapsed){
			int seconds = (int) (timeEllapsed % 60);
			int minutes = ((int) ((timeEllapsed / 60.0)))  %  60;
			int hours = (int) ((timeEllapsed / 3600.0));
			
			String time = "";
			time += (hours > 0 ? (hours + "hrs ") : "");
			time += (minutes > 0 ? (minutes + "mins ") : "");
			time += (seconds + "s");
			
			timer.setText("Time Ellapsed " + time);
			timer.setVisible(false);
			timer.setVisible(true);
		}	
	}
}
