package com.welvotec.flutterappehs;

import jpush.JPushPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, which hosts Android here: TheApplication from the manifest,
 * then MainActivity through create, start and resume. Not a test: run it with
 * mvn -q test -Dtest=Start -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        boolean open = JPushPlugin.instance != null && JPushPlugin.instance.channel != null;
        System.out.println(RuntimeEnvironment.getApplication().getClass().getSimpleName()
                + " and MainActivity started; jpush channel " + (open ? "open" : "not open"));
    }
}
