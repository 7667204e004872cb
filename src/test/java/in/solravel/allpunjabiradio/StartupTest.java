/*
 * Start-up tests for MainActivity that prepare files in the data directory before start():
 * stations.txt is the station list the app fetches, and shdr.txt holds a single line of
 * '$'-separated remote settings. The helpers write that line, seed preferences, and count through
 * requests() how often the server was asked for a path. Tests either wait with waitFor for work
 * that finishes after setup, or check toasts, dialogs, preferences and activity fields once
 * start-up has run.
 */
package in.solravel.allpunjabiradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.download.BillingListener;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class StartupTest extends AppTestBase {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * writeString truncates by default, so the file holds only this one line and its newline.
     */
    private void shdr(String line) throws Exception {
        Files.writeString(new File(data, "shdr.txt").toPath(), line + "\n");
    }

    private void returningUserOnANewDay() {
        prefs().edit().putInt("ISPRO", 1).putString("D01", "200101").commit();
    }

    private long requests(String path) {
        // The "|" after the path keeps prefixes apart: "/stations.txt" counts "/stations.txt|..."
        // entries but not "/stations.txt2|...".
        return server.requests.stream().filter(r -> r.startsWith(path + "|")).count();
    }

    @Test
    public void firstStartFillsTheListFromTheServersStationList() throws Exception {
        // APPEND keeps the existing lines, so the list grows by one and the new station lands in
        // the last row, index 4 of 5.
        Files.writeString(new File(data, "stations.txt").toPath(),
                "109|1|Tone FM|Test|64|N|N|6|T1|http://audio.example/stream/s1.mp3\n", StandardOpenOption.APPEND);
        start();
        assertTrue(ShadowToast.showedToast("Updating Station List..."));
        assertEquals(5, list().getCount());
        assertEquals(4, rowOf("Tone FM"));
        // A first start fetches the station list exactly once.
        assertEquals(1, requests("/stations.txt"));
    }

    @Test
    public void remoteSettingsReloadTheListOfferTheUpdateAndSetPromoAndFilter() throws Exception {
        returningUserOnANewDay();
        // A full ten-field line; with it the promo is enabled, the filter takes the last field,
        // katha, the list is fetched a second time and an update is offered.
        shdr("9$3$N$rated_v1$1$P$-$-$-$katha");
        start();
        waitFor(() -> ShadowToast.showedToast("Radio Station List Updated"));
        assertEquals(2, requests("/stations.txt"));
        assertTrue(activity.promoEnabled);
        assertEquals("katha", MainActivity.filterText);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Update available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void messagePopupButtonsRateShareAndClose() throws Exception {
        returningUserOnANewDay();
        // With this line, start-up shows the message popup whose rate, share and close buttons are
        // exercised below.
        shdr("1$2$Z$rated_v1$1$N$-$-$-$-");
        start();
        waitFor(() -> activity.popupWindow != null && activity.popupWindow.isShowing());
        View msg = activity.popupWindow.getContentView();
        msg.findViewById(R.id.btn1).performClick();
        assertEquals("https://example.org/rate", shadowOf(activity).getNextStartedActivity().getDataString());
        msg.findViewById(R.id.btn2).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Listen with me: https://example.org/app"));
        // By this point the rated_v1 preference holds "Y".
        assertEquals("Y", prefs().getString("rated_v1", ""));
        msg.findViewById(R.id.btnMsgClose).performClick();
        assertFalse(activity.popupWindow.isShowing());
    }

    @Test
    public void billingAtStartLeavesTheUserUnpaidUntilAPurchase() {
        start();
        // ISPRO equal to 1 after start goes with isPro false; a purchase with response code 0
        // (BillingResponseCode.OK) moves it to 2 with isPro true.
        waitFor(() -> prefs().getInt("ISPRO", 0) == 1);
        assertFalse(activity.isPro);
        activity.onPurchasesUpdated(0, List.of(new Purchase()));
        assertTrue(activity.isPro);
        assertEquals(2, prefs().getInt("ISPRO", 0));
    }

    @Test
    public void shdrLinesTooShortOrWithFewerThanTenFieldsChangeNothing() throws Exception {
        // One line that is too short and one with nine fields; both must leave remoteMode, rateKey
        // and promoEnabled at their defaults.
        for (String line : new String[]{"9$3$Z$P", "9$3$Z$key$1$P$-$-$x"}) {
            shdr(line);
            start();
            assertEquals("N", activity.remoteMode);
            assertEquals("XXXXXX", activity.rateKey);
            assertFalse(activity.promoEnabled);
            // Tears the activity down so that the next round's start() gets a fresh one.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void unreachableStationListIsReported() {
        // Without stations.txt the list fetch fails; the test waits until billingClient is set
        // before checking the toast and the empty list.
        new File(data, "stations.txt").delete();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.billingClient != null);
        assertTrue(ShadowToast.showedToast("Unable to fetch station list"));
        assertEquals(0, list().getCount());
    }

    @Test
    public void billingListenerUnavailableAndStoredPurchase() {
        start();
        waitFor(() -> prefs().getInt("ISPRO", 0) == 1);
        prefs().edit().putInt("ISPRO", 2).commit();
        // The codes follow BillingResponseCode: 0 is OK and 3 is BILLING_UNAVAILABLE. With ISPRO
        // stored as 2, code 0 is expected to leave the user pro, and code 3 to show the
        // unavailability toast and clear isPro.
        new BillingListener(activity).a(0);
        assertTrue(activity.isPro);
        new BillingListener(activity).a(3);
        assertEquals("Google Play Services (billing) not available", lastToast());
        assertFalse(activity.isPro);
    }
}
