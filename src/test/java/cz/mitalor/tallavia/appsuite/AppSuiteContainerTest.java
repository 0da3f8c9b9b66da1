/*
 * Checks the app-suite container end to end under Robolectric, with a local server standing in for
 * the backend. setUp points the backend library's config and custom URLs at that server, installs
 * CATALOGUE with a launcher activity in the shadow package manager, and builds the container. Each
 * test first calls download, which starts downloadData and pumps the main looper until a callback
 * fires. It then calls stored, which observes the container's LiveData until a suitable value
 * arrives. The tests check the stored list, the empty-items label after a failed download, and the
 * intent each item's button starts.
 */
package cz.mitalor.tallavia.appsuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.test.core.app.ApplicationProvider;
import com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig;
import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibrary;
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.CustomUrlInteractor;
import com.tallavia.initialscreens.libs.oriflamebackend.libimplementation.TallaviaBackendLibraryImpl;
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenRequestBody;
import cz.mitalor.oriflameappsuite.R;
import cz.mitalor.tallavia.appsuite.data.model.AppItemModel;
import cz.mitalor.tallavia.appsuite.data.model.AppItemsAndLabels;
import cz.mitalor.tallavia.appsuite.data.model.ConfigModel;
import cz.mitalor.tallavia.appsuite.ui.adapter.AppSuiteRecyclerAdapter;
import cz.mitalor.tallavia.appsuite.ui.listener.DefaultAppSuiteClickListener;
import cz.mitalor.tallavia.appsuite.ui.view.AppSuiteContainerWithEmptyItemsLabel;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

