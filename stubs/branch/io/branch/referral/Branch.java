// Stand-in for Branch's deep-link and referral SDK: sessions open with no referring link, completed actions are kept for tests to read.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Branch {

    private static Branch instance;

    private final Context applicationContext;
    private final List<Pair<String, JSONObject>> completedActions = new ArrayList<Pair<String, JSONObject>>();
    private boolean sessionOpen;

    private Branch(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * One instance per application, so each app run starts afresh.
     */
    public static synchronized Branch getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.applicationContext != app) {
            instance = new Branch(app);
        }
        return instance;
    }

    public static Branch getAutoInstance(Context context) {
        return getInstance(context);
    }

    /**
     * Opens a session. Referring parameters live on Branch's servers, which are not reached here,
     * so the callback gets an empty set, as for an app not opened from a Branch link.
     */
    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        sessionOpen = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitFinished(new JSONObject(), null);
                }
            });
        }
        return true;
    }

    public void closeSession() {
        sessionOpen = false;
    }

    public synchronized void userCompletedAction(String action, JSONObject metadata) {
        completedActions.add(new Pair<String, JSONObject>(action, metadata));
    }

    /**
     * Each completed action with its metadata, oldest first (read by tests).
     */
    public synchronized List<Pair<String, JSONObject>> getCompletedActions() {
        return new ArrayList<Pair<String, JSONObject>>(completedActions);
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }
}
