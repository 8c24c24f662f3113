// Stand-in for the support desk SDK's callback notifier: runs a callback on the main thread.
package com.ralrolor.mobihelp.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class CallbackNotifier implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
