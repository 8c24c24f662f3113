/*
 * Shows the settings layout with the action bar hidden, and closes itself whenever it resumes
 * while Utils reports accessibility as enabled.
 */
package ussd.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.soltabex.R;

import ussd.utils.Utils;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so a change made while the screen was in the
        // background also ends it.
        if (Utils.isAccessibilityEnabled(this))
            finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

}
