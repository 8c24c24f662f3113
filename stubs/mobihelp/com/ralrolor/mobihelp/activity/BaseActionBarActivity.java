// Stand-in for the support desk SDK's base screen: the AppCompat activity its screens extend.
package com.ralrolor.mobihelp.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseActionBarActivity extends AppCompatActivity {
}
