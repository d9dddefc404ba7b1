/*
 * Base AsyncTask that records its params and runs the subclass's doWork in the background. Any
 * exception becomes an UNKNOWN_EXCEPTION ServiceError, which is returned as the result.
 */
package app.config;

import android.os.AsyncTask;

import service.ServiceError;

import app.util.Logger;

public abstract class Task2 extends AsyncTask {

    protected  Object[] params;

    @Override
    protected Object doInBackground(Object[] params) {
        setParams(params);

        try{
            return doWork(params);
        }catch (Exception ex){
            Logger.logException(ex);
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, ex.getMessage());
        }
    }

    protected abstract Object doWork(Object[] params);

    public abstract Task2 copy();

    /**
     * An AsyncTask runs only once, so start executes a fresh copy with the params stored by the
     * last doInBackground; before any run they are null.
     */
    public  void  start(){
        this.copy().execute(params);
    }

    protected void setParams(Object[] params){
      this.params = params;
    }
}
