package com.tallavia.skinexpert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.tallavia.initialscreens.StandInLoginFlow;
import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.initialscreens.fragment.MarketSelectionFragment;
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem;
import com.tallavia.initialscreens.util.pref.AllTimePreferencesManager;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;
import com.tallavia.skinexpert.utils.AppSettings;

import io.realm.Realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import standin.StandInServer;

/**
 * The app as a phone runs it, against the stand-in server: the server setting points at it, the
 * manifest's providers are created, the launcher activity is launched, and every activity the app
 * starts is created and resumed in turn while the main looper and the wall clock run.
 */
public final class AppFlow {

    public final StandInServer server;
    public final Application app;
    /** The activity started last. */
    public Activity shown;

    private AppFlow(StandInServer server, Application app) {
        this.server = server;
        this.app = app;
    }

    /** The server started and the app pointed at it; nothing launched yet. */
    public static AppFlow prepare() throws Exception {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // A phone starts each run with a new process: no subscribers left, nothing stored.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Retrofit calls back on the main thread on a phone, and on OkHttp's threads elsewhere; it
        // picks its platform by the VM's name once, when it first loads. The phone's is set here.
        Field platform = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM");
        Constructor<?> android = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
        android.setAccessible(true);
        Class<?> unsafeType = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeType.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        unsafeType.getMethod("putObject", Object.class, long.class, Object.class).invoke(unsafe,
                unsafeType.getMethod("staticFieldBase", Field.class).invoke(unsafe, platform),
                unsafeType.getMethod("staticFieldOffset", Field.class).invoke(unsafe, platform),
                android.newInstance());
        StandInServer server = StandInServer.start(0);
        Application app = ApplicationProvider.getApplicationContext();
        AppSettings.saveServerUrl(server.baseUrl() + "v1/", app);
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
        emptyStore();
        return new AppFlow(server, app);
    }

    /** The local store as a new process finds it: empty, with no write left open by an earlier test. */
    public static void emptyStore() {
        Realm realm = Realm.getInstance(MainApplication.getInstance().getRealmConfig());
        try {
            realm.beginTransaction();
        } catch (IllegalStateException leftOpen) {
            // A write that failed half-way (an error-path test) is still open.
        }
        realm.deleteAll();
        realm.commitTransaction();
    }

    /** Launches the launcher activity as the phone's home screen does. */
    public Activity launch() throws Exception {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity launch(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        System.out.println("Opens " + name);
        shown = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        return shown;
    }

    /** Runs the app until the shown activity is of the type, or fails after the time. */
    public <T extends Activity> T await(Class<T> type, long millis) throws Exception {
        return type.cast(await(activity -> type.isInstance(activity), millis, type.getSimpleName()));
    }

    /** Runs the app until the shown activity meets the test, or fails after the time. */
    public Activity await(Predicate<Activity> test, long millis, String what) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            run(50);
            if (shown != null && test.test(shown)) {
                return shown;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Not reached: " + what + "; shown: " + (shown == null ? null : shown.getClass().getName()));
            }
        }
    }

    /** Lets the app run for the time: background work, main looper, started activities. */
    public void run(long millis) throws Exception {
        for (long i = 0; i < millis; i += 25) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
            }
        }
    }

    /**
     * From the launch with no stored token: the market picked in the login flow's list, then the
     * consultant number and password given on the login screen.
     */
    public Activity logIn(String marketId, String user, String password) throws Exception {
        launch();
        InitialActivity login = await(InitialActivity.class, 10000);
        AllTimePreferencesManager.INSTANCE.setFirstStart(login, false);
        await(a -> StandInLoginFlow.shown((FragmentActivity) a) instanceof MarketSelectionFragment, 10000, "markets");
        MarketSelectionFragment selection = (MarketSelectionFragment) StandInLoginFlow.shown(login);
        for (MarketItem market : selection.tryToParseMarkets(login.getIntent())) {
            if (market.getMarketId().equals(marketId)) {
                selection.getViewModel().onLanguageClick(market);
            }
        }
        await(a -> a.findViewById(com.tallavia.initialscreens.R.id.et_user) != null, 10000, "login screen");
        ((EditText) login.findViewById(com.tallavia.initialscreens.R.id.et_user)).setText(user);
        ((EditText) login.findViewById(com.tallavia.initialscreens.R.id.et_password)).setText(password);
        StandInLoginFlow.tap(StandInLoginFlow.visible(
                login.findViewById(com.tallavia.initialscreens.R.id.fragment_login), Button.class, null));
        return login;
    }

    /** From the launch through login as the seed's Czech consultant to the dashboard, its data shown. */
    public DashboardActivity toDashboard() throws Exception {
        logIn("cz", "1000001", "Heslo123");
        DashboardActivity dashboard = await(DashboardActivity.class, 20000);
        run(1000);
        return dashboard;
    }

    /** The server stopped. */
    public void stop() {
        server.stop();
    }
}
