package com.tallavia.initialscreens;

import android.net.Uri;

import com.tallavia.initialscreens.libs.oriflamebackend.model.Environment;
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenRequestBody;
import com.tallavia.initialscreens.model.OnboardingScreenModel;
import com.tallavia.initialscreens.util.ui.FontSwitcher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Initial screens should be configured via this object.
 * <p>
 * It is Serializable, so it can be simply put into intent extras.
 */
public class ISConfig implements Serializable {

	/**
	 * Contains all onboarding screens to show to the user.
	 */
	public ArrayList<OnboardingScreenModel> onboardingScreens = new ArrayList<OnboardingScreenModel>();

	/**
	 * Descriptor of YourApp. Used for identification of YourApp regardless of it's name, package
	 * name or bundle identifier.
	 */
	public String appId = null;

	/**
	 * Defines the user-agent header for network requests from InitialScreens.
	 */
	public String userAgent = null;

	/**
	 * Defines a custom URL from which markets are loaded.
	 */
	public String customEnableMarketsUrl = null;


	/**
	 * Defines suffix used for finding requested environment among the known Environments.
	 *
	 * @see #getEnvironment()
	 */
	public String environmentSuffix = null;


	/**
	 * Defines interval of checking for new backend configuration.
	 */
	public long downloadInterval = 0L;

	/**
	 * Request body used for obtaining the client access token.
	 *
	 * @see #setClientAccessTokenRequestBody
	 */
	public AccessTokenRequestBody clientAccessTokenRequestBody = null;


	/**
	 * Request body used for obtaining the user access token.
	 */
	public AccessTokenRequestBody userAccessTokenRequestBody = null;


	/**
	 * Whether the user auth token is returned; set together with
	 * {@link #orisalesWebviewLoginMethodBackendAccessTokenRequestBody}. False by default.
	 */
	public boolean returnUserAuthTokenOnOrisales = false;


	/**
	 * Request body set together with {@link #returnUserAuthTokenOnOrisales}.
	 */
	public AccessTokenRequestBody orisalesWebviewLoginMethodBackendAccessTokenRequestBody = null;

	/**
	 * Defines type of authorization used for YourApp, set via
	 * {@link #setLoginMethod(LoginMethod)}
	 *
	 */
	public LoginMethod loginMethod = null;

	/**
	 * If set to true, 'Become a consultant' will be visible on screen.
	 */
	public boolean becomeConsultantShown = true;

	/**
	 * If set to true, 'I don't have account' will be visible on screen.
	 *
	 * @see #setAnonymousLoginShown(boolean)
	 */
	public boolean anonymousLoginShown = true;

	/**
	 * Whether the user's account info is needed. True by default.
	 */
	public boolean accountInfoNeeded = true;

	/**
	 * If set to true, just the customer id is used.
	 */
	public boolean usingJustCustomerId = false;

	/**
	 * Enables or disables logging.
	 */
	public boolean loggingEnabled = false;

	/**
	 * Defines FontSwitcher used for switching fonts.
	 */
	public FontSwitcher fontSwitcher = null;

	/**
	 * Defines URI for custom video in the background.
	 */
	public String videoUri = null;

	/**
	 * Defines drawable used as the background of the initial screen.
	 */
	public Integer imageId = null;

	/**
	 * Custom terms and conditions URL.
	 */
	public String customTermsUrl = null;

	/**
	 * Custom consultant registration URL.
	 */
	public String customRegisterUrl = null;

	public String getAppId() {
		return appId;
	}

	/**
	 * Appends one onboarding page, in call order: its title and its text, as string resource ids.
	 * Calling twice with the same values adds two entries, because nothing is deduplicated.
	 */
	public ISConfig addOnboardingScreen(int titleRes, int textRes) {
		onboardingScreens.add(new OnboardingScreenModel(titleRes, textRes));
		return this;
	}

	public AccessTokenRequestBody getClientAccessTokenRequestBody() {
		return clientAccessTokenRequestBody;
	}

	public String getCustomRegisterUrl() {
		return customRegisterUrl;
	}

	public String getCustomTermsUrl() {
		return customTermsUrl;
	}

