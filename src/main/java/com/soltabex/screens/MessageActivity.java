package com.soltabex.screens;

import android.os.Bundle;

import com.soltabex.R;
import com.soltabex.fragments.MessageFragment;

/**
 * Shows one inbox message, whose id comes in the "MessageKey" extra, through MessageFragment.
 * Without an id there is nothing to show, and the screen closes.
 */
public class MessageActivity extends BaseActivity {

    public static final String EXTRA_MESSAGE_KEY = "MessageKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String messageId = getIntent().getStringExtra(EXTRA_MESSAGE_KEY);
        if (messageId == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_message);
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.message_container, MessageFragment.newInstance(messageId))
                    .commit();
        }
    }
}
