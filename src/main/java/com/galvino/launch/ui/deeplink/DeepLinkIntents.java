/*
 * Builds what each deep link opens, for both the app scheme and the web site, since every method
 * carries the same path in both annotations. Most methods put the target screen on top of a home
 * intent through overHome, so that back leads home. newsIntent stacks the article over home opened
 * on its news tab, and the feeds and refill-order links return one home intent set to a tab. Path
 * placeholders such as {newsId} reach each method as string extras in the Bundle, under the
 * placeholder's name.
 */
package com.galvino.launch.ui.deeplink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import com.galvino.launch.analytics.AnalyticsTracker.FlowType;
import com.galvino.launch.ui.auth.register.RegisterActivity;
import com.galvino.launch.ui.home.HomeActivity;
import com.galvino.launch.ui.home.news.NewsDetailActivity;
import com.galvino.launch.repository.NewsRepository.NewsOrder;
import com.galvino.launch.ui.invite.InviteCodeActivity;
import com.galvino.launch.ui.order.cart.CartActivity;
import com.galvino.launch.ui.order.labs.search.SearchLabsActivity;
import com.galvino.launch.ui.order.medicine.MedicineDetailActivity;
import com.galvino.launch.ui.order.medicine.MedicineDrugActivity;
import com.galvino.launch.ui.order.patient.SelectPatientActivity;
import com.galvino.launch.ui.order.summary.OrderSummaryActivity;

/**
 * Intents for the deep links whose screen needs extras or the home screen beneath it
 */
public final class DeepLinkIntents {

    /**
     * A private constructor keeps the class from being instantiated, since every member is static.
     */
    private DeepLinkIntents() {
    }

    /** The screen on top of the home screen, so that back returns home. */
    private static TaskStackBuilder overHome(Context context, Intent intent) {
        // A TaskStackBuilder starts its intents in the order they are added, so home sits at the
        // bottom of the back stack and the target screen on top.
        return TaskStackBuilder.create(context)
                .addNextIntent(new Intent(context, HomeActivity.class))
                .addNextIntent(intent);
    }

    /** Home on the given tab: 1 news, 2 refill. */
    private static Intent homePage(Context context, int page) {
        return new Intent(context, HomeActivity.class).putExtra("OPEN_PAGE", page);
    }

    @AppDeepLink("product/molecule/{molecule-slug-url}")
    @WebDeepLink("product/molecule/{molecule-slug-url}")
    public static TaskStackBuilder medicineDrugIntent(Context context, Bundle extras) {
        // The slug is read from the {molecule-slug-url} placeholder of the matched path.
        return overHome(context, MedicineDrugActivity.Companion.createIntent(context, extras.getString("molecule-slug-url")));
    }

    @AppDeepLink("product/{product-slug-url}")
    @WebDeepLink("product/{product-slug-url}")
    public static TaskStackBuilder medicineDetailIntent(Context context, Bundle extras) {
        return overHome(context, MedicineDetailActivity.Companion.newIntent(context, extras.getString("product-slug-url")));
    }

    @AppDeepLink("article/{newsId}")
    @WebDeepLink("article/{newsId}")
    public static TaskStackBuilder newsIntent(Context context, Bundle extras) {
        // Home starts on page 1, the news tab, beneath the article, so back from the article
        // returns to the news list rather than the first tab.
        return TaskStackBuilder.create(context)
                .addNextIntent(homePage(context, 1))
                .addNextIntent(NewsDetailActivity.Companion.createIntent(context, extras.getString("newsId"), false, NewsOrder.LATEST));
    }

    @AppDeepLink("invite/{inviteCode}")
    @WebDeepLink("invite/{inviteCode}")
    public static TaskStackBuilder inviteIntent(Context context) {
        // Opens the register screen over home, passing the invite flow type.
        return overHome(context, RegisterActivity.Companion.createIntent(context, false, false, true, FlowType.FL_INVITE));
    }

    @AppDeepLink("invite")
    @WebDeepLink("invite")
    public static TaskStackBuilder inviteCodeIntent(Context context) {
        return overHome(context, new Intent(context, InviteCodeActivity.class));
    }

    /** A link that names a cart (customer-id, cart-id) comes from a refill reminder. */
    @AppDeepLink("cart")
    @WebDeepLink("cart")
    public static TaskStackBuilder cartIntent(Context context, Bundle extras) {
        // Only the presence of the key counts, not its value. For example,
        // cart?customer-id=7&cart-id=42 carries cart-id among its extras and gets FL_DL_REFILL,
        // while a bare cart link gets FL_CART.
        FlowType flow = extras.containsKey("cart-id") ? FlowType.FL_DL_REFILL : FlowType.FL_CART;
        return overHome(context, CartActivity.CartLauncher.createIntent(context, false, flow));
    }

    @AppDeepLink("order_summary")
    @WebDeepLink("order_summary")
    public static TaskStackBuilder orderSummaryIntent(Context context) {
        // Opens the order summary over home, marked as coming from a deep link.
        return overHome(context, OrderSummaryActivity.Companion.createIntent(context, FlowType.FL_DL_ODR_SUM));
    }

    @AppDeepLink("past-medicine")
    @WebDeepLink("past-medicine")
    public static TaskStackBuilder refillPastMedicineIntent(Context context) {
        // Opens patient selection over home, in the deep-link refill flow.
        return overHome(context, SelectPatientActivity.Companion.createIntent(context, true, true, FlowType.FL_DL_REFILL));
    }

    @AppDeepLink("search-lab")
    @WebDeepLink("search-lab")
    public static TaskStackBuilder searchLabIntent(Context context) {
        // Opens lab search over home, in the lab test booking flow.
        return overHome(context, SearchLabsActivity.Companion.createIntent(context, FlowType.FL_BOOK_LAB_TEST));
    }

    @AppDeepLink("feeds")
    @WebDeepLink("feeds")
    public static Intent openFeedIntent(Context context) {
        // Returns a single intent rather than a stack: home itself, opened on the news tab.
        return homePage(context, 1);
    }

    @AppDeepLink("refill-order")
    @WebDeepLink("refill-order")
    public static Intent openRefillOrderIntent(Context context) {
        // Returns home itself, opened on the refill tab.
        return homePage(context, 2);
    }
}
