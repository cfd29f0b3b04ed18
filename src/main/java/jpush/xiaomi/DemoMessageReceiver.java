/*
 * Receives MiPush SDK callbacks and passes the content of a clicked notification to Flutter
 * through JPushPlugin's channel. On a click, the content is kept in mContent. A main-thread
 * runnable then calls "onOpenNotification" if the plugin instance, its cache and its channel all
 * exist. Otherwise it starts a 3-second retry timer and launches MainActivity, and the timer keeps
 * trying until delivery succeeds. Command and register results update the stored registration ID,
 * alias, account, topic and accept times only when their result code is 0.
 */
package jpush.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import base.TheApplication;

import com.welvotec.flutterappehs.MainActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jpush.JPushPlugin;

public class DemoMessageReceiver extends PushMessageReceiver {
    /**
     * mTimer and mTask are created by startRetryTimer and cleared by cancelRetryTimer, and only
     * the latest task is kept scheduled.
     */
    Timer mTimer;
    TimerTask mTask ;
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    /**
     * Read later by the posted runnables, so a newer click replaces the content a pending retry
     * will send.
     */
    private String mContent;

    // 接收服务器推送的透传消息
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    // 接收服务器推送的通知消息
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    // 用户点击了通知消息
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        //如果有主题，就记录主题，如果没有就记录别名
        if(!TextUtils.isEmpty(message.getTopic())){
            // A non-empty topic takes precedence, and the alias is recorded only when the topic is
            // empty.
            mTopic = message.getTopic();
        }else if(!TextUtils.isEmpty(message.getAlias())){
            mAlias = message.getAlias();
        }

        Message.obtain();

        mContent = message.getContent();
        // Running on the main looper keeps the channel call on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // All three must be non-null before the channel can be used; if any is missing,
                // delivery is deferred to the timer.
                if (JPushPlugin.instance != null && JPushPlugin.openNotificationCache != null && JPushPlugin.instance.channel != null){
                    Map<String, Object> map = new HashMap<>();
                    map.put("extras",mContent);
                    // The map stays in the cache only while invokeMethod runs and is removed right
                    // after it.
                    JPushPlugin.openNotificationCache.add(map);
                    JPushPlugin.instance.channel.invokeMethod("onOpenNotification", map);
                    JPushPlugin.openNotificationCache.remove(map);
                }else{
                    // The timer starts before the launch so that once the plugin and channel come
                    // up in the new activity, a later tick delivers the content.
                    startRetryTimer();
                    Intent launch = new Intent(context, MainActivity.class);
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launch);
                }
            }
        });
    }

    // 每3秒重试，直到插件就绪后把通知内容交给Flutter
    public void startRetryTimer(){
        // An existing timer is reused, and any earlier task is cancelled so that two tasks never
        // deliver the same click.
        if(mTimer==null){
            mTimer = new Timer();
        }

        if(mTimer!=null){
            if(mTask!=null){
                mTask.cancel();//取消之前的任务
            }
        }
        mTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the check and the channel call are
                // posted back to the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (JPushPlugin.instance != null && JPushPlugin.openNotificationCache != null && JPushPlugin.instance.channel != null){
                            Map<String, Object> map = new HashMap<>();
                            map.put("extras",mContent);
                            JPushPlugin.openNotificationCache.add(map);
                            JPushPlugin.instance.channel.invokeMethod("onOpenNotification", map);
                            JPushPlugin.openNotificationCache.remove(map);
                            // Success stops further ticks; while the plugin is not ready, the task
                            // fires again every 3000 ms.
                            cancelRetryTimer();
                        }
                    }
                });
            }
        };
        // First try after 3000 ms, then every 3000 ms until cancelRetryTimer runs.
        mTimer.schedule(mTask, 3000, 3000);
    }

    /**
     * Cancels the task as well as the timer so that no pending tick runs after this call.
     */
    public void cancelRetryTimer(){
        if(mTimer!=null){
            mTask.cancel();
            mTimer.cancel();
            // A cancelled Timer cannot schedule again, so it is cleared and startRetryTimer
            // builds a new one.
            mTimer = null;
        }
    }

    // 接收客户端向服务器发送命令后的响应结果
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // If the argument list is null or empty, cmdArg1 is null; a one-element list gives cmdArg1
        // that element and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only result code 0 updates a field; other codes leave the previous value in place.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // The assignment inside the call stores the ID in TheApplication.tongdaoNumber and
                // also logs it.
                Log.e("asasda",TheApplication.tongdaoNumber = mRegId);
            } else {
                Log.e("sssss","获取失败");
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time is the only command that reads two arguments, storing them as start
                // and end.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        } else {
            // Unrecognised commands update no field.
            message.getReason();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Parses the register result the same way as onCommandResult but does not set
        // TheApplication.tongdaoNumber.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.e("asasda",mRegId);
            } else {
                Log.e("sssss","获取失败");
            }
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // Only logs; the requested permissions are not acted on.
        Log.e("666666666","dadad");
    }

    private static String getSimpleDate() {
        // The pattern gives month-day and a 12-hour clock time, with no year and no AM/PM marker.
        return (new SimpleDateFormat("MM-dd hh:mm:ss")).format(new Date());
    }

    public String arrayToString(String[] array){
        // The result starts with a space, and each item adds itself plus a space, so {"a","b"}
        // gives " a b " and an empty array gives " ".
        String ret = " ";
        for (String item : array) {
            ret += item+" ";
        }
        return ret;
    }

}
