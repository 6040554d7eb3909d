package selrovan.core;

import java.util.Timer;

/**
 * Daemon thread of a ThreadPool that runs the jobs handed to it, each under its time limit when
 * it has one.
 */
class ThreadPoolWorker implements Runnable {

    ThreadPool pool;
    Thread thread;
    volatile boolean stopped = false;

    ThreadPoolWorker(ThreadPool p) {
	pool = p;
	thread = new Thread(this, "ThreadPoolWorker");
	thread.setDaemon(true);
	thread.start();
    }

    public void run() {
	while (!stopped) {
	    Runnable job;
	    try {
		job = pool.jobs.take();
	    }
	    catch (InterruptedException e) {
		// An interrupt while waiting leads back to the stopped check, which ends a stopped worker.
		continue;
	    }
	    Timer timer = null;
	    if (job instanceof TimeoutHandler) {
		timer = WorkerTimeout.startTimer(this, (TimeoutHandler)job);
	    }
	    try {
		job.run();
	    }
	    catch (Throwable t) {
		// A job that throws must not take its worker with it.
		t.printStackTrace();
	    }
	    finally {
		// The timer is stopped whether the job returned or threw.
		if (timer != null) WorkerTimeout.stopTimer(timer);
	    }
	}
    }

    /**
     * Ends this worker once its job returns and starts another in its place, so the pool keeps
     * its size.
     */
    synchronized void stopRequest() {
	// A second request must not start a second replacement.
	if (stopped) return;
	stopped = true;
	// This wakes the thread if it waits in take; a running job gets the interrupt flag instead.
	thread.interrupt();
	new ThreadPoolWorker(pool);
    }
}
