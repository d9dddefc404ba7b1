/*
 * Adapts Task2 for tasks that report through a TaskCallback. Task2 runs doWork, which forwards to
 * runInBackground, and onPostExecute passes the result to the subclass's handleResult before
 * AsyncTask's own handling. reportError and notifySuccess do nothing when no listener was given.
 */
package app.config;

import android.os.AsyncTask;

import service.ServiceError;

import java.util.concurrent.RejectedExecutionException;

public abstract class BaseTask extends Task2 {
   protected TaskCallback listener;

    public BaseTask(TaskCallback listener) {
        this.listener = listener;
    }

    protected void reportError(String message){
        if(listener != null){
            listener.onError(message);
        }
    }

    protected void notifySuccess(Object obj){
        if(listener != null){
            listener.onSuccess(obj);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult(result);
        System.out.println("onPostExecute...");
        super.onPostExecute(result);
    }

    protected abstract void handleResult(Object result);

    /** The media tasks do their work in runInBackground. */
    @Override
    protected Object doWork(Object[] params) {
        return runInBackground(params);
    }

    /**
     * The default returns null, so a subclass that doesn't override it sends null to handleResult.
     */
    protected Object runInBackground(Object... params) {
        return null;
    }

    /**
     * Uses the shared thread pool so tasks can run side by side; a rejected or failed start is
     * only printed, and the listener is never told.
     */
    public void executeParallel(Object... params){
        try{
            this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }catch (RejectedExecutionException ree){
            ree.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface TaskCallback{

        void onError(String message);

        void onFailure(ServiceError err);

        void onSuccess(Object obj);
    }
}
