// Stand-in for Fabric's AsyncTask: runs like Android's own AsyncTask.
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
