/*
 * Robolectric tests of the VIP screens, driven through the billing library's PlayStoreAccess class
 * and locally started servers. Before and after each test, the purchase store is reset and the VPN
 * is stopped. Each activity opened through open is kept in opened, so cleanUp can tear it down.
 * Billing and network replies come from other threads, so idle and waitFor alternate short real
 * sleeps with advancing the main looper's clock. The tests cover an unpaid and a paid lifetime
 * purchase, an unacknowledged owned purchase that blocks new ones until retried, the one-day
 * plan's window after install, and reward-video time granted while connected.
 */
package com.zentetro.unblockvpn.proxy.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStoreAccess;
import com.android.billingclient.api.Purchase;
import com.github.shadowsocks.bg.BaseService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentetro.unblockvpn.proxy.ConnectManager;
import com.zentetro.unblockvpn.proxy.HomeActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.constants.PurchaseSourceKeys;
import com.zentetro.unblockvpn.proxy.core.billing.BillingManager;
import com.zentetro.unblockvpn.proxy.dialog.RewardSuccessDialog;
import com.zentetro.unblockvpn.proxy.regions.RegionsActivity;
import com.zentetro.unblockvpn.proxy.sub.SubscribeActivity;
import com.zentetro.unblockvpn.proxy.tool.PrivacyPolicyActivity;
import com.zentetro.unblockvpn.proxy.vip.result.VipPurchaseResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stand.server.StandServer;

