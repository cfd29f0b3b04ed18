// Stand-in for the Flutter engine's messenger, which no registry here serves. With no Dart side
// and no codec, a channel call reaches it as channel name, method and arguments.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void send(String channel, String method, Object arguments);
}