	public long getDownloadInterval() {
		return downloadInterval;
	}

	/**
	 * Resolved again on every call from the stored suffix. Returns null when no suffix is set or
	 * no EnvironmentEnum constant matches it.
	 */
	public Environment getEnvironment() {
		return getEnvironmentBySuffix(environmentSuffix);
	}

	public FontSwitcher getFontSwitcher() {
		return fontSwitcher;
	}

	public LoginMethod getLoginMethod() {
		return loginMethod;
	}

	public AccessTokenRequestBody getOrisalesWebviewLoginMethodBackendAccessTokenRequestBody() {
		return orisalesWebviewLoginMethodBackendAccessTokenRequestBody;
	}

	public Integer getImageId() {
		return imageId;
	}

	public String getCustomEnableMarketsUrl() {
		return customEnableMarketsUrl;
	}

	public boolean isReturnUserAuthTokenOnOrisales() {
		return returnUserAuthTokenOnOrisales;
	}

	/**
	 * Returns the same list this object holds, so changes made by the caller change this config.
	 */
	public ArrayList<OnboardingScreenModel> getOnboardingScreens() {
		return onboardingScreens;
	}

	public AccessTokenRequestBody getUserAccessTokenRequestBody() {
		return userAccessTokenRequestBody;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public Uri getVideoUri() {
		// Never returns null. An unset video gives Uri.EMPTY, so callers must check for empty
		// rather than null.
		return videoUri != null ? Uri.parse(videoUri) : Uri.EMPTY;
	}

	public boolean isAccountInfoNeeded() {
		return accountInfoNeeded;
	}

	public boolean isAnonymousLoginShown() {
		return anonymousLoginShown;
	}

	public boolean isBecomeConsultantShown() {
		return becomeConsultantShown;
	}

	public boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	public boolean isUsingJustCustomerId() {
		return usingJustCustomerId;
	}

	public ISConfig setAccountInfoNeeded(boolean accountInfoNeeded) {
		this.accountInfoNeeded = accountInfoNeeded;
		return this;
	}

	public ISConfig setAnonymousLoginShown(boolean anonymousLoginShown) {
		this.anonymousLoginShown = anonymousLoginShown;
		return this;
	}

	public ISConfig setAppId(String appId) {
		this.appId = appId;
		return this;
	}

	/**
	 * @param uri URI of video that will be used on initial screens as a background
	 * @return Current instance of ISConfig object
	 */
	public ISConfig setBackgroundResource(Uri uri) {
		// Only the video is set here. Any image set through setBackgroundResource(int) stays in
		// place, so both can be set at once.
		setVideoUri(uri);
		return this;
	}

	public ISConfig setBecomeConsultantShown(boolean becomeConsultantShown) {
		this.becomeConsultantShown = becomeConsultantShown;
		return this;
	}

	public ISConfig setClientAccessTokenRequestBody(AccessTokenRequestBody clientAccessTokenRequestBody) {
		this.clientAccessTokenRequestBody = clientAccessTokenRequestBody;
		return this;
	}

	public ISConfig setCustomEnableMarketsUrl(String customEnableMarketsUrl) {
		this.customEnableMarketsUrl = customEnableMarketsUrl;
		return this;
	}

	public ISConfig setCustomRegisterUrl(String customRegisterUrl) {
		this.customRegisterUrl = customRegisterUrl;
		return this;
	}

	public ISConfig setCustomTermsUrl(String customTermsUrl) {
		this.customTermsUrl = customTermsUrl;
		return this;
	}

	/**
	 * Any value is accepted, including 0 (the default) and negative numbers.
	 */
	public ISConfig setDownloadInterval(long downloadInterval) {
		this.downloadInterval = downloadInterval;
		return this;
	}

	public ISConfig setEnvironment(Environment environment) {
		// Stores only the suffix. getEnvironment later searches only EnvironmentEnum, so an
		// Environment of another type reads back as null when its suffix matches no constant. A
		// null environment throws NullPointerException.
		this.environmentSuffix = environment.getEnvironmentSuffix();
		return this;
	}

	public ISConfig setFontSwitcher(FontSwitcher fontSwitcher) {
		this.fontSwitcher = fontSwitcher;
		return this;
	}


	public ISConfig setLoggingEnabled(boolean loggingEnabled) {
		this.loggingEnabled = loggingEnabled;
		return this;
	}

	public ISConfig setLoginMethod(LoginMethod loginMethod) {
		this.loginMethod = loginMethod;
		return this;
	}

	/**
	 * Both fields are replaced in one call. Passing false together with a body still stores the
	 * body.
	 */
	public ISConfig setReturnUserAuthTokenOnOrisales(boolean returnUserAuthTokenOnOrisales,
			AccessTokenRequestBody orisalesWebviewLoginMethodBackendAccessTokenRequestBody) {
		this.returnUserAuthTokenOnOrisales = returnUserAuthTokenOnOrisales;
		this.orisalesWebviewLoginMethodBackendAccessTokenRequestBody = orisalesWebviewLoginMethodBackendAccessTokenRequestBody;

		return this;
	}

	public ISConfig setUserAccessTokenRequestBody(AccessTokenRequestBody userAccessTokenRequestBody) {
		this.userAccessTokenRequestBody = userAccessTokenRequestBody;
		return this;
	}

	public ISConfig setUserAgent(String userAgent) {
		this.userAgent = userAgent;
		return this;
	}

	public ISConfig setUsingJustCustomerId(boolean usingJustCustomerId) {
		this.usingJustCustomerId = usingJustCustomerId;
		return this;
	}

	@Override
	public String toString() {
		// Leaves out userAgent, customTermsUrl, customRegisterUrl and both Orisales fields.
		// customEnableMarketsUrl is printed under the label marketsUrl.
		return
				"ISConfig{" +
						"onboardingScreens=" + onboardingScreens +
						", appId='" + appId + '\'' +
						", marketsUrl='" + customEnableMarketsUrl + '\'' +
						", environmentSuffix='" + environmentSuffix + '\'' +
						", downloadInterval=" + downloadInterval +
						", clientAccessTokenRequestBody=" + clientAccessTokenRequestBody +
						", userAccessTokenRequestBody=" + userAccessTokenRequestBody +
						", loginMethod=" + loginMethod +
						", becomeConsultantShown=" + becomeConsultantShown +
						", isAnonymousLoginShown=" + anonymousLoginShown +
						", isAccountInfoNeeded=" + accountInfoNeeded +
						", isUsingJustCustomerId=" + usingJustCustomerId +
						", isLoggingEnabled=" + loggingEnabled +
						", fontSwitcher=" + fontSwitcher +
						", videoUri='" + videoUri + '\'' +
						", imageId=" + imageId +
						'}';
	}

	/**
	 * @param uri URI of video that will be used on the background of the initial screens
	 */
	public void setVideoUri(Uri uri) {
		// The String form keeps this object Serializable, because android.net.Uri is not. A null
		// uri throws NullPointerException.
		videoUri = uri.toString();
	}

	/**
	 * @param resId Resource id of the drawable used as the background of the initial screen
	 * @return Instance of the current ISConfig obejct
	 */
	public ISConfig setBackgroundResource(int resId)
	{
		// Any video URI that is already set stays in place.
		setImageId(resId);
		return this;
	}

	/**
	 * @param resId Resource id of the drawable used as the background of the initial screen
	 */
	public void setImageId(int resId) {
		// Autoboxed into the Integer field, where null means no image was set.
		this.imageId = resId;
	}

	/**
	 * Declared final, so a subclass cannot change how getEnvironment resolves a suffix.
	 */
	public final Environment getEnvironmentBySuffix(String suffix) {

		if (suffix == null) {

			return null;
		}

		// The comparison is case-sensitive. If two constants share a suffix, the first one in
		// declaration order wins.
		for (EnvironmentEnum currentEnvironment : EnvironmentEnum.values()) {

			if (suffix.equals(currentEnvironment.getEnvironmentSuffix())) {

				return currentEnvironment;
			}
		}

		// An unknown suffix gives null, the same as a missing suffix, so callers cannot tell the
		// two cases apart.
		return null;
	}
}