/** VIP: purchases on the billing stand-in, the unusual-order block, the one-day plan, reward-video VIP time. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    /**
     * One hour in milliseconds. It is used to backdate the install time and as the expected
     * reward, within a tolerance.
     */
    private static final long HOUR = 3600_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in the order open created them. cleanUp destroys each one, and the first test
     * recreates entry 0.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void servers() throws Exception {
        StandServer.start();
    }

    @Before
    public void store() throws InterruptedException {
        // Clears owned purchases and the paid setting, so no test inherits another test's store.
        PlayStoreAccess.reset();
        ConnectManager.stopVpn(); // the engine outlives an app
        // Lets the callbacks for the stop run on the looper before the test starts.
        idle(2000);
    }

    @After
    public void cleanUp() throws InterruptedException {
        // Takes each opened activity through the rest of its lifecycle in the order the framework
        // requires.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // Stopping again after the screens are destroyed covers tests that connected.
        ConnectManager.stopVpn();
        idle(2000);
        PlayStoreAccess.reset();
    }

    /**
     * Advances the looper in 100 ms steps up to ms. For example, 2000 gives 20 steps and about 40
     * ms of real sleep. Each short sleep gives background threads time to post their results
     * before the next step runs them.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Makes at most 100 rounds, each a 50 ms real sleep plus 100 ms of looper time, which is about
     * 5 s real and 10 s simulated. The final assert fails the test if the condition never became
     * true.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // setup runs create, start and resume. The controller is recorded for cleanUp, and 500 ms
        // of idling lets posted start-up work finish before the caller inspects views.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle(500);
        return c.get();
    }

    private static String text(View root, int id) {
        // Expects the view with this id to be a TextView; the cast throws ClassCastException
        // otherwise.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void purchaseEndsUnpaidOnTheStore() throws Exception {
        VipPurchaseActivity vip = open(VipPurchaseActivity.class, null);
        // This runs before any tap, so the price shown comes from the store's product details
        // loaded during start-up.
        assertTrue(text(vip.getWindow().getDecorView(), R.id.tv_life_normal).contains("$9.99"));

        // The store has not been set to pay, so this purchase ends unpaid.
        vip.findViewById(R.id.tv_life_normal).performClick();
        idle(500);

        // An unpaid purchase gives all four results checked here: the error toast, the dialog
        // fragment tagged purchase_fail, no VIP type, and the non-VIP card text.
        assertEquals(vip.getString(R.string.toast_buy_error_code), ShadowToast.getTextOfLatestToast());
        assertNotNull(vip.getSupportFragmentManager().findFragmentByTag("purchase_fail"));
        assertEquals(PurchaseSourceKeys.NONE, BillingManager.getInstance().getVipType());
        assertEquals(vip.getString(R.string.non_vip), text(vip.getWindow().getDecorView(), R.id.tv_vip_card_message));

        // Turning the device keeps the failure dialog: the framework makes it again.
        opened.get(0).recreate();
        // After recreate the controller holds a new activity instance, and its fragment manager
        // must have restored the tagged fragment.
        assertNotNull(((VipPurchaseActivity) opened.get(0).get()).getSupportFragmentManager().findFragmentByTag("purchase_fail"));
    }

    @Test
    public void paidPurchaseEndsInVipStateAndResultScreen() throws Exception {
        // Must be set before the tap so the purchase flow completes as paid.
        PlayStoreAccess.payPurchases();
        VipPurchaseActivity vip = open(VipPurchaseActivity.class, null);

        vip.findViewById(R.id.tv_life_normal).performClick();
        idle(500);

        assertEquals(PurchaseSourceKeys.VIP_LIFETIME, BillingManager.getInstance().getVipType());
        assertEquals(vip.getString(R.string.lifetime_vip), text(vip.getWindow().getDecorView(), R.id.tv_vip_card_message));
        // The lifetime offer row is hidden once lifetime VIP is owned.
        assertEquals(View.GONE, vip.findViewById(R.id.cl_life_normal).getVisibility());
        DialogFragment success = (DialogFragment) vip.getSupportFragmentManager().findFragmentByTag("purchase_success");
        // requireView throws if the success fragment has no view. Tapping its button should start
        // the regions screen and finish the purchase screen.
        success.requireView().findViewById(R.id.dialog_btn).performClick();
        idle(200);
        // Read from the purchase screen's own queue of started activities, not the application's.
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(RegionsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(vip.isFinishing());
    }

    @Test
    public void unacknowledgedPurchaseBlocksNewOnesUntilFinished() throws Exception {
        // Builds the purchase JSON that Purchase parses. The product id matches the lifetime plan,
        // and acknowledged is false, so the purchase is owned but not finished.
        JsonObject json = new JsonObject();
        json.addProperty("orderId", "GPA.1111-2222-3333-44444");
        json.addProperty("productId", "lifetimevipplan");
        json.addProperty("purchaseTime", System.currentTimeMillis());
        json.addProperty("purchaseState", 0);
        json.addProperty("purchaseToken", "token.unusual");
        json.addProperty("acknowledged", false);
        // Registers the purchase as owned for in-app products, so the subscribe screen finds it
        // when it queries purchases on start.
        PlayStoreAccess.own(BillingClient.SkuType.INAPP, new Purchase(json.toString(), ""));

        SubscribeActivity subscribe = open(SubscribeActivity.class, null);
        assertEquals("$4.99", text(subscribe.getWindow().getDecorView(), R.id.tv_vip_purchase_current_price));
        View banner = subscribe.findViewById(R.id.rl_purchase_error_notify);
        // The error banner appears only because an unacknowledged purchase exists. Subscribing is
        // then refused with the toast checked below.
        assertEquals(View.VISIBLE, banner.getVisibility());
        subscribe.findViewById(R.id.ll_subscribe_btn).performClick();
        idle(200);
        assertEquals(subscribe.getString(R.string.toast_solve_unusual_order), ShadowToast.getTextOfLatestToast());

        banner.performClick();
        // The banner starts the result screen through the application context, so its intent is in
        // the application's queue.
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals(VipPurchaseResultActivity.class.getName(), orders.getComponent().getClassName());
        VipPurchaseResultActivity result = open(VipPurchaseResultActivity.class, orders);
        RecyclerView list = result.findViewById(R.id.recycler_unusual_orders);
        assertEquals(1, list.getAdapter().getItemCount());
        // Only one row is laid out, because only one unusual order exists. Retrying it must grant
        // lifetime VIP.
        list.getChildAt(0).findViewById(R.id.tv_unusual_retry_btn).performClick();
        idle(500);

        assertEquals(PurchaseSourceKeys.VIP_LIFETIME, BillingManager.getInstance().getVipType());
        // This is the same banner view on the subscribe screen, which is still open, so that
        // screen must hide it without being recreated.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void oneDayPlanOnlyWithin24HoursOfInstall() throws Exception {
        // The plan row is checked on a screen opened after agreeing to the policy. It is checked
        // again on a new screen after the install time is backdated.
        PrivacyPolicyActivity privacy = open(PrivacyPolicyActivity.class, null);
        privacy.findViewById(R.id.btn_agree).performClick();
        VipPurchaseActivity vip = open(VipPurchaseActivity.class, null);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.cl_life_once).getVisibility());

        // Installed 25 hours ago.
        CacheHelper.put("sp_key_install_time", System.currentTimeMillis() - 25 * HOUR);
        // 25 hours is one hour past the 24-hour window. A new screen is opened because the row's
        // visibility is checked on a screen set up after the stored time changed.
        vip = open(VipPurchaseActivity.class, null);
        assertEquals(View.GONE, vip.findViewById(R.id.cl_life_once).getVisibility());
    }

    @Test
    public void rewardVideoGrantsVipTimeFromTheServer() throws Exception {
        // Connected on the home screen (ads run only while connected), then the regions screen with its VIP tile.
        CacheHelper.put("sp_key_common_show_welcome_activity", Boolean.FALSE);
        // VpnService.prepare then returns null, which means permission is already granted, so
        // connecting needs no consent screen.
        ShadowVpnService.setPrepareResult(null);
        HomeActivity home = open(HomeActivity.class, null);
        home.findViewById(R.id.main_connect_btn).performClick();
        // Up to 8 s of looper time, with real sleeps in between, lets the VPN engine reach the
        // connected state.
        idle(8000);
        assertEquals(BaseService.State.Connected, ConnectManager.getServiceState());
        home.findViewById(R.id.ll_main_select_source).performClick();
        Intent next;
        // Skips other activities started from the home screen until the regions screen's intent is
        // found.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !RegionsActivity.class.getName().equals(next.getComponent().getClassName()));
        RegionsActivity regions = open(RegionsActivity.class, next);
        // Reward time starts at zero, so the later value comes from this reward alone.
        assertEquals(0, BillingManager.getInstance().getRemainTime());

        regions.findViewById(R.id.vip_video_get_status_btn).performClick();
        // The success dialog appears only after the video flow reports a shown video.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RewardSuccessDialog && ShadowDialog.getLatestDialog().isShowing());

        // reward.json grants 3600 s for a video that was shown; the ad reloaded after it waits for the next tap.
        idle(10_000);
        // Exactly one request reached the reward endpoint. The remaining time is one hour within a
        // one-minute tolerance, because time passes during the test. The request body must carry
        // an end time later than its start time.
        assertEquals(1, StandServer.received("/v1/vip/reward_time").size());
        assertEquals(HOUR, BillingManager.getInstance().getRemainTime(), 60_000);
        JsonObject sent = JsonParser.parseString(StandServer.received("/v1/vip/reward_time").get(0)).getAsJsonObject();
        assertTrue(sent.get("end_time").getAsLong() > sent.get("start_time").getAsLong());
    }
}
