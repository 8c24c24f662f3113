/*
 * Fills the tester layout's single text view, once at creation, with the text
 * SimInfoHelper.getSimIdentifiers builds for this activity.
 */
package ussd.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.soltabex.R;

import ussd.utils.SimInfoHelper;

public class SimIdentifiersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tester);
        ((TextView)findViewById(R.id.tester_text)).setText(SimInfoHelper.getSimIdentifiers(this));
    }
}
