/*
 * Checks AppActivity.localeCheck for three locales, and which logEvent calls reach the analytics
 * tags, read back through Runner.serviceLogs.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 12 and 13: locale check and events. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Before
    public void launch() throws Exception {
        Runner.start();
    }

    @Test
    public void localeCheckTellsTheEuAndKorea() throws Exception {
        String results = "";
        for (String locale : new String[]{"de DE", "ko KR", "en US"}) {
            Runner.line("locale " + locale);
            // Each locale adds "check0/check1 " to the string. For "de DE", type 0 gives true and
            // type 1 gives false.
            results += AppActivity.localeCheck(0) + "/" + AppActivity.localeCheck(1) + " ";
        }
        // Type 0 is true only for the German locale and type 1 only for the Korean one. The US
        // locale gives false for both.
        assertEquals("true/false false/true false/false ", results);
    }

    @Test
    public void purchaseGoesToAppsFlyerOnlyWithEveryKey() throws Exception {
        AppActivity.logEvent(0, "{\"priceValue\":1.99,\"title\":\"Gems\",\"id\":\"gems_10\",\"currencyCode\":\"USD\"}");
        // The same purchase without currencyCode is not logged at all, so only the first call
        // appears.
        AppActivity.logEvent(0, "{\"priceValue\":1.99,\"title\":\"Gems\",\"id\":\"gems_10\"}");
        // The values print sorted by key because the AppsFlyerLib stub copies them into a TreeMap.
        assertEquals(List.of("AppsFlyer: af_purchase {af_content_id=gems_10, af_content_type=Gems, af_currency=USD, af_revenue=1.99}"),
                Runner.serviceLogs());
    }

    @Test
    public void levelsTwentyThirtyFiftyAndRetentionDaysAreLogged() throws Exception {
        AppActivity.logEvent(1, "30");
        AppActivity.logEvent(1, "31");
        AppActivity.logEvent(2, "7");
        // Level 30 goes to both AppsFlyer and Firebase, level 31 to neither, and retention day 7
        // (type 2) to Firebase only.
        assertEquals(List.of("AppsFlyer: af_level_achieved {af_level=30}", "FirebaseAnalytics: Level30",
                "FirebaseAnalytics: RetentionDay7"), Runner.serviceLogs());
    }
}
