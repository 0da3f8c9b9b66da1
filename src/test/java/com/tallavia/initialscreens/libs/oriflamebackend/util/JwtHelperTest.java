/*
 * Builds a JWT-shaped token by hand and checks that JwtHelper reads the customer id, the expiry
 * and the scope list from its payload.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.util;

import static org.junit.Assert.assertEquals;

import android.util.Base64;
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.AccessTokenJwtModel;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JwtHelperTest {

    private static String part(String json) {
        // URL-safe Base64 without padding or line breaks, the way JWT parts are encoded.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    @Test
    public void readsCustomerIdAndExpiryFromTheTokenPayload() {
        // Header, payload and a third part joined by dots; only the payload's claims are asserted.
        String token = part("{\"alg\":\"HS256\"}") + "."
                + part("{\"customer_id\":\"4711\",\"exp\":1900000000,\"scope\":[\"openid\"]}") + ".sig";

        AccessTokenJwtModel model = JwtHelper.INSTANCE.getJwtModelFromAccessToken(token);

        assertEquals("4711", model.getCustomer_id());
        // exp comes back as an Integer, and 1900000000 fits below Integer.MAX_VALUE, 2147483647.
        assertEquals(Integer.valueOf(1900000000), model.getExp());
        assertEquals("openid", model.getScope().get(0));
    }
}
