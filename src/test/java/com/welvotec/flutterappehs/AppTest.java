/*
 * Robolectric checks of the app's wiring: that the manifest's TheApplication runs and that
 * MainActivity opens the jpush channel and closes it again when destroyed, that a
 * MyPushClickService receiver is registered, and that each constant in the app's own
 * Manifest.permission class is declared in src/main/AndroidManifest.xml.
 */
package com.welvotec.flutterappehs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import base.TheApplication;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Map;

import jpush.JPushPlugin;
import jpush.huawei.MyPushClickService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.manifest.AndroidManifest;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void mainActivityOpensTheJPushChannelUntilDestroyed() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TheApplication);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Keep the static instance before destroy, since onDetachedFromEngine sets it to null.
        JPushPlugin plugin = JPushPlugin.instance;
        assertNotNull(plugin.channel);
        // Destroying the activity destroys its engine, which detaches the plugin; the kept
        // reference shows the channel field itself is cleared, not just the static.
        main.destroy();
        assertNull(JPushPlugin.instance);
        assertNull(plugin.channel);
    }

    @Test
    public void manifestRegistersHuaweiReceiver() {
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof MyPushClickService));
    }

    @Test
    public void manifestDeclaresPushPermissions() throws Exception {
        // The manifest that Robolectric reads through test_config.properties.
        Map<String, ?> declared = new AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null).getPermissions();
        Field[] names = Manifest.permission.class.getFields();
        // Exactly five constants are expected, so adding or removing a custom permission means
        // changing this count too.
        assertEquals(5, names.length);
        for (Field name : names) {
            // name.get(null) reads the static constant's value, the permission string, and the
            // field name becomes the failure message.
            assertTrue(name.getName(), declared.containsKey(name.get(null)));
        }
    }
}
