/*
 * Receives pass-through data messages from the push SDK. It runs the base class's handling first,
 * then hands the message content and the given context to MessageDispatcher and logs the call.
 */
package jpush.oppo;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class AppPushMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context mContext, DataMessage dataMessage) {
        super.processMessage(mContext, dataMessage);
        //透传消息处理
        MessageDispatcher.dispatch(mContext, dataMessage.getContent());
        Log.e("dadada", "AppPushMessageService");
    }

}
