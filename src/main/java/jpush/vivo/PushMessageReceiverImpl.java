/*
 * Receives vivo push callbacks. On a notification click it reads "jsonData" from the message
 * parameters and, on the main thread, sends it as the "extras" of an "onOpenNotification" call on
 * JPushPlugin's channel. If the plugin, its cache or its channel is missing, it opens MainActivity
 * and polls every three seconds until a delivery succeeds. A non-empty registration id is stored
 * in TheApplication and User.
 */
package jpush.vivo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import base.TheApplication;

import com.welvotec.flutterappehs.MainActivity;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jpush.JPushPlugin;

import utils.User;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver{

    public static final String TAG = PushMessageReceiverImpl.class.getSimpleName();

    /**
     * Only the "jsonData" entry of the params map is forwarded; the skip content and message id
     * are only logged.
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String customContent = msg.getSkipContent();
        Log.e(TAG, "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + customContent);
        Map<String, String> params = msg.getParams();
        Log.e(TAG, params + "");
        jsonData = params.get("jsonData");
        // Posting to the main looper puts the channel check and call on the main thread, where
        // Flutter platform channels must be used.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (JPushPlugin.instance != null && JPushPlugin.openNotificationCache != null && JPushPlugin.instance.channel != null) {
                    Log.e("extras", "extras ddddddddddddddddddddddd");
                    Map<String, Object> map = new HashMap<>();
                    map.put("extras", jsonData);
                    JPushPlugin.openNotificationCache.add(map);
                    JPushPlugin.instance.channel.invokeMethod("onOpenNotification", map);
                    JPushPlugin.openNotificationCache.remove(map);
                } else {
                    Log.e("extras", "extras2222222222222222222222222");
                    startRetryTimer();
                    Intent launchIntent = new Intent(context, MainActivity.class);
                    // Starting an activity from a context that is not an activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }
            }
        });
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        String responseString = "onReceiveRegId regId = " + regId;
        // Empty or null ids are not stored, but they are still logged and passed to
        // Utils.updateContent.
        if (!TextUtils.isEmpty(regId)) {
            TheApplication.tongdaoNumber = regId;
            User.setUserVivorid(regId, context);
        }
        Log.e(TAG, responseString);
        Utils.updateContent(responseString);
    }
    /**
     * Shared with the retry task, which reads the field at the moment it runs.
     */
    private String jsonData;
    Timer mTimer;
    TimerTask mTask;

    /**
     * No lifecycle callback stops this timer; it ends only through cancelRetryTimer after a
     * delivery. Any earlier task is cancelled first, then the first check runs after 3000 ms and
     * repeats every 3000 ms.
     */
    public void startRetryTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (null != mTimer && null != mTask) {
            mTask.cancel();
        }

        mTask = new TimerTask() {
            @Override
            public void run() {
                Log.e("dadada","111111111111111");
                // Timer tasks run on a background thread, so each attempt is posted to the main
                // looper before it touches the channel.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (JPushPlugin.instance != null && JPushPlugin.openNotificationCache!=null&&JPushPlugin.instance.channel!=null) {
                            Log.e("dadada","44444444444444444444444444444444");
                            Map<String, Object> map = new HashMap<>();
                            map.put("extras", jsonData);
                            JPushPlugin.openNotificationCache.add(map);
                            JPushPlugin.instance.channel.invokeMethod("onOpenNotification", map);
                            JPushPlugin.openNotificationCache.remove(map);
                            // Stops polling right after the first delivery, so the payload is not
                            // sent again on the next tick.
                            cancelRetryTimer();
                        }
                    }
                });
            }
        };
        mTimer.schedule(mTask, 3 * 1000, 3 * 1000);
    }

    /**
     * mTask is non-null whenever mTimer is, since both are set in startRetryTimer. Nulling mTimer
     * lets a later click create a new Timer, because a cancelled one cannot schedule.
     */
    public void cancelRetryTimer() {
        if (null != mTimer) {
            mTask.cancel();
            mTimer.cancel();
            mTimer = null;
        }
    }
}
