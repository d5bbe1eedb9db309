/*
 * Gives each calling thread its own Stack, kept in a Hashtable keyed by Thread. The last thread's
 * stack is cached, so repeated calls from that thread skip the lookup. Each switch to a different
 * thread increments opCount. Past a threshold that shrinks as more threads are tracked, entries
 * for dead threads are purged.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

public class ThreadStackPool implements ThreadStackProvider {

    public Stack currentStack;

    public Thread ownerThread;

    public Hashtable stacksByThread = new Hashtable();
    public int opCount = 0;
    public final static int MIN_CLEANUP_COUNT = 100;
    public final static int MAX_STACKS = 20000;


    @Override
    public void release() {
    }

    /**
     * Synchronized because ownerThread and currentStack are a shared one-entry cache that a
     * switching thread overwrites.
     */
    @Override
    public synchronized Stack getStack() {
        if (Thread.currentThread() != this.ownerThread) {

            this.ownerThread = Thread.currentThread();
            currentStack = (Stack) stacksByThread.get(ownerThread);
            if (currentStack == null) {
                currentStack = new Stack();
                stacksByThread.put(ownerThread, currentStack);
            }
            opCount++;
            int stackCount = Math.max(1, stacksByThread.size());

            // Once enough thread switches have happened, drop the stacks of threads that are no longer alive.
            if (opCount > Math.max(MIN_CLEANUP_COUNT, MAX_STACKS / stackCount)) {
                // Dead threads are gathered first and removed in a second pass, so the table is
                // not changed while its keys are being enumerated.
                Stack deadThreads = new Stack();
                for (Enumeration e = stacksByThread.keys(); e.hasMoreElements(); ) {
                    Thread t = (Thread) e.nextElement();
                    if (!t.isAlive()) {
                        deadThreads.push(t);
                    }
                }
                // done with walking the hashtable.
                for (Enumeration e = deadThreads.elements(); e.hasMoreElements(); ) {
                    Thread t = (Thread) e.nextElement();
                    stacksByThread.remove(t);
                }
                opCount = 0;
            }
        }
        return currentStack;
    }


}
