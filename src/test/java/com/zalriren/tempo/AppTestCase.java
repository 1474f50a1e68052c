package com.zalriren.tempo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.UserPreferences;
import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.activities.LoggedActivity;
import com.zalriren.tempo.screens.activities.StartingActivity;
import com.zalriren.tempo.server.TempoServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as a user does: from the launcher's start, against the server replacement, with the
 * main looper run until the screen shows what was asked. Members for a test's setup are made
 * through the server's own endpoints.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    /** One server per sandbox: the app's Retrofit adapter keeps the first address it was given. */
    protected static TempoServer server;

    private static final AtomicInteger counter = new AtomicInteger();

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // A click's debounce is cleared on the main looper, which the previous test may have left unrun.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        if (server == null) {
            server = new TempoServer().start();
            System.setProperty("tempo.api.url", server.url());
            retrofitAsOnDevice();
        }
    }

    /** Stopped activities leave the bus, and no answer is left to reach the next test. */
    @After
    public void closeActivities() {
        settle();
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    // ---- The app ----

    /** Launches the app as the launcher does and follows it to the logged-in activity if it goes there. */
    protected GenericActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    protected GenericActivity launch(Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication().getPackageName(), StartingActivity.class.getName());
        StartingActivity starting = start(StartingActivity.class, intent);
        return starting.isFinishing() ? follow(starting) : starting;
    }

    /** Starts the activity the given one asked for. */
    protected GenericActivity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("an activity was started", next != null);
        return (GenericActivity) start(classOf(next), next);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends AppCompatActivity> classOf(Intent intent) {
        try {
            return (Class<? extends AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private <T extends AppCompatActivity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** Runs what the main looper holds now, and what it holds after the given delay. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: server answers come back on it. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment shown in the activity's container. */
    protected static Fragment shown(GenericActivity activity) {
        int id = activity instanceof LoggedActivity ? R.id.loggued_activity_fragment_container
                : R.id.starting_activity_fragment_container;
        return activity.getSupportFragmentManager().findFragmentById(id);
    }

    /** Waits for the screen, then for the requests it made on its way to be answered. */
    protected static <T extends Fragment> T waitForScreen(final GenericActivity activity, final Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(shown(activity)) && shown(activity).isResumed());
        settle();
        return type.cast(shown(activity));
    }

    /** Waits until the app's requests are answered and the answers handled. */
    protected static void settle() {
        Dispatcher requests = ((OkHttpClient) ServiceGenerator.getInstance().callFactory()).dispatcher();
        waitFor("the answers", () -> requests.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    protected static void click(View root, int id) {
        click(root.findViewById(id));
    }

    protected static void click(View view) {
        assertTrue("clickable " + view, view.isShown());
        view.performClick();
        idle();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Clicks the positive button of the dialog on screen, such as a confirmation. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is shown", dialog != null && dialog.isShowing());
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    // ---- Members made through the server ----

    private static final OkHttpClient http = new OkHttpClient();

    /** A member as the server knows it after log-in. */
    protected static class Member {
        public String id, phone, username, token;
        public JsonObject json;
    }

    /** A unique suffix, since the server keeps its data for the whole run. */
    protected static int unique() {
        return counter.incrementAndGet();
    }

    protected static String newPhone() {
        return "+3361" + String.format("%07d", unique());
    }

    /** Creates an account through the server and logs it in there (not in the app). */
    protected static Member member(String username, String assoCode) {
        Member m = new Member();
        m.phone = newPhone();
        m.username = username + unique();
        FormBody.Builder form = new FormBody.Builder()
                .add("user[first_name]", "first").add("user[last_name]", "last")
                .add("user[username]", m.username).add("user[phone]", m.phone)
                .add("user[email]", m.username + "@mail.example")
                .add("user[preferred_contact_method]", "phone");
        if (assoCode != null) {
            form.add("user[asso_code]", assoCode);
        }
        send("POST", "api/v1/users", form.build(), null);
        JsonObject login = send("GET", "kassword/api/user_session?phone=" + m.phone.replace("+", "%2B")
                + "&password=" + server.lastCode(m.phone), null, null);
        m.json = login.getAsJsonObject("current_user");
        m.id = m.json.get("id").getAsString();
        m.token = m.json.get("auth_token").getAsString();
        return m;
    }

    protected static Member member(String username) {
        return member(username, null);
    }

    /** Stores the member in the app's preferences as a log-in does, so the next launch is theirs. */
    protected static void logIn(Member m) {
        UserPreferences.saveUser(new Gson().fromJson(m.json, User.class));
    }

    /** Calls the server as the member's app would; form values are given as name, value pairs. */
    protected static JsonObject call(String method, String path, Member as, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return send(method, path, method.equals("GET") ? null : body.build(), as);
    }

    private static JsonObject send(String method, String path, RequestBody body, Member as) {
        Request.Builder request = new Request.Builder().url(server.url() + path).method(method, body);
        if (as != null) {
            request.header("X-User-Phone", as.phone).header("X-User-Token", as.token);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            String text = response.body().string();
            assertEquals(path + " answered " + text, true, response.isSuccessful());
            return new Gson().fromJson(text, JsonObject.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Publishes an announce through the server and gives its id. */
    protected static String announce(Member owner, String type, String mainCategory, String location, String hours,
                                     String description) {
        JsonObject reply = call("POST", "api/v1/announces", owner,
                "announce[main_category_id]", mainCategory, "announce[location_id]", location,
                "announce[announce_type]", type, "announce[hours]", hours,
                "announce[description]", description, "announce[publication_type]", "public");
        return reply.getAsJsonObject("announce").get("id").getAsString();
    }

    /**
     * Retrofit calls back on the main thread only on Android, which it tells by the VM's name; this
     * host is a plain JVM, so its platform is picked once here as a device would have it.
     */
    private static void retrofitAsOnDevice() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
    }

    /** Runs the steps with the app pointed at a closed port. */
    protected static void offline(Runnable steps) throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        pointedAt("http://127.0.0.1:" + closedPort + "/", steps);
    }

    /** Runs the steps behind a gateway that answers every call 502 with its own HTML page, not the server's JSON. */
    protected static void behindAFailingGateway(Runnable steps) throws Exception {
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        try {
            pointedAt("http://127.0.0.1:" + gateway.getAddress().getPort() + "/", steps);
        } finally {
            gateway.stop(0);
        }
    }

    /** The app's adapter, built once, is rebuilt for the address and put back after the steps. */
    private static void pointedAt(String url, Runnable steps) throws Exception {
        Field adapter = ServiceGenerator.class.getDeclaredField("restAdapter");
        adapter.setAccessible(true);
        Object kept = adapter.get(null);
        adapter.set(null, null);
        System.setProperty("tempo.api.url", url);
        try {
            steps.run();
        } finally {
            System.setProperty("tempo.api.url", server.url());
            adapter.set(null, kept);
        }
    }
}
