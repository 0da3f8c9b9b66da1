package cz.mitalor.oriflamebackend;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820579;
        public static final int btn_select_country = 2131820636;
        public static final int btn_select_country_formated = 2131820637;
        public static final int country_placeholder = 2131820707;
        public static final int double_arrow = 2131820805;
        public static final int error_alert_browser_not_installed = 2131820808;
        public static final int error_alert_consultant_number = 2131820809;
        public static final int error_alert_login_connection = 2131820810;
        public static final int error_alert_login_credentials = 2131820811;
        public static final int error_alert_login_server = 2131820812;
        public static final int error_alert_password = 2131820813;
        public static final int error_alert_password2 = 2131820814;
        public static final int error_alert_restore_connection = 2131820815;
        public static final int error_alert_restore_server = 2131820816;
        public static final int error_alert_restore_user_not_enabled = 2131820817;
        public static final int error_alert_unknown = 2131820818;
        public static final int error_alert_user_not_enabled = 2131820819;
        public static final int error_login_unable_to_connect_user_not_activated = 2131820821;
        public static final int error_login_unable_to_connect_user_terminated = 2131820822;
        public static final int error_login_user_not_enabled = 2131820823;
        public static final int error_unable_to_connect_internet = 2131820824;
        public static final int error_unable_to_connect_server = 2131820825;
        public static final int lbl_already_received_email = 2131820849;
        public static final int lbl_always_uptodate = 2131820850;
        public static final int lbl_always_uptodate_text = 2131820851;
        public static final int lbl_be_inspired = 2131820852;
        public static final int lbl_be_inspired_text = 2131820853;
        public static final int lbl_become_consultant = 2131820854;
        public static final int lbl_change_country = 2131820855;
        public static final int lbl_close = 2131820856;
        public static final int lbl_confirm_password = 2131820857;
        public static final int lbl_consultant_number = 2131820858;
        public static final int lbl_first_text = 2131820861;
        public static final int lbl_first_title = 2131820862;
        public static final int lbl_forget_password = 2131820863;
        public static final int lbl_forgot_password_ec_caption = 2131820864;
        public static final int lbl_forgot_password_ec_send = 2131820865;
        public static final int lbl_forgot_password_ec_title = 2131820866;
        public static final int lbl_lets_get_started = 2131820868;
        public static final int lbl_log_in = 2131820869;
        public static final int lbl_login = 2131820870;
        public static final int lbl_new_password = 2131820871;
        public static final int lbl_ok = 2131820872;
        public static final int lbl_or = 2131820873;
        public static final int lbl_password = 2131820874;
        public static final int lbl_quick_shopping = 2131820875;
        public static final int lbl_quick_shopping_text = 2131820876;
        public static final int lbl_register = 2131820877;
        public static final int lbl_reset_password = 2131820878;
        public static final int lbl_reset_password_ec_title = 2131820879;
        public static final int lbl_screen_forgot_password = 2131820880;
        public static final int lbl_send_recovery = 2131820881;
        public static final int lbl_sign_in = 2131820882;
        public static final int lbl_sign_up = 2131820883;
        public static final int lbl_skip = 2131820884;
        public static final int lbl_temporary_password = 2131820885;
        public static final int lbl_try_again = 2131820886;
        public static final int link_become_consultant = 2131820887;
        public static final int network_api_identity_config_url = 2131820951;
        public static final int network_api_identity_login_status_url = 2131820952;
        public static final int network_become_consultant = 2131820953;
        public static final int network_default_base_url = 2131820954;
        public static final int network_default_identity_url = 2131820955;
        public static final int network_mode_selector_config_url = 2131820956;
        public static final int network_oauth_identity = 2131820957;
        public static final int network_oauth_ssologin = 2131820958;
        public static final int title_splash_screeen = 2131821029;
        public static final int txt_alert_ecommerce_forgot_failed = 2131821030;
        public static final int txt_alert_ecommerce_forgot_success = 2131821031;
        public static final int txt_alert_ecommerce_reset_failed = 2131821032;
        public static final int txt_alert_ecommerce_reset_success = 2131821033;
        public static final int txt_alert_forgot_checkinbox = 2131821034;
        public static final int txt_alert_forgot_failed = 2131821035;
        public static final int txt_loading = 2131821036;
        public static final int txt_onboarding_decision = 2131821037;
        public static final int txt_onboarding_select_language = 2131821038;
        public static final int txt_onboarding_selection = 2131821039;
        public static final int we_chat = 2131821050;

        private string() {
        }
    }
}
