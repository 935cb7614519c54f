/*
 * Tests SDKPay against the local PlatformServer and AppStore. A pay before login is refused and no
 * order is sent. After login, an unpaid store purchase still places an order with default ids and
 * answers Cancel without a verify. A paying store ends with the order marked paid under the game's
 * own order and ids. logIn() opens the dialog through SDKRole.login and waits for it before
 * typing.
 */
package com.zennovik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import store.AppStore;

/**
 * Job 7: SDKPay orders at the server, then buys in the app store.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Left unclosed, so each test appends its own extra fields or just the closing brace.
     */
    private static final String GOLD = "{\"alias\":\"gold\",\"price\":\"0.99\",\"priceUsd\":\"0.99\",\"id\":\"p1\"";

    @After
    public void storeAsShipped() {
        // AppStore's pay switch is static, so it is turned back off after each test.
        AppStore.setPays(false);
    }

    private static void logIn() {
        Game.start();
        SDKRole.login("None");
        // The login dialog appears only once the main looper runs, so the test waits for it to be
        // showing before typing into it.
        Game.until(() -> Game.dialog() != null && Game.dialog().isShowing());
        Game.logIn("payer", "secret1");
    }

    private static JsonObject pay(String json) {
        SDKPay.pay(json);
        // The answer comes asynchronously; the first Pay message belongs to this call only because
        // Game.start cleared earlier messages.
        Game.until(() -> !Game.sent("Pay").isEmpty());
        return Game.sent("Pay").get(0);
    }

    @Test
    public void payBeforeLoginIsRefusedWithNothingSent() {
        Game.start();
        JsonObject pay = pay(GOLD + "}");
        assertFalse(pay.get("isSuccess").getAsBoolean());
        assertEquals("请先登录", pay.get("err").getAsString());
        assertTrue(Game.server.received("order").isEmpty());
    }

    @Test
    public void unpaidPurchaseIsCancelledAfterAnOrderWithTheDefaults() {
        logIn();
        // A non-numeric price makes pay() throw NumberFormatException in the caller, before any
        // order reaches the server.
        assertThrows(NumberFormatException.class, () -> SDKPay.pay(GOLD.replace("0.99", "free") + "}"));
        assertTrue(Game.server.received("order").isEmpty());
        long before = System.currentTimeMillis();
        JsonObject pay = pay(GOLD + "}");
        assertFalse(pay.get("isSuccess").getAsBoolean());
        assertEquals("gold", pay.get("alias").getAsString());
        assertEquals("Cancel", pay.get("err").getAsString());

        // With no orderId, serverId or roleId given, the order carries defaults: the account name
        // as site_uid, server 1001 and role abc in ext, and a millisecond clock reading as
        // order_num.
        Map<String, String> order = Game.server.received("order").get(0);
        assertEquals("0.99", order.get("amount"));
        assertEquals("p1", order.get("product_id"));
        assertEquals("payer", order.get("site_uid"));
        JsonObject ext = JsonParser.parseString(order.get("ext")).getAsJsonObject();
        assertEquals("1001", ext.get("server_id").getAsString());
        assertEquals("abc", ext.get("role_id").getAsString());
        long cpOrder = Long.parseLong(order.get("order_num"));
        // For example, with before at 1700 and the check at 1705, order_num must lie between 1700
        // and 1705, so it was read from the clock during the call.
        assertTrue(cpOrder >= before && cpOrder <= System.currentTimeMillis());
        assertTrue(Game.server.received("verify_order").isEmpty());
    }

    @Test
    public void paidPurchaseIsVerifiedUnderTheGamesOrderAndIds() {
        logIn();
        AppStore.setPays(true);
        JsonObject pay = pay(GOLD + ",\"orderId\":\"cp-7\",\"serverId\":\"s9\",\"roleId\":\"r9\"}");
        assertTrue(pay.get("isSuccess").getAsBoolean());
        assertEquals("gold", pay.get("alias").getAsString());
        JsonObject data = JsonParser.parseString(pay.get("purchaseData").getAsString()).getAsJsonObject();
        assertEquals("cp-7", data.get("cpOrderId").getAsString());
        assertEquals("google_play", data.get("payType").getAsString());

        // The order is looked up by the SDK's own order id from purchaseData, while its order_num
        // holds the game's cp-7.
        Map<String, String> order = Game.server.order(data.get("sdkOrderId").getAsString());
        assertEquals("paid", order.get("status"));
        assertEquals("cp-7", order.get("order_num"));
        JsonObject ext = JsonParser.parseString(order.get("ext")).getAsJsonObject();
        assertEquals("s9", ext.get("server_id").getAsString());
        assertEquals("r9", ext.get("role_id").getAsString());
    }
}
