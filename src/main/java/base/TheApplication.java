package base;

import android.app.Application;

/**
 * The app's Application. Holds the push registration ID of this device.
 */
public class TheApplication extends Application {
    public static String tongdaoNumber;
}
