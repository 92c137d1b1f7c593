// Stand-in for vivo's game SDK: getChannelInfo answers with channel (null: the package has none).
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
