/*
 * Wraps an Action as a Task that runs at most once and can be cancelled, removing itself from the
 * queue set through setPool.
 */
package com.sf.caslogin.utils.handler;

import com.sf.caslogin.utils.handler.runable.Action;

import java.util.Queue;

/**
 * run动作自定义
 */
class ActionAsyncTask implements Action, Task {
    private boolean mDone = false;
    private final Action mAction;
    private Queue<Task> mPool = null;

    ActionAsyncTask(Action action) {
        mAction = action;
    }

    ActionAsyncTask(Action action, boolean done) {
        mAction = action;
        mDone = done;
    }

    @Override
    public void run() {
        // The unlocked check skips the lock once the task is done, and the check under the lock
        // stops two threads from both running the action.
        if (!mDone) {
            synchronized (this) {
                if (!mDone) {
                    call();
                    mDone = true;
                }
            }
        }
    }

    @Override
    public void call() {
        // A cancel that was waiting on the lock while the action ran then finds no queue and
        // leaves it untouched.
        mPool = null;
        mAction.call();
    }

    @Override
    public boolean isDone() {
        return mDone;
    }

    @Override
    public void setPool(Queue<Task> queue) {
        mPool = queue;
    }

    @Override
    public void cancel() {
        // Marks the task done before the removal so a later run does nothing; errors from remove
        // are ignored, and the pool is dropped either way.
        if (!mDone) {
            synchronized (this) {
                mDone = true;

                if (mPool != null) {
                    synchronized (mPool) {
                        if (mPool != null) {
                            try {
                                mPool.remove(this);
                            } catch (Exception e) {
                                //ign
                                e.getStackTrace();
                            } finally {
                                mPool = null;
                            }
                        }
                    }
                }
            }
        }
    }
}
