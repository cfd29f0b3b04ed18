package com.welvotec.flutterappehs;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import jpush.JPushPlugin;

/**
 * The launcher. Its Flutter engine gets the JPushPlugin, which opens the "jpush" channel.
 */
public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new JPushPlugin());
    }
}
