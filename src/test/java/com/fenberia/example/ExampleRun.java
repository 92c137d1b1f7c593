/*
 * Runs a game Activity under Robolectric against the local BackendServer. It initialises the SDK,
 * tracks three events, and opens real-name verification. The test then fills in and submits the
 * dialog and waits for the resulting Toast.
 */
package com.fenberia.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenberia.core.util.WLFactory;
import com.fenberia.login.WLRealNameCallback;
import com.fenberia.standin.BackendServer;
import com.fenberia.track.*;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.vms.IdProvider;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** A game Activity using the SDK against the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
  /**
   * A fresh server per test instance. start() binds it, and the base URL is set from its port.
   */
  protected final BackendServer server = new BackendServer();

  public static class GameActivity extends Activity implements WLRealNameCallback {
    /**
     * Records the real-name outcome so that tests can poll for it.
     */
    public String realName;

    @Override
    protected void onCreate(Bundle state) {
      super.onCreate(state);
      WLInstance sdk = WLInstance.getInstance();
      WLConfig config = new WLConfig(this, "demo-app");
      config.setSdkPrefix("unity");
      config.setUserAgent("DemoGame/1.0");
      config.setExternalDeviceId("player-42");
      // Matching the app's own package name passes ActivityHandler's process check, so events are
      // sent.
      config.setProcessName(getPackageName());
      // Set before any tracking, since ActivityHandler captures the deep link when trackEvent is
      // called.
      sdk.setDeepLink("demo://shop");
      sdk.onCreate(config);
      WLEvent event = new WLEvent("level_complete");
      event.addCallbackParameter("level", "3");
      event.addCallbackParameter("score", "1200");
      sdk.trackEvent(event);
      sdk.onReward("video", Collections.singletonMap("placement", "shop"));
      // Output only; nothing here is asserted.
      System.out.println("ssid " + sdk.getSSid() + "\nchannel " + sdk.getChannel(this) + "\nversion "
          + sdk.getSdkVersion() + "\napp tag " + sdk.getAppTag(this) + "\ndeep link " + sdk.getDeepLink());
      // The run test expects this call to end with a dialog shown.
      sdk.realName(this, this);
    }

    public void onSuccess() {
      System.out.println(realName = "realName: logged in");
    }

    public void onError(Exception e) {
      System.out.println(realName = e.getMessage());
    }
  }

  /**
   * The channel is set before the Activity starts, so the sent events carry "vivo_demo".
   */
  @Before
  public void start() throws Exception {
    server.start();
    WLFactory.setBaseUrl(server.url());
    VivoUnionSDK.channel = "vivo_demo";
  }

  @After
  public void stop() {
    server.stop();
  }

  @Test
  public void run() throws Exception {
    // Registers the provider under the authority WLOaid queries, so an OAID exists and /login
    // receives a device_id.
    Robolectric.setupContentProvider(IdProvider.class, "com.vivo.vms.IdProvider");
    Robolectric.buildActivity(GameActivity.class).setup();
    // Three /event bodies must have arrived and the dialog must be showing before the form is
    // filled.
    await(() -> server.events.size() == 3 && ShadowDialog.getLatestDialog() != null);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
    ((EditText) form.getChildAt(0)).setText("Li Lei");
    ((EditText) form.getChildAt(1)).setText("11010519491231002X");
    // Clicking Submit sends /realname on a background thread. Its Toast callback is posted to the
    // main looper, which await runs.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    await(() -> ShadowToast.getTextOfLatestToast() != null);
    System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
  }

  /**
   * Checks at most 100 times, 50 ms apart, which is about 5 seconds. It idles the main looper each
   * time so that Handler-posted callbacks run, then fails if the condition is still false.
   */
  protected static void await(BooleanSupplier done) throws Exception {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }
}
