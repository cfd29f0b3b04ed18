/*
 * Robolectric checks that a notification tap on each vendor's path (the Huawei and OPPO click
 * activities, the vivo and Xiaomi receivers) ends as exactly one onOpenNotification call on the
 * jpush channel. Calls are counted from the Flutter engine stub's log after the main looper is
 * drained. With MainActivity already up, the call is expected at once. Taps made before it are
 * expected to start MainActivity and arrive later, which the test awaits by polling until a
 * deadline and then waits past a 3 s period to catch repeats. The @After method destroys
 * MainActivity so the static plugin does not carry into the next test.
 */
package jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.welvotec.flutterappehs.MainActivity;
import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Collections;

import jpush.vivo.PushMessageReceiverImpl;
import jpush.xiaomi.DemoMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TapTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    /** How often Flutter received this call, as the Flutter stand-in logs it: "channel method arguments". */
    static long flutterGot(String call) {
        // Runs tasks posted to the main thread first, so that calls handed over through a Handler
        // have been logged before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Flutter").stream().filter(log -> log.msg.equals(call)).count();
    }

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stopMain() {
        // Tests that never start MainActivity leave main null.
        if (main != null) {
            main.destroy();
        }
    }

    private ActivityController<jpush.huawei.NotifiClickActivity> huaweiTap(String jsonData) {
        // A Huawei tap carries its payload as the jsonData query parameter of the data URI.
        Intent intent = new Intent(app, jpush.huawei.NotifiClickActivity.class)
                .setData(Uri.parse("pushscheme://com.welvotec.flutterappehs/notify?jsonData=" + jsonData));
        return Robolectric.buildActivity(jpush.huawei.NotifiClickActivity.class, intent).setup();
    }

    private ActivityController<jpush.oppo.NotifiClickActivity> oppoTap(String jsonData) {
        // An OPPO tap carries it as an intent extra.
        Intent intent = new Intent(app, jpush.oppo.NotifiClickActivity.class).putExtra("jsonData", jsonData);
        return Robolectric.buildActivity(jpush.oppo.NotifiClickActivity.class, intent).setup();
    }

    private void vivoTap(String jsonData) {
        UPSNotificationMessage message = new UPSNotificationMessage();
        // A vivo tap carries it in the message's params map.
        message.setParams(Collections.singletonMap("jsonData", jsonData));
        new PushMessageReceiverImpl().onNotificationMessageClicked(app, message);
    }

    private void xiaomiTap(String content) {
        MiPushMessage message = new MiPushMessage();
        // A Xiaomi tap carries it as the message content itself.
        message.setContent(content);
        new DemoMessageReceiver().onNotificationMessageClicked(app, message);
    }

    @Test
    public void huaweiTapReachesFlutter() {
        startMain();
        Activity tap = huaweiTap("H1").get();
        // One call is expected, with the payload as the value of extras, and the click activity is
        // expected to finish itself.
        assertEquals(1, flutterGot("jpush onOpenNotification {extras=H1}"));
        assertTrue(tap.isFinishing());
    }

    @Test
    public void huaweiTapWithoutDataUriSendsNothing() {
        startMain();
        // Without intent data, no Flutter call is expected and the activity stays open.
        Activity tap = Robolectric.buildActivity(jpush.huawei.NotifiClickActivity.class).setup().get();
        assertEquals(0, ShadowLog.getLogsForTag("Flutter").size());
        assertFalse(tap.isFinishing());
    }

    @Test
    public void oppoTapReachesFlutter() {
        startMain();
        Activity tap = oppoTap("O1").get();
        assertEquals(1, flutterGot("jpush onOpenNotification {extras=O1}"));
        assertTrue(tap.isFinishing());
    }

    @Test
    public void oppoTapClosedBeforeThePluginIsReadyStopsItsTimer() throws Exception {
        // The OPPO activity is destroyed before any plugin exists; since nothing may arrive after
        // MainActivity starts, destroying it must stop its retry.
        oppoTap("O3").destroy();
        startMain();
        // Sleeps past one 3 s period of real time before counting.
        Thread.sleep(3500);
        assertEquals(0, flutterGot("jpush onOpenNotification {extras=O3}"));
    }

    @Test
    public void vivoTapReachesFlutter() {
        startMain();
        vivoTap("V1");
        assertEquals(1, flutterGot("jpush onOpenNotification {extras=V1}"));
    }

    @Test
    public void xiaomiTapReachesFlutter() {
        startMain();
        xiaomiTap("X1");
        assertEquals(1, flutterGot("jpush onOpenNotification {extras=X1}"));
    }

    @Test
    public void tapsBeforeThePluginIsReadyStartMainActivityAndArriveOnceByTimer() throws Exception {
        // All four taps happen while no plugin is attached.
        ActivityController<jpush.huawei.NotifiClickActivity> huawei = huaweiTap("H2");
        ActivityController<jpush.oppo.NotifiClickActivity> oppo = oppoTap("O2");
        vivoTap("V2");
        xiaomiTap("X2");
        // Runs posted work so that every start of MainActivity has been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric hands back the latest start first: xiaomi, vivo, then the two activities.
        for (int flags : new int[] {Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_NEW_TASK, 0, 0}) {
            // The receivers start MainActivity from the application context, which Android only
            // allows with FLAG_ACTIVITY_NEW_TASK; the click activities start it from their own
            // task, so there the flag is expected to be off.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            // Only the NEW_TASK bit is compared; any other flags are ignored.
            assertEquals(flags, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Nothing can reach Flutter yet, since no channel exists.
        assertEquals(0, ShadowLog.getLogsForTag("Flutter").size());

        startMain();
        // Only the length counts for the polling below; each payload is checked on its own at the
        // end.
        String[] calls = {"H2", "O2", "V2", "X2"};
        // Polls every 100 ms for up to 10 s until four Flutter log lines exist, idling the looper
        // each round so that work posted later can run.
        for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline
                && ShadowLog.getLogsForTag("Flutter").size() < calls.length; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once they have delivered, both click activities have finished themselves.
        assertTrue(huawei.get().isFinishing());
        assertTrue(oppo.get().isFinishing());
        // Destroyed before the wait, so a repeat during the next 3.5 s can only come from a timer
        // that delivery did not stop.
        huawei.destroy();
        oppo.destroy();
        // A timer that did not stop calls again 3 s later.
        Thread.sleep(3500);
        // Each payload must arrive exactly once, and it also serves as the assertion message.
        for (String extras : calls) {
            assertEquals(extras, 1, flutterGot("jpush onOpenNotification {extras=" + extras + "}"));
        }
    }
}
