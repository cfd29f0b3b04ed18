// Stand-in for the OPPO push SDK's pass-through message service, which no registry here serves.
// The push service is not rebuilt: a run or a test calls processMessage as the SDK would, and
// this base logs the message it was handed.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {
    public void processMessage(Context context, DataMessage dataMessage) {
        Log.i("heytap", "processMessage " + dataMessage.getContent() + " in " + context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
