package com.soltabex.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.backend.Backend;
import com.soltabex.lib.managers.RealmSpeedTestManager;
import com.soltabex.lib.realmObjects.SpeedTestResultObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestJobTest {

    @Before
    public void setUp() throws Exception {
        Backend.start().reset();
    }

    @Test
    public void speedTestStoresItsMeasuredResultAndTheHistoryListsIt() throws Exception {
        // Home opened on its speed test tab, as the app's links to the speed test do.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("selected_tab", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The speed test screen writes its 10 MB upload file in the background when it opens.
        File upload = new File(DownloadUploadFiles.uploadFilePath + DownloadUploadFiles.uploadFileName);
        for (int i = 0; i < 3000 && upload.length() < 10000000L; i++) {
            Thread.sleep(10);
        }

        Button start = (Button) home.findViewById(R.id.start_test_button);
        start.performClick();
        // Ping (5 s), download and upload (10 s each) with 2 s pauses, timed on the looper clock
        // while the transfers with the stand-in run on their own threads.
        for (int i = 0; i < 400 && !home.getString(R.string.share_results_text).contentEquals(start.getText()); i++) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        RealmSpeedTestManager manager = RealmSpeedTestManager.getInstance(home);
        List<SpeedTestResultObject> saved = manager.getAllSpeedTestResult(manager.getRealm());
        assertEquals(1, saved.size());
        SpeedTestResultObject result = saved.get(0);
        assertTrue("download " + result.getDownloadSpeed(), result.getDownloadSpeed() > 0);
        assertTrue("upload " + result.getUploadSpeed(), result.getUploadSpeed() > 0);

        home.findViewById(R.id.right_image).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        SpeedTestHistory history = Robolectric.buildActivity(SpeedTestHistory.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.history_list);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals(String.valueOf(result.getDownloadSpeed()), ((TextView) row.findViewById(R.id.download)).getText().toString());
        assertEquals(String.valueOf(result.getUploadSpeed()), ((TextView) row.findViewById(R.id.upload)).getText().toString());

        // The results come with TEST AGAIN, which runs and stores a second test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View again = home.findViewById(R.id.test_again);
        assertTrue(again.isShown());
        again.performClick();
        for (int i = 0; i < 400 && manager.getAllSpeedTestResult(manager.getRealm()).size() < 2; i++) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(2, manager.getAllSpeedTestResult(manager.getRealm()).size());
    }
}
