package com.soltabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.backend.Backend;
import com.soltabex.lib.managers.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DataSaverJobTest {

    private Application app;
    private SharedPrefManager prefs;

    @Before
    public void setUp() throws Exception {
        Backend.start().reset();
        app = RuntimeEnvironment.getApplication();
        prefs = new SharedPrefManager(app);
        prefs.setFloatValue("total_saved_data_pref", 1.25f);
    }

    /** Opens the data saver (launcher shortcut) and lets its run finish. */
    private DataSaverActivity runDataSaver() throws Exception {
        DataSaverActivity activity = Robolectric.buildActivity(DataSaverActivity.class).setup()
                .windowFocusChanged(true).get();
        // The app list is read on a worker thread; its result comes back through the main looper.
        for (int i = 0; i < 100 && !activity.isFinishing()
                && ((TextView) activity.findViewById(R.id.data_saved_value)).length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void optimisationShowsAndAddsTheDataItSaved() throws Exception {
        // One user app besides this one is installed: one process is cleared.
        PackageInfo other = new PackageInfo();
        other.packageName = "org.example.notes";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);

        DataSaverActivity activity = runDataSaver();

        // With one process the saving is min(3.0..3.45, (0 + 5) * 0.09765625) = 0.488.. -> 0.49 MB.
        assertEquals("0.49 MB", ((TextView) activity.findViewById(R.id.data_saved_value)).getText().toString());
        assertEquals(1.74f, prefs.getFloatValue("total_saved_data_pref", 0f), 0.0001f);
        assertEquals("1.74 MB", ((TextView) activity.findViewById(R.id.totalCountView)).getText().toString());
        assertEquals(app.getString(R.string.datasaver_saved_txt),
                ((TextView) activity.findViewById(R.id.datasaver_ad_message)).getText().toString());
        assertEquals("0.49 MB", ((TextView) activity.findViewById(R.id.datasaver_ad_msg_descriptn)).getText().toString());

        // The run ends with the close control and done mark shown, and close leaves the screen.
        View close = activity.findViewById(R.id.datasaver_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.datasaver_done).getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoOtherAppsDataUseIsAlreadyOptimised() throws Exception {
        DataSaverActivity activity = runDataSaver();

        assertEquals("Your data usage is already optimized", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(1.25f, prefs.getFloatValue("total_saved_data_pref", 0f), 0.0001f);
    }
}
