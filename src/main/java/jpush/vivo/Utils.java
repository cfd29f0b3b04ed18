package jpush.vivo;

import android.util.Log;

/**
 * Writes vivo push events to the log.
 */
public class Utils {
    public static void updateContent(String content) {
        Log.i("vivo", content);
    }
}
