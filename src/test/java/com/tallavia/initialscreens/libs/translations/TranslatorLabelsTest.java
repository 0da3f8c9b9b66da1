/*
 * Checks that labels downloaded for a locale are served by the Translator, and that a label named
 * like a string resource replaces that resource's text. The library reaches StandInServer through
 * a CustomUrls base URL, and each downloadLabels call fetches the labels the server holds at that
 * moment.
 */
package com.tallavia.initialscreens.libs.translations;

import static org.junit.Assert.assertEquals;

import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig;
import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibrary;
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.CustomUrlInteractor;
import com.tallavia.initialscreens.libs.oriflamebackend.libimplementation.TallaviaBackendLibraryImpl;
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenRequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TranslatorLabelsTest {

    @Test
    public void downloadedLabelsReplaceTheResourceTextOfTheirName() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            BackendConfig config = new BackendConfig(false, null, "Skincare",
                    new AccessTokenRequestBody("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "client_credentials", "online_api"),
                    new AccessTokenRequestBody("YOUR_LOGIN_CLIENT_ID", "YOUR_LOGIN_CLIENT_SECRET", "password", "all offline_access"),
                    null, EnvironmentEnum.LIVE);
            TallaviaBackendLibrary library = new TallaviaBackendLibraryImpl(config, null);
            CustomUrlInteractor.CustomUrls urls = new CustomUrlInteractor.CustomUrls();
            urls.setBaseUrl(server.baseUrl() + "markets/XX/");
            // Only the base URL is redirected, and the labels download goes through it.
            library.setCustomInteractorUrls(urls);
            // A phone creates the manifest's providers at start; Robolectric leaves it to the test.
            Robolectric.setupContentProvider(TranslatorProvider.class);
            // InitialScreens.setup, then MarketSelectionViewModel.applyMarket and downloadLabels.
            Translator.init(new Config().setManualLocale(true).setLabelsServiceEnabled(true), library);
            // The locale is given with an underscore, while the server keys its labels with a
            // hyphen, "cs-CZ".
            Translator.get().changeLocale("cs_CZ");
            // blockingAwait waits until the download completes, so the reads below see the new
            // labels.
            Downloader.INSTANCE.downloadLabels(Translator.get()).blockingAwait();

            assertEquals("Přihlásit se", Translator.get().getLabelsRepository().getLabel("lbl_sign_in").getValue());
            // There is no label app_name yet, so getString still returns the resource text.
            assertEquals("Skin Expert", Translator.get().getString(R.string.app_name));

            // A label with the resource's name is added on the server, and a second download is
            // needed before the Translator serves it.
            server.state().putLabel("cs-CZ", "app_name", "Expert na pleť");
            Downloader.INSTANCE.downloadLabels(Translator.get()).blockingAwait();

            assertEquals("Expert na pleť", Translator.get().getString(R.string.app_name));
        } finally {
            server.stop();
        }
    }
}