/**
 * The app-suite list through TallaviaAppSuiteContainer.Builder.build, with the backend library
 * pointed at the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSuiteContainerTest {

    private static final String CATALOGUE = "com.tallavia.catalogue";
    private static final String BUSINESS = "com.tallavia.business";

    private final Application context = ApplicationProvider.getApplicationContext();
    private StandInServer server;
    private AppSuiteContainer container;

    @Before
    public void setUp() throws Exception {
        // Port 0 leaves the port choice to the server; the config and the custom URLs below are
        // all built from baseUrl(), so they point at it.
        server = StandInServer.start(0);
        BackendConfig config = new BackendConfig(false, server.baseUrl() + "v1/marketconfig/enabled", "Skincare",
                new AccessTokenRequestBody("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "client_credentials", "online_api"),
                new AccessTokenRequestBody("YOUR_LOGIN_CLIENT_ID", "YOUR_LOGIN_CLIENT_SECRET", "password", "all offline_access"),
                "SkinExpert", EnvironmentEnum.LIVE);
        TallaviaBackendLibrary backend = new TallaviaBackendLibraryImpl(config, null);
        CustomUrlInteractor.CustomUrls urls = new CustomUrlInteractor.CustomUrls();
        urls.setBaseUrl(server.baseUrl() + "markets/XX/");
        urls.setDefaultIdentityUrl(server.baseUrl() + "identity");
        urls.setEshopApiUrl(server.baseUrl() + "markets/XX/");
        backend.setCustomInteractorUrls(urls);

        // CATALOGUE gets a MAIN/LAUNCHER activity so it counts as installed and can be launched;
        // BUSINESS is never installed, which gives the tests one app on each branch.
        PackageInfo installed = new PackageInfo();
        installed.packageName = CATALOGUE;
        shadowOf(context.getPackageManager()).installPackage(installed);
        ComponentName launcher = new ComponentName(CATALOGUE, CATALOGUE + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        // The ConfigModel lists com.tallavia.skinexpert, and the first test checks that this
        // package is left out of the stored list.
        container = TallaviaAppSuiteContainer.Builder.build(context,
                new ConfigModel("en-GB", Collections.singletonList("com.tallavia.skinexpert")), backend);
    }

    @After
    public void tearDown() {
        // serverDownReachesOnErrorAndTheEmptyLabelShows already stops the server, so stop runs
        // twice in that test.
        server.stop();
    }

    /** Runs the download and waits for one of its callbacks; gives the error, or null. */
    private Throwable download() throws InterruptedException {
        // The result stays null until one callback fires: "ok" on success, the Throwable on error.
        AtomicReference<Object> result = new AtomicReference<>();
        container.downloadData(() -> {
            result.set("ok");
            return Unit.INSTANCE;
        }, e -> {
            result.set(e);
            return Unit.INSTANCE;
        });
        // Waits at most 200 rounds of 25 ms, about 5 seconds; each round idles the main looper so
        // work posted to it runs.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no callback", result.get());
        // A success leaves the string "ok", so the method returns null; an error returns the
        // Throwable.
        return result.get() instanceof Throwable ? (Throwable) result.get() : null;
    }

    /** Observes the stored list until it meets the condition. */
    private AppItemsAndLabels stored(Observer<AppItemsAndLabels> observer, boolean withApps) throws InterruptedException {
        // The observer passed in also receives each value, which is how the view and the adapter
        // in the tests get their data.
        LiveData<AppItemsAndLabels> data = container.getAppItemsAndLabelsLiveData();
        data.observeForever(observer);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AppItemsAndLabels value = data.getValue();
            // With withApps false, any non-null apps list is accepted, even an empty one. With it
            // true, the list must be non-empty and labels must be set.
            if (value != null && value.getApps() != null
                    && (!withApps || !value.getApps().isEmpty() && value.getLabels() != null)) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("nothing stored");
    }

    /**
     * Gives null when no item has the package, which the first test uses to assert that an app is
     * absent.
     */
    private static AppItemModel app(AppItemsAndLabels data, String packageName) {
        for (AppItemModel item : data.getApps()) {
            if (item.getPackageName().equals(packageName)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void downloadStoresTheListWithoutTheAppItselfAndMarksInstalledApps() throws Exception {
        assertEquals(null, download());

        AppItemsAndLabels data = stored(value -> { }, true);
        // Two entries are left, and the next lines look up CATALOGUE and BUSINESS by package;
        // app() would return null and the call to isInstalled would throw if either were missing.
        assertEquals(2, data.getApps().size());
        assertEquals(null, app(data, "com.tallavia.skinexpert"));
        assertTrue(app(data, CATALOGUE).isInstalled());
        assertFalse(app(data, BUSINESS).isInstalled());
        assertEquals("Download", data.getLabels().getDownload());
    }

    @Test
    public void serverDownReachesOnErrorAndTheEmptyLabelShows() throws Exception {
        // Stopping the server before the download makes the request fail, so downloadData reaches
        // its error callback.
        server.stop();

        assertNotNull(download());

        AppSuiteContainerWithEmptyItemsLabel view = new AppSuiteContainerWithEmptyItemsLabel(context);
        // false, because a failed download may store an empty list, which the stricter condition
        // would never accept.
        stored(view, false);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_no_items).getVisibility());
    }

    @Test
    public void aClickOpensAnInstalledAppOrTheStorePage() throws Exception {
        download();
        AppSuiteRecyclerAdapter adapter = new AppSuiteRecyclerAdapter(new DefaultAppSuiteClickListener(context));
        AppItemsAndLabels data = stored(adapter, true);
        FrameLayout parent = new FrameLayout(context);

        // Each position gets a fresh holder, is bound and clicked, and the activity it started is
        // read from the shadow application.
        for (int position = 0; position < data.getApps().size(); position++) {
            AppSuiteRecyclerAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, position);
            holder.getButton().performClick();
            Intent started = shadowOf(context).getNextStartedActivity();
            // The installed CATALOGUE shows "Open" and launches its own package; any other item
            // here is BUSINESS, which opens its market details page.
            if (data.getApps().get(position).getPackageName().equals(CATALOGUE)) {
                assertEquals("Open", holder.getButton().getText().toString());
                assertEquals(CATALOGUE, started.getComponent().getPackageName());
            } else {
                assertEquals("market://details?id=" + BUSINESS, started.getDataString());
            }
        }
    }
}
