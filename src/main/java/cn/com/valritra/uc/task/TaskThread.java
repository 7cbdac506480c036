/*
 * Worker thread that runs a task's blocking doRequest off the calling thread.
 */
package cn.com.valritra.uc.task;

class TaskThread extends Thread {
	
	final BaseTask owner;
	
	TaskThread(BaseTask owner) {
		this.owner = owner;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void run() {
		this.owner.doRequest();
	}
}
