package jpush.huawei;

import com.huawei.hms.support.api.push.PushMsgReceiver;

/**
 *   华为
 */
public class MyPushClickService extends PushMsgReceiver {

}
