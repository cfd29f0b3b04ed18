/*
 * Handles a tap on a push notification. It reads a "jsonData" query parameter from the launching
 * intent's data URI and sends it to the Flutter side as the "extras" value of an
 * "onOpenNotification" call on JPushPlugin's channel. If the plugin, its open-notification cache
 * or its channel is missing, it starts MainActivity and polls every three seconds on the UI thread
 * until all three exist, then delivers and finishes. onDestroy stops the polling timer.
 */
package jpush.huawei;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import base.BaseActivity;

import com.welvotec.flutterappehs.MainActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jpush.JPushPlugin;

public class NotifiClickActivity extends BaseActivity {
    private static final String TAG = "OpenClickActivity";
    private TextView mTextView;

    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextView = new TextView(this);
        mTextView.setTextColor(Color.parseColor("#ffffff"));
        setContentView(mTextView);
        handleOpenClick();

    }

    private void handleOpenClick() {
        Log.e(TAG, "用户点击打开了通知");
        // Without a data URI nothing is sent and the activity stays open.
        if (getIntent().getData() != null) {
            jsonData = getIntent().getData().getQueryParameter("jsonData");
            if (JPushPlugin.instance != null && JPushPlugin.openNotificationCache!=null&&JPushPlugin.instance.channel!=null) {
                Log.e("dadada","2222222222222222222222");
                Map<String, Object> map = new HashMap<>();
                map.put("extras", jsonData);
                // The map is in openNotificationCache only while the channel call runs, and is
                // removed as soon as it returns.
                JPushPlugin.openNotificationCache.add(map);
                JPushPlugin.instance.channel.invokeMethod("onOpenNotification", map);
                JPushPlugin.openNotificationCache.remove(map);
                finish();
            }else{
                Log.e("dadada","33333333333333333333333333");
                startRetryTimer();
                Intent main = new Intent(NotifiClickActivity.this, MainActivity.class);
                startActivity(main);
            }
        }
    }


    /**
     * Kept as a field so the timer task can send the same value later; it is null if the URI has
     * no such parameter.
     */
    String jsonData;

    Timer mTimer;
    TimerTask mTask;

    /**
     * Reuses one Timer and cancels any earlier task so that only the newest one polls. The first
     * check runs after 3000 ms and then repeats every 3000 ms.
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
                // Timer tasks run on a background thread, so the check and the channel call are
                // moved to the UI thread, where Flutter platform channels must be used.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.e("dadada","111111111111111");
                        if (JPushPlugin.instance != null && JPushPlugin.openNotificationCache!=null&&JPushPlugin.instance.channel!=null) {
                            Log.e("dadada","44444444444444444444444444444444");
                            Map<String, Object> map = new HashMap<>();
                            map.put("extras", jsonData);
                            JPushPlugin.openNotificationCache.add(map);
                            JPushPlugin.instance.channel.invokeMethod("onOpenNotification", map);
                            JPushPlugin.openNotificationCache.remove(map);
                            finish();
                        }
                    }
                });
            }
        };
        mTimer.schedule(mTask, 3 * 1000, 3 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRetryTimer();
    }

    /**
     * mTask is non-null here because mTimer is only created in startRetryTimer, which always
     * assigns mTask. Clearing mTimer turns repeat calls into no-ops and lets a later start build a
     * new Timer, since a cancelled Timer cannot schedule again.
     */
    public void cancelRetryTimer() {
        if (null != mTimer) {
            mTask.cancel();
            mTimer.cancel();
            mTimer = null;
        }
    }

}
