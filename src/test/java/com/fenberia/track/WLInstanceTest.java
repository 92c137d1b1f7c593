/*
 * Repeats the example with assertions on the exact event bodies, the logging, the channel and the
 * app tag. It also checks that a login without an OAID fails and that events respect the process
 * name and start delay. Each test first clears the WLInstance singleton through reflection so it
 * starts fresh.
 */
package com.fenberia.track;

import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;

import com.fenberia.core.logger.LogLevel;
import com.fenberia.core.oaid.WLOaid;
import com.fenberia.example.ExampleRun;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;

/**
 * Inherits the server setup, the GameActivity and the run flow from ExampleRun.
 */
public class WLInstanceTest extends ExampleRun {
  private WLInstance wl;

  @Before
  public void reset() throws Exception {
    Field instance = WLInstance.class.getDeclaredField("instance");
    instance.setAccessible(true);
    // Setting the static field to null makes the next getInstance build a new WLInstance.
    instance.set(null, null);
    wl = WLInstance.getInstance();
  }

  /** The example, checked. */
  @Override
  @Test
  public void run() throws Exception {
    super.run();
    assertEquals("Real-name verification succeeded", ShadowToast.getTextOfLatestToast());
    // A null config and two SUPRESS configs, one sandbox and one production, should together leave
    // exactly two "WLSdk" log entries.
    wl.onCreate(null);
    for (WLConfig config : new WLConfig[]{new WLConfig(null, "app1", null, WLConfig.ENVIRONMENT_SANDBOX), new WLConfig(null, "app1")}) {
      config.setLogLevel(LogLevel.SUPRESS);
      wl.onCreate(config);
    }
    assertEquals(2, ShadowLog.getLogsForTag("WLSdk").size());
    // The fields shared by all three expected bodies, ending with the User-Agent the server
    // records. Slashes appear escaped as \/ in the serialized JSON.
    String common = String.format(",'ssid':'%s','app_id':'demo-app','environment':'production','referrer':'referrer','deep_link':'demo:\\/\\/shop',"
        + "'channel':'vivo_demo','oaid':'%s','external_device_id':'player-42','sdk':'unity@1.0.0','app':%s,"
        + "'user_agent':'DemoGame\\/1.0'}", wl.getSSid(), WLOaid.getOaid(), wl.getAppTag(null));
    for (String event : new String[]{"app_open','params':{}", "level_complete','params':{'level':'3','score':'1200'}",
        "on_reward','params':{'placement':'shop','type':'video'}"}) {
      // The comparison is by string, so keys must match ActivityHandler's put order. Single quotes
      // are turned into double quotes first.
      assertEquals(("{'event':'" + event + common).replace('\'', '"'), server.events.poll().toString());
    }
    assertEquals(RuntimeEnvironment.getApplication().getPackageName(), wl.getDeviceInfo().appTag.get("package_name"));
    VivoUnionSDK.channel = "other";
    // Changing the channel afterwards must not change what getChannel returns.
    assertEquals("vivo_demo", wl.getChannel(null));
  }

  @Test
  public void withoutOaidRealNameFailsAndEventsWaitForTheProcessAndTheDelay() throws Exception {
    // No IdProvider is registered here, unlike in run.
    WLConfig config = new WLConfig(RuntimeEnvironment.getApplication(), "app1");
    // A process name that does not match makes ActivityHandler drop every event.
    config.setProcessName("other");
    wl.onCreate(config);
    GameActivity game = Robolectric.buildActivity(GameActivity.class).get();
    wl.realName(game, game);
    await(() -> game.realName != null);
    // Without an OAID, /login has no device_id, and the server answers with this message.
    assertEquals("device_id missing", game.realName);
    // A failed login must not open the real-name dialog.
    assertNull(ShadowDialog.getLatestDialog());
    assertNull(server.events.poll(1, SECONDS));
    reset();
    config.setProcessName(null);
    // The start delay is 1 second, so sendFrom is about now + 1000 ms.
    config.setDelayStart(1);
    wl.onCreate(config);
    // Nothing should arrive within 800 ms because of the one-second delay, but an event should
    // arrive within 5 seconds.
    assertNull(server.events.poll(800, MILLISECONDS));
    assertNotNull(server.events.poll(5, SECONDS));
  }
}
