/*
 * When due, asks a pool worker to stop, then notifies its TimeoutHandler; startTimer schedules
 * this on a new daemon Timer, and stopTimer cancels it.
 */
package selrovan.core;

import java.util.Timer;
import java.util.TimerTask;

class WorkerTimeout extends TimerTask {
    ThreadPoolWorker timeoutWorker = null;
    TimeoutHandler timeoutHandler = null;
  
    WorkerTimeout(ThreadPoolWorker t, TimeoutHandler th) {
	timeoutWorker = t;
	timeoutHandler = th;
    }
    
    public void run() {
	timeoutWorker.stopRequest();
	timeoutHandler.handleTimeout();
    }

    public static Timer startTimer(ThreadPoolWorker t, TimeoutHandler th) {
	long timeout = th.getTimeout();
	// Timer.schedule rejects a negative delay, so such a timeout fires at once.
	if (timeout < 0) timeout = 0;
	Timer ti = new Timer(true);
	WorkerTimeout to = new WorkerTimeout(t, th);
	ti.schedule(to, timeout);
	return ti;
    }

    public static void stopTimer(Timer t) {
	t.cancel();
    }


}
