/*
 * Robolectric tests of the main screen's ads and of the purchase that turns them off, driven
 * through the in-memory billing stub and the preferences entry that records when the interstitial
 * was last shown. Each test seeds the stub's store with recordPurchases, clicks bt_pay and drains
 * the main looper so the stub's posted callbacks run. It then checks the visibility of both ad
 * views and the pay button, and which toasts appeared. The interstitial is probed by back-dating
 * the stored show time and then typing into the digits field.
 */
package com.garnetec.hp.digit_text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchaseTest {
    private static final String AD_CLOSED = "Реклама позволяет пользоваться приложением бесплатно";

    /**
     * This is the same preferences file MainActivity reads, so writes here steer the activity
     * under test.
     */
    private final SharedPreferences settings = RuntimeEnvironment.getApplication()
            .getSharedPreferences(MainActivity.APP_PREFERENCES, Context.MODE_PRIVATE);

    @After
    public void emptyTheStore() {
        // The stub's store is static and outlives each test, so it is emptied after every one:
        // recordPurchases with no skus clears it.
        BillingClient.recordPurchases();
    }

    private void setShowDate(int minutesAgo) {
        // This back-dates the last show by minutesAgo. The timing test finds 7 minutes too few for
        // another interstitial and 8 enough.
        Date date = new Date(System.currentTimeMillis() - minutesAgo * 60000L);
        // The date is written in MainActivity's DATE_FORMAT_8 pattern so the activity can parse it
        // back. commit writes synchronously, before the next keystroke reads it.
        settings.edit().putString(MainActivity.APP_PREFERENCES_SHOW,
                new SimpleDateFormat(MainActivity.DATE_FORMAT_8).format(date)).commit();
    }

    private void assertAds(MainActivity activity, int visibility) {
        for (int id : new int[]{R.id.adView, R.id.adView1, R.id.bt_pay}) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    private void buy(MainActivity activity) {
        activity.findViewById(R.id.bt_pay).performClick();
        // The stub answers launchBillingFlow through a posted callback, so the looper must run
        // before any result is checked.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void buyingOnTheUnpaidStoreKeepsTheAds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        buy(activity);
        assertAds(activity, View.VISIBLE);
        setShowDate(9);
        activity.DIGITS.setText("5");
        // On the unpaid store the flow ends cancelled, so the ads still run and the interstitial
        // turn still comes.
        assertEquals(AD_CLOSED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidPurchaseHidesTheAdsAndIsAcknowledged() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        BillingClient.recordPurchases("spasibo1");
        buy(activity);
        assertTrue(ShadowToast.showedToast("Реклама Отключена"));
        // The acknowledgement answer arrives after the disabling toast, so it is the latest one.
        assertEquals("Покупка подтверждена", ShadowToast.getTextOfLatestToast());
        assertAds(activity, View.GONE);
        Purchase purchase = BillingClient.newBuilder(activity).build().queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().get(0);
        assertTrue(purchase.isAcknowledged());
        setShowDate(9);
        activity.DIGITS.setText("5");
        assertFalse(ShadowToast.showedToast(AD_CLOSED));
    }

    @Test
    public void anOwnedPurchaseIsRestoredAtStart() {
        BillingClient.recordPurchases("spasibo1");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With spasibo1 already in the store, the activity finds the purchase at start without any
        // click.
        assertEquals("Реклама отключена ранее", ShadowToast.getTextOfLatestToast());
        assertAds(activity, View.GONE);
    }

    @Test
    public void interstitialIsShownEightMinutesAfterTheLastOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.DIGITS.setText("5");
        assertNotNull(settings.getString(MainActivity.APP_PREFERENCES_SHOW, null));
        // The first keystroke only records a show date and shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        setShowDate(7);
        activity.DIGITS.setText("6");
        assertEquals(0, ShadowToast.shownToastCount());
        setShowDate(8);
        activity.DIGITS.setText("7");
        assertEquals(AD_CLOSED, ShadowToast.getTextOfLatestToast());
        activity.DIGITS.setText("8");
        // A second keystroke right after a show does not bring another toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
