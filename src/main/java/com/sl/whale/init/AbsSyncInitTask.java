/*
 * A base class for synchronous startup steps that form a singly linked chain. start runs the
 * subclass's run on the calling thread, logs how long it took, and then starts the next step, so
 * one call on the head runs the whole chain in order.
 */
package com.sl.whale.init;

import com.selvanix.music.util.logtrack.LogTrack;

public abstract class AbsSyncInitTask implements Runnable {
    private String mName;
    private AbsSyncInitTask mNextStep;

    public AbsSyncInitTask() {
        mName = this.getClass().getSimpleName();
    }

    public AbsSyncInitTask(String name) {
        mName = name;
    }

    /**
     * The next step starts only after run returns, so a step that throws stops the rest of the
     * chain.
     */
    public void start() {
        long start = System.currentTimeMillis();
        run();
        long diff = System.currentTimeMillis() - start;
        LogTrack.infoWithTag("==SyncInit==", "SyncInitTask " + mName + " cost time: " + diff);
        runNextStep();
    }

    /**
     * Returns the step passed in, so calls chain as a.setNextStep(b).setNextStep(c) to build a → b
     * → c.
     */
    public AbsSyncInitTask setNextStep(AbsSyncInitTask step) {
        mNextStep = step;
        return mNextStep;
    }

    private void runNextStep() {
        if (mNextStep != null) {
            mNextStep.start();
        }
    }

    @Override
    public abstract void run();
}
