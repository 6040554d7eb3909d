package selrovan.core;

/**
 * Bounded FIFO: add waits for room when full, remove waits for an item when empty.
 */
class ObjectQueue {

    Object[] items;
    int head = 0;
    int size = 0;

    ObjectQueue(int capacity) {
	items = new Object[capacity];
    }

    public int getCapacity() {
	return items.length;
    }

    public synchronized int getSize() {
	return size;
    }

    public synchronized boolean isEmpty() {
	return size == 0;
    }

    public synchronized boolean isFull() {
	return size == items.length;
    }

    public synchronized void add(Object o) {
	boolean interrupted = false;
	// A loop, not an if: notifyAll wakes adders and removers alike, so the room must be checked
	// again.
	while (isFull()) {
	    interrupted |= waitForChange();
	}
	// Writes the slot just past the last item, wrapping round: head 3, size 2, capacity 4 gives
	// slot 1.
	items[(head + size) % items.length] = o;
	size++;
	notifyAll();
	if (interrupted) Thread.currentThread().interrupt();
    }

    public synchronized Object remove() {
	boolean interrupted = false;
	while (isEmpty()) {
	    interrupted |= waitForChange();
	}
	Object o = items[head];
	// Drops the queue's reference to the removed item.
	items[head] = null;
	head = (head + 1) % items.length;
	size--;
	notifyAll();
	if (interrupted) Thread.currentThread().interrupt();
	return o;
    }

    /**
     * Waits for the next add or remove; returns true when interrupted instead, so the caller
     * can wait on and restore the interrupt once done.
     */
    boolean waitForChange() {
	try {
	    wait();
	    return false;
	}
	catch (InterruptedException e) {
	    return true;
	}
    }
}
