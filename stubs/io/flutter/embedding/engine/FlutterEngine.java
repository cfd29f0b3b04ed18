// Stand-in for the Flutter engine, which no registry here serves. There is no Dart side: its
// messenger writes each channel call it gets to the log under the tag "Flutter", as
// "<channel> <method> <arguments>", so a run and a test can see what Flutter received.
package io.flutter.embedding.engine;

import android.content.Context;
import android.util.Log;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;

    public FlutterEngine(Context context) {
        BinaryMessenger messenger = (channel, method, arguments) ->
                Log.i("Flutter", channel + " " + method + " " + arguments);
        binding = new FlutterPlugin.FlutterPluginBinding(messenger);
    }

    public PluginRegistry getPlugins() {
        return plugin -> {
            plugins.add(plugin);
            plugin.onAttachedToEngine(binding);
        };
    }

    public void destroy() {
        for (FlutterPlugin plugin : plugins) {
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }
}
