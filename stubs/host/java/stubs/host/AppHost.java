// Stand-in for the device that hosts the app: under Robolectric it creates the Application from
// the manifest, starts the launcher activity, runs the main looper (with the backend stand-in on
// 127.0.0.1 answering), starts each activity the app asks for, and prints every screen it reaches:
// the activity and its visible texts. Run by the README's start command.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvoro.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static BackendServer server;

    // Before the Application is created, so that its REST clients point at the stand-in.
    @BeforeClass
    public static void setUp() throws Exception {
        startBackend();
    }

    public static BackendServer startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(Integer.getInteger("backend.port", 0));
        }
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        System.setProperty("alvoro.server.url", url);
        System.setProperty("alvoro.livecount.url", url);
        // the WebRTC signalling servers: the stand-in answers their plain-HTTP form
        System.setProperty("alvoro.webrtc.url", "ws://127.0.0.1:" + server.getPort() + "/WebRTCAppEE/websocket");
        System.setProperty("alvoro.webrtc.liveapp.url", "ws://127.0.0.1:" + server.getPort() + "/LiveApp/websocket");
        return server;
    }

    @Test
    public void run() throws Exception {
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(activity);
            // A screen stays until the app starts another; the host waits a few seconds for that.
            for (int idle = 0; idle < 5; idle++) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    continue;
                }
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
                print(activity);
                idle = 0;
            }
        } finally {
            server.stop();
            server = null;
        }
    }

    static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + activity.getClass().getName() + " " + texts);
    }

    static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
