/*
 * Gives an AsyncTask-style base class on top of the task queue. execute() calls onPreExecute on
 * the caller's thread, then enqueues one inner object that serves as both the Task and its own
 * listener. The queue runs doInBackground, and the progress, result and cancel callbacks come back
 * through that listener to the overridable hooks, posted to the main handler.
 */
package com.selvanix.flow.async;

import com.selvanix.flow.taskqueue.Task;
import com.selvanix.flow.taskqueue.TaskListener;

public abstract class AsyncTask2<Progress, Result> {

    private static class AsyncTaskImpl<Progress, Result>
            extends Task<Progress, Result>
            implements TaskListener<Progress, Result> {

        private final AsyncTask2<Progress, Result> owner;

        AsyncTaskImpl(AsyncTask2<Progress, Result> owner) {
            this.owner = owner;
        }

        @Override
        public Result compute() throws Exception {
            return owner.doInBackground();
        }

        @Override
        public void onProgress(int id, final Progress data) {
            owner.onProgressUpdate(data);
        }

        public void publish(final Progress data) {
            publishProgress2(data);
        }

        /**
         * Only the result is passed on; when doInBackground throws, onPostExecute receives null.
         */
        @Override
        public void onResult(int id, Result result, Throwable error) {
            owner.onPostExecute(result);
        }

        @Override
        public void onCancel(int id) {
            owner.onCancelled();
        }
    }

    private final AsyncTaskImpl<Progress, Result> mImpl;

    public AsyncTask2() {
        mImpl = new AsyncTaskImpl<Progress, Result>(this);
    }

    protected void onPreExecute() {

    }

    protected abstract Result doInBackground();

    /**
     * Each published value arrives as a one-element array.
     */
    protected void onProgressUpdate(Progress... values) {

    }

    protected void onPostExecute(Result result) {

    }

    protected final void publishProgress(Progress progress) {
        mImpl.publish(progress);
    }

    protected void onCancelled() {

    }

    public final int execute() {
        onPreExecute();
        return AsyncExecutor.execute(mImpl, mImpl);
    }
}
