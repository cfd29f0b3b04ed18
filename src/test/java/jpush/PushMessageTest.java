/*
 * Robolectric checks of how the vendor push callbacks treat registration IDs and pass-through
 * messages. The vivo and Xiaomi receivers are called directly, and their effect is read from
 * TheApplication.tongdaoNumber, the "user" preferences and the log. OPPO messages are checked
 * against what the Flutter engine stub logs, once with MainActivity attached and once without, and
 * against the line the OPPO base service stub logs.
 */
package jpush;

import static jpush.TapTest.flutterGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import base.TheApplication;

import com.heytap.msp.push.mode.DataMessage;
import com.welvotec.flutterappehs.MainActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import java.util.Collections;

import jpush.oppo.AppPushMessageService;
import jpush.oppo.PushMessageService;
import jpush.vivo.PushMessageReceiverImpl;
import jpush.xiaomi.DemoMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences userPreferences = app.getSharedPreferences("user", Context.MODE_PRIVATE);

    /**
     * Returns the newest message under the tag; if the tag has no entries, get(-1) throws.
     */
    private static String lastLog(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    private static DataMessage dataMessage(String content) {
        DataMessage message = new DataMessage();
        message.setContent(content);
        return message;
    }

    @Test
    public void vivoRegIdIsStored() {
        new PushMessageReceiverImpl().onReceiveRegId(app, "vivo-id");
        assertEquals("vivo-id", TheApplication.tongdaoNumber);
        assertEquals("vivo-id", userPreferences.getString("vivorid", null));
        // The received ID is logged in this exact form.
        assertEquals("onReceiveRegId regId = vivo-id", lastLog("vivo"));
    }

    @Test
    public void vivoEmptyRegIdIsNotStored() {
        // tongdaoNumber is static and may still hold an ID from an earlier test, so it is cleared
        // to prove that an empty ID writes nothing.
        TheApplication.tongdaoNumber = null;
        new PushMessageReceiverImpl().onReceiveRegId(app, "");
        assertNull(TheApplication.tongdaoNumber);
        assertFalse(userPreferences.contains("vivorid"));
        // The empty ID is still logged, with nothing after "= ".
        assertEquals("onReceiveRegId regId = ", lastLog("vivo"));
    }

    @Test
    public void xiaomiRegisterResultSetsRegId() {
        // Result code 0 with one argument is a successful register, and that argument is expected
        // to become the ID.
        new DemoMessageReceiver().onCommandResult(app, new MiPushCommandMessage("register", 0, Collections.singletonList("mi-id")));
        assertEquals("mi-id", TheApplication.tongdaoNumber);
    }

    @Test
    public void xiaomiFailedRegisterResultKeepsRegId() {
        TheApplication.tongdaoNumber = "earlier-id";
        // A non-zero result code must leave the earlier ID untouched.
        new DemoMessageReceiver().onCommandResult(app, new MiPushCommandMessage("register", 22022, Collections.singletonList("mi-id")));
        assertEquals("earlier-id", TheApplication.tongdaoNumber);
    }

    @Test
    public void oppoPassThroughMessageReachesFlutter() {
        // MainActivity is set up so that JPushPlugin.instance has a channel; destroying it at the
        // end detaches the plugin again for later tests.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        new AppPushMessageService().processMessage(app, dataMessage("oppo-message"));
        // flutterGot first runs the task the dispatcher posted to the main thread, then counts the
        // engine stub's log line, where the map prints as {extras=oppo-message}.
        assertEquals(1, flutterGot("jpush onReceiveMessage {extras=oppo-message}"));
        main.destroy();
    }

    @Test
    public void oppoPassThroughMessageWithoutPluginIsNotSent() {
        // With no activity the dispatcher finds no plugin and logs the message instead of sending
        // it.
        new AppPushMessageService().processMessage(app, dataMessage("oppo-message"));
        assertEquals(0, flutterGot("jpush onReceiveMessage {extras=oppo-message}"));
        assertEquals("plugin not ready, message not delivered: oppo-message", lastLog("MessageDispatcher"));
    }

    @Test
    public void oppoCompatibleMessageGoesToBaseWithApplicationContext() {
        // The service itself is passed as context, but the expected log names the Application, so
        // processMessage is expected to hand the base the application context.
        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();
        service.processMessage(service, dataMessage("old-message"));
        assertEquals("processMessage old-message in " + app, lastLog("heytap"));
    }
}
