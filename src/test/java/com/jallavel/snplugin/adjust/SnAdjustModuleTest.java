/*
 * Robolectric tests of the module that a launched MainActivity attaches. Each test calls the
 * module as the app's script would, then checks either the packages logged under tag Adjust or the
 * value a Kept callback received. Adjust's state is static, so launch resets it and clears the log
 * before every test.
 */
package com.jallavel.snplugin.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustServer;
import com.alibaba.fastjson.JSON;

import io.dcloud.MainActivity;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SnAdjustModuleTest {
    /** Keeps the module's answer, as the host's callback would hand it to the script. */
    static class Kept implements UniJSCallback {
        /**
         * Starts at "none" so that an answer of null can be told apart from no answer yet; the
         * Google ad id test's wait loop relies on this.
         */
        Object value = "none";

        public void invoke(Object data) {
            value = data;
        }

        public void invokeAndKeepAlive(Object data) {
            value = data;
        }
    }

    MainActivity activity;
    SnAdjustModule module;
    Kept kept = new Kept();

    @Before
    public void launch() {
        // The reset comes before the launch so the module starts from Adjust's initial state. The
        // log is cleared after the launch so that anything logged during it does not shift the
        // indexes that assertSent uses.
        AdjustServer.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        module = activity.adjustModule;
        ShadowLog.clear();
    }

    static List<ShadowLog.LogItem> sent() {
        return ShadowLog.getLogsForTag("Adjust");
    }

    /** Checks the index-th package sent to Adjust: its kind, then its JSON body. */
    static void assertSent(String kind, String body, int index) {
        // A message such as event {"event_token":"e2"} splits at its first space into the kind
        // "event" and the body. Comparing parsed objects ignores key order and quoting.
        String p = sent().get(index).msg;
        assertEquals(kind, p.substring(0, p.indexOf(' ')));
        assertEquals(JSON.parseObject(body), JSON.parseObject(p.substring(p.indexOf(' ') + 1)));
    }

    @Test
    public void trackEventSendsEveryFieldWithSessionParametersUnderTheEventsOwn() {
        module.addSessionCallbackParameter("a", "s");
        module.addSessionCallbackParameter("b", "2");
        module.removeSessionCallbackParameter("b");
        module.addSessionPartnerParameter("p", "3");
        // At this point the session callbacks hold only a:'s' and the partners hold p:'3'. The
        // event's own a:'u' is expected to win, and the number 2 is expected to arrive as the
        // string '2'.
        module.trackEvent(JSON.parseObject("{eventToken:'e1', callbackId:'c', orderId:'o', productId:'p',"
                + " purchaseToken:'t', revenue:{revenue:1.5, currency:'EUR'}, callbackParams:{a:'u', n:2}}"));
        module.resetSessionCallbackParameters();
        module.removeSessionPartnerParameter("p");
        // The session callbacks were reset and p was removed, so only the event's q is expected;
        // the empty callbackId is expected to be left out.
        module.trackEvent(JSON.parseObject("{eventToken:'e2', callbackId:'', partnerParams:{q:1}}"));
        module.addSessionPartnerParameter("p", "3");
        // Adding p and then resetting checks that the reset clears partner params, so e3 carries
        // none.
        module.resetSessionPartnerParameters();
        // Without its "revenue" key the revenue is sent as 0.
        module.trackEvent(JSON.parseObject("{eventToken:'e3', orderId:'', revenue:{currency:'USD'}}"));

        assertSent("event", "{event_token:'e1', revenue:1.5, currency:'EUR', order_id:'o', callback_id:'c',"
                + " product_id:'p', purchase_token:'t', callback_params:{a:'u', n:'2'}, partner_params:{p:'3'}}", 0);
        assertSent("event", "{event_token:'e2', partner_params:{q:'1'}}", 1);
        assertSent("event", "{event_token:'e3', revenue:0.0, currency:'USD'}", 2);
    }

    @Test
    public void disabledSendsNothingAndOfflineHoldsUntilOnline() {
        module.setEnabled(false);
        module.getEnabled(kept);
        module.trackEvent(JSON.parseObject("{eventToken:'e1'}"));
        // While disabled, getEnabled answers false and the event leaves nothing in the log.
        assertEquals(false, kept.value);
        assertTrue(sent().isEmpty());

        module.setEnabled(true);
        module.setOfflineMode(true);
        module.trackEvent(JSON.parseObject("{eventToken:'e2'}"));
        assertTrue(sent().isEmpty());
        // The held e2 goes out only when offline mode ends, and it becomes the first log entry.
        module.setOfflineMode(false);
        assertSent("event", "{event_token:'e2'}", 0);
    }

    @Test
    public void adRevenuePushTokenAndFirstPackagesAreSent() {
        module.trackAdRevenue("admob_sdk", JSON.parseObject("{revenue:0.01}"));
        module.setPushToken("token-1");
        module.sendFirstPackages();

        assertSent("ad_revenue", "{source:'admob_sdk', payload:{revenue:0.01}}", 0);
        assertSent("info", "{push_token:'token-1'}", 1);
        // The log order follows the call order: ad revenue, then push token, then the
        // first-packages line, which is checked only by its prefix.
        assertTrue(sent().get(2).msg.startsWith("sendFirstPackages"));
    }

    @Test
    public void getAttributionAnswersOnlyNonEmptyFields() {
        module.getAttribution(kept);
        assertEquals(JSON.parseObject("{code:-1, msg:'attribution is null'}"), kept.value);

        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerToken = "tt";
        attribution.campaign = "";
        // The expected data holds only trackerToken. The empty campaign, the null fields and
        // costAmount at its default 0 must all be left out.
        AdjustServer.answer(null, attribution);
        module.getAttribution(kept);
        assertEquals(JSON.parseObject("{code:0, msg:'success', data:{trackerToken:'tt'}}"), kept.value);
    }

    @Test
    public void idsAndVersionAnswerWhatTheSdkReads() {
        AdjustServer.answer("adid-1", null);
        module.getAdid(kept);
        assertEquals("adid-1", kept.value);

        Settings.Secure.putString(activity.getContentResolver(), "advertising_id", "amazon-1");
        module.getAmazonAdId(kept);
        assertEquals("amazon-1", kept.value);

        module.getSdkVersion(kept);
        assertEquals(Adjust.getSdkVersion(), kept.value);
    }

    @Test
    public void googleAdIdWithoutPlayServicesIsNullOnTheMainThread() throws InterruptedException {
        module.getGoogleAdId(kept);
        // The id is read on another thread and handed to the main looper, whose posted tasks run
        // here only when idled. The loop therefore idles every 10 ms for up to 500 turns, about 5
        // seconds, until the value leaves "none".
        for (int i = 0; i < 500 && "none".equals(kept.value); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Null is what Adjust.getGoogleAdId passes on when the read throws.
        assertNull(kept.value);
    }

    @Test
    public void getGaidWithoutPlayServicesAnswersMinusOne() {
        module.getGaid(kept);

        assertEquals(JSON.parseObject("{code:-1, msg:'google play service 不可用'}"), kept.value);
    }
}
