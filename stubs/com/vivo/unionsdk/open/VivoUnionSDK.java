// Stand-in for vivo's game SDK: getChannelInfo answers channel (null: none).
package com.vivo.unionsdk.open;

public class VivoUnionSDK {
  public static volatile String channel;

  public interface ChannelInfoCallback {
    void onReadResult(String channel);
  }

  public static void getChannelInfo(ChannelInfoCallback callback) {
    new Thread(() -> callback.onReadResult(channel)).start();
  }
}
