// Stand-in for the Huawei push SDK's message receiver, which no registry here serves. The push
// service is not rebuilt: its broadcasts are not handled here.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushMsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
