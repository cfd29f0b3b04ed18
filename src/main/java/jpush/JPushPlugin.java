package jpush;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Opens the "jpush" method channel to Flutter. The push handlers call Flutter through the attached
 * instance.
 */
public class JPushPlugin implements FlutterPlugin {
    public static JPushPlugin instance;
    public static final List<Map<String, Object>> openNotificationCache = new ArrayList<>();
    public MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "jpush");
        instance = this;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel = null;
        instance = null;
    }
}
