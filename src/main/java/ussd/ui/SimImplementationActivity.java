/*
 * Shows SIM details: on creation it inflates its layout and fills one text view with the string
 * that SimInfoHelper.getSimInfo builds for this activity's context.
 */
package ussd.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.soltabex.R;

import ussd.utils.SimInfoHelper;

public class SimImplementationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_implementation);
        ((TextView) findViewById(R.id.sim_implementation_txt)).setText(SimInfoHelper.getSimInfo(this));
    }
}
