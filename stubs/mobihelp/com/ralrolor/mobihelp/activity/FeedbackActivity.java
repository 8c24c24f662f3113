// Stand-in for the support desk SDK's feedback form: the text typed is filed as a ticket through MobihelpService.
package com.ralrolor.mobihelp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralrolor.mobihelp.R;
import com.ralrolor.mobihelp.service.message.ServiceMessage;
import com.ralrolor.mobihelp.util.MobihelpUtils;

public class FeedbackActivity extends BaseActionBarActivity {

    private EditText descriptionField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        descriptionField = new EditText(this);
        descriptionField.setHint(R.string.mobihelp_menu_contact_us);
        Button send = new Button(this);
        send.setText(android.R.string.ok);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(descriptionField, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(send);
        setContentView(root);
    }

    /** An empty form stays open. */
    private void submit() {
        String description = descriptionField.getText().toString().trim();
        if (description.isEmpty()) {
            return;
        }
        MobihelpUtils.sendToService(this, new ServiceMessage(description));
        finish();
    }
}
