package jpush.oppo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import jpush.JPushPlugin;

/**
 * Hands OPPO pass-through message content to Flutter as "extras" of "onReceiveMessage".
 */
public class MessageDispatcher {
    public static void dispatch(Context context, String content) {
        // The channel is called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (JPushPlugin.instance != null && JPushPlugin.instance.channel != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("extras", content);
                    JPushPlugin.instance.channel.invokeMethod("onReceiveMessage", map);
                } else {
                    Log.e("MessageDispatcher", "plugin not ready, message not delivered: " + content);
                }
            }
        });
    }
}
