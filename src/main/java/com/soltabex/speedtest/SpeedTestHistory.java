/*
 * Shows stored speed test results in a vertical RecyclerView under a custom toolbar. onCreate
 * builds the toolbar, fetches all results from Realm through RealmSpeedTestManager, hands them to
 * SpeedTestHistoryAdapter and records a screen view for analytics. Tapping the left toolbar icon
 * closes the screen.
 */
package com.soltabex.speedtest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.analytics.Screen;
import com.soltabex.lib.managers.RealmSpeedTestManager;
import com.soltabex.lib.realmObjects.SpeedTestResultObject;
import com.soltabex.lib.utils.SmartLog;

import io.realm.RealmResults;

public class SpeedTestHistory extends AppCompatActivity implements View.OnClickListener{

    RecyclerView history_list;
    SpeedTestHistoryAdapter adapter;
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_test_history_layout);
        initToolBar();
        history_list = (RecyclerView) findViewById(R.id.history_list);
        layoutManager = new LinearLayoutManager(this);
        history_list.setLayoutManager(layoutManager);
        // The result set is passed to the adapter as is, and the adapter reads rows from it on
        // each bind.
        adapter = new SpeedTestHistoryAdapter(SpeedTestHistory.this, getSpeedTestData());
        history_list.setAdapter(adapter);
        new Screen("Speed Test History", "speed_test_history")
                .pushAll(this);
    }

    /**
     * Logs each result before returning it, which walks the whole result set once.
     */
    private RealmResults<SpeedTestResultObject> getSpeedTestData() {
        RealmSpeedTestManager jSpeedTestManager = RealmSpeedTestManager.getInstance(this);
        // Runs the query on the manager's own Realm instance.
        RealmResults<SpeedTestResultObject> data =  jSpeedTestManager.getAllSpeedTestResult(jSpeedTestManager.getRealm());
        for (SpeedTestResultObject testResultObject: data) {
            SmartLog.i("jdoe1", "testResultObject = " + testResultObject);
        }
        return data;
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title_action_bar = (TextView) findViewById(R.id.action_bar_title);
        // Removes the default toolbar insets so the custom title and icons reach its edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        title_action_bar.setText(getString(R.string.history_text));
        ImageView sidemenu = (ImageView) findViewById(R.id.left_action_bar);
        TextView right_actionbar = (TextView) findViewById(R.id.right_action_bar);
        title_action_bar.setVisibility(View.VISIBLE);
        right_actionbar.setVisibility(View.GONE);
        sidemenu.setOnClickListener(this);
    }

    /**
     * Only the left toolbar icon registers this listener, so any click here means going back.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
