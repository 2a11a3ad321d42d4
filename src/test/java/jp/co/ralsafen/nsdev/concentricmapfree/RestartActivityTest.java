/*
 * Checks RestartActivity: an intent built under pid 100 and opened in pid 200 leads to both
 * processes being killed, the activity finishing, and MainFragmentMapsActivity being started with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class RestartActivityTest {

    @Test
    public void restartEndsTheCallersProcessAndStartsTheLauncherActivity() {
        Application application = RuntimeEnvironment.getApplication();
        // The pid is 100 while the intent is built and then changes to 200, so the two kills tell
        // the caller's process apart from the one running RestartActivity.
        ShadowProcess.setPid(100);
        Intent intent = RestartActivity.createIntent(application);
        ShadowProcess.setPid(200);

        RestartActivity restart = Robolectric.buildActivity(RestartActivity.class, intent).create().get();

        assertTrue(ShadowProcess.wasKilled(100));
        assertTrue(ShadowProcess.wasKilled(200));
        assertTrue(restart.isFinishing());
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(MainFragmentMapsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
