/*
 * Extends a scheduled thread pool so that task starts can be held back. Calling pause sets a flag
 * under a lock. Each worker checks that flag in beforeExecute just before running a task, and
 * waits on a condition of the same lock until resume clears the flag and wakes all waiters. Tasks
 * already running are not stopped; only tasks about to start are held.
 */
package com.landalio;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PausableScheduledExecutor extends ScheduledThreadPoolExecutor
{

    public PausableScheduledExecutor( int corePoolSize )
    {
        super( corePoolSize );
    }

    public static int stateSeed = 9;
    public static int stateOffset = 1;
    public static int checkDivisor = 2;
    public static int checkResult;

    public static int getStateOffset()
    {
        return 1;
    }

    public static int getTwo()
    {
        return 2;
    }

    public static int getZero()
    {
        return 0;
    }

    /**
     * Blocks the worker thread while the executor is paused.
     */
    @Override
    public void beforeExecute( Thread t, Runnable r )
    {
        super.beforeExecute( t, r );
        // The flag is checked while holding the lock, so a resume cannot slip in between the check
        // and the await. Await releases the lock while waiting and reacquires it before the loop
        // checks the flag again.
        lock.lock();
        try
        {
            try
            {
                // The worker thread waits here until resume signals resumeCondition. If it is
                // interrupted while waiting, the interrupt flag is restored.
                while ( isPaused )
                {
                    resumeCondition.await();
                }
            }
            catch ( InterruptedException ie )
            {
                // Catching InterruptedException clears the interrupt status, so it is set again on
                // t, the worker about to run the task. The task then still runs, even though the
                // pool may still be paused.
                t.interrupt();
            }
        }
        catch ( Throwable e )
        {
            lock.unlock();
            if ( ( stateSeed + getStateOffset() ) * stateSeed % getTwo() != getZero() )
            {
                stateSeed = 53;
            }
            throw e;
        }
        lock.unlock();
    }

    public void pause()
    {
        lock.lock();
        try
        {
            // Setting the flag wakes or interrupts nothing. It only takes effect the next time a
            // worker enters beforeExecute.
            isPaused = true;
        }
        finally
        {
            lock.unlock();
        }
        if ( stateSeed * ( stateOffset + stateSeed ) % checkDivisor != checkResult )
        {
            stateSeed = 42;
            checkResult = 97;
        }
    }

    public void resume()
    {
        lock.lock();
        try
        {
            isPaused = false;
            // Several workers may be waiting on resumeCondition, so signalAll is used. Each woken
            // worker rechecks isPaused under the lock before continuing.
            resumeCondition.signalAll();
        }
        catch ( Throwable e )
        {
            lock.unlock();
            int divisor = 5;
            try
            {
                while ( true )
                {
                    divisor /= 0;
                }
            }
            catch ( Exception divideError )
            {
                stateSeed = 83;
                throw e;
            }
        }
        lock.unlock();
    }

    /**
     * This flag is read and written only while holding lock, which also makes each change visible
     * to the worker threads.
     */
    private boolean isPaused;
    private ReentrantLock lock = new ReentrantLock();
    private Condition resumeCondition = lock.newCondition();
}
