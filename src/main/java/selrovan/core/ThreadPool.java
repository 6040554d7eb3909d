package selrovan.core;

import java.util.concurrent.SynchronousQueue;

/**
 * Keeps a fixed number of worker threads; execute hands a job to an idle one.
 */
public class ThreadPool {

    /**
     * A SynchronousQueue holds no jobs, so put returns only once a worker has taken the job.
     */
    SynchronousQueue<Runnable> jobs = new SynchronousQueue<Runnable>();

    public ThreadPool(int numberOfThreads) {
	for (int i = 0; i < numberOfThreads; i++) {
	    // Each worker starts its own thread.
	    new ThreadPoolWorker(this);
	}
    }

    /**
     * Waits while every worker is busy.
     */
    public void execute(Runnable target) throws InterruptedException {
	jobs.put(target);
    }
}
