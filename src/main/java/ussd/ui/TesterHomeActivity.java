/*
 * Tester menu screen that UssdActivity opens from its Details menu item. On creation it inflates
 * its layout and wires two buttons, each starting one screen: SimImplementationActivity or
 * SimIdentifiersActivity. Nothing is passed in the intents, and this screen stays on the back
 * stack under the one it opens.
 */
package ussd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.soltabex.R;

public class TesterHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tester_home);
        // Inside the anonymous listeners `this` is the listener, so the activity is captured here
        // to serve as the Intent's context.
        final TesterHomeActivity tester=this;

        Button sim_implementation_btn= (Button) findViewById(R.id.sim_implementation_btn);
        sim_implementation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(tester,SimImplementationActivity.class));
            }
        });

        Button sim_identifier_btn= (Button) findViewById(R.id.sim_identifiers_btn);
        sim_identifier_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(tester,SimIdentifiersActivity.class));
            }
        });


    }
}
