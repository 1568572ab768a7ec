/*
 * Turns an incoming link string into a navigation target for the app. It keeps a fixed table of
 * URI templates and returns the first template that matches. Each route is listed under the custom
 * app scheme on the bare host, and under http and https on both the bare and the www hosts, so the
 * same screen opens from any of those forms. An entry is either a CLASS entry that names an
 * activity to open directly, or a METHOD entry that names a method on DeepLinkIntents to build the
 * launch. parseUri is the only lookup: it scans the shared static list in declaration order, so
 * the order of the list decides which entry wins.
 */
package com.galvino.launch.ui.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;
import com.galvino.launch.ui.auth.register.RegisterActivity;
import com.galvino.launch.ui.home.HomeActivity;
import com.galvino.launch.ui.home.news.NewsDetailActivity;
import com.galvino.launch.ui.invite.InviteCodeActivity;
import com.galvino.launch.ui.order.cart.CartActivity;
import com.galvino.launch.ui.order.detail.OrderDetailActivity;
import com.galvino.launch.ui.order.labs.search.SearchLabsActivity;
import com.galvino.launch.ui.order.medicine.MedicineDetailActivity;
import com.galvino.launch.ui.order.medicine.MedicineDrugActivity;
import com.galvino.launch.ui.order.medicine.SearchMedicineActivity;
import com.galvino.launch.ui.order.patient.SelectPatientActivity;
import com.galvino.launch.ui.order.summary.OrderSummaryActivity;
import com.galvino.launch.ui.profile.ProfileActivity;
import com.galvino.launch.ui.profile.edit.EditProfileActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The registry for deep links
 */
public final class DeepLinkRegistry implements Parser {

    /**
     * Shared, read-only table that parseUri scans from top to bottom. Collections.unmodifiableList
     * makes add, remove and set through this field throw UnsupportedOperationException, so the
     * routes are fixed once the class is loaded. Each entry holds a URI template, a dispatch type,
     * a target class and, for METHOD entries, the name of a method on DeepLinkIntents; CLASS
     * entries pass null there. Brace segments such as {newsId} or {order_id} mark path values that
     * the library captures under those names. Where a METHOD entry and a CLASS entry share one
     * template, parseUri only ever returns the one placed first, so reordering lines changes which
     * target opens.
     */
    public static final List<DeepLinkEntry> entries = Collections.unmodifiableList(
        Arrays.asList(
            new DeepLinkEntry("app://medstore.example/product/molecule/{molecule-slug-url}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "medicineDrugIntent"),
            new DeepLinkEntry("app://medstore.example/product/molecule/{molecule-slug-url}", DeepLinkEntry.Type.CLASS, MedicineDrugActivity.class, null),
            new DeepLinkEntry("http://medstore.example/product/molecule/{molecule-slug-url}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "medicineDrugIntent"),
            new DeepLinkEntry("http://medstore.example/product/molecule/{molecule-slug-url}", DeepLinkEntry.Type.CLASS, MedicineDrugActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/product/molecule/{molecule-slug-url}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "medicineDrugIntent"),
            new DeepLinkEntry("http://www.medstore.example/product/molecule/{molecule-slug-url}", DeepLinkEntry.Type.CLASS, MedicineDrugActivity.class, null),
            new DeepLinkEntry("https://medstore.example/product/molecule/{molecule-slug-url}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "medicineDrugIntent"),
            new DeepLinkEntry("https://medstore.example/product/molecule/{molecule-slug-url}", DeepLinkEntry.Type.CLASS, MedicineDrugActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/product/molecule/{molecule-slug-url}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "medicineDrugIntent"),
            new DeepLinkEntry("https://www.medstore.example/product/molecule/{molecule-slug-url}", DeepLinkEntry.Type.CLASS, MedicineDrugActivity.class, null),
            new DeepLinkEntry("app://medstore.example/profile/edit", DeepLinkEntry.Type.CLASS, EditProfileActivity.class, null),
            new DeepLinkEntry("http://medstore.example/profile/edit", DeepLinkEntry.Type.CLASS, EditProfileActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/profile/edit", DeepLinkEntry.Type.CLASS, EditProfileActivity.class, null),
            new DeepLinkEntry("https://medstore.example/profile/edit", DeepLinkEntry.Type.CLASS, EditProfileActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/profile/edit", DeepLinkEntry.Type.CLASS, EditProfileActivity.class, null),
            new DeepLinkEntry("app://medstore.example/article/{newsId}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "newsIntent"),
            new DeepLinkEntry("app://medstore.example/article/{newsId}", DeepLinkEntry.Type.CLASS, NewsDetailActivity.class, null),
            new DeepLinkEntry("app://medstore.example/invite/{inviteCode}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "inviteIntent"),
            new DeepLinkEntry("app://medstore.example/invite/{inviteCode}", DeepLinkEntry.Type.CLASS, RegisterActivity.class, null),
            new DeepLinkEntry("app://medstore.example/order/{order_id}", DeepLinkEntry.Type.CLASS, OrderDetailActivity.class, null),
            new DeepLinkEntry("app://medstore.example/product/{product-slug-url}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "medicineDetailIntent"),
            new DeepLinkEntry("app://medstore.example/product/{product-slug-url}", DeepLinkEntry.Type.CLASS, MedicineDetailActivity.class, null),
            new DeepLinkEntry("http://medstore.example/article/{newsId}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "newsIntent"),
            new DeepLinkEntry("http://medstore.example/article/{newsId}", DeepLinkEntry.Type.CLASS, NewsDetailActivity.class, null),
            new DeepLinkEntry("http://medstore.example/invite/{inviteCode}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "inviteIntent"),
            new DeepLinkEntry("http://medstore.example/invite/{inviteCode}", DeepLinkEntry.Type.CLASS, RegisterActivity.class, null),
            new DeepLinkEntry("http://medstore.example/order/{order_id}", DeepLinkEntry.Type.CLASS, OrderDetailActivity.class, null),
            new DeepLinkEntry("http://medstore.example/product/{product-slug-url}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "medicineDetailIntent"),
            new DeepLinkEntry("http://medstore.example/product/{product-slug-url}", DeepLinkEntry.Type.CLASS, MedicineDetailActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/article/{newsId}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "newsIntent"),
            new DeepLinkEntry("http://www.medstore.example/article/{newsId}", DeepLinkEntry.Type.CLASS, NewsDetailActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/invite/{inviteCode}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "inviteIntent"),
            new DeepLinkEntry("http://www.medstore.example/invite/{inviteCode}", DeepLinkEntry.Type.CLASS, RegisterActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/order/{order_id}", DeepLinkEntry.Type.CLASS, OrderDetailActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/product/{product-slug-url}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "medicineDetailIntent"),
            new DeepLinkEntry("http://www.medstore.example/product/{product-slug-url}", DeepLinkEntry.Type.CLASS, MedicineDetailActivity.class, null),
            new DeepLinkEntry("https://medstore.example/article/{newsId}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "newsIntent"),
            new DeepLinkEntry("https://medstore.example/article/{newsId}", DeepLinkEntry.Type.CLASS, NewsDetailActivity.class, null),
            new DeepLinkEntry("https://medstore.example/invite/{inviteCode}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "inviteIntent"),
            new DeepLinkEntry("https://medstore.example/invite/{inviteCode}", DeepLinkEntry.Type.CLASS, RegisterActivity.class, null),
            new DeepLinkEntry("https://medstore.example/order/{order_id}", DeepLinkEntry.Type.CLASS, OrderDetailActivity.class, null),
            new DeepLinkEntry("https://medstore.example/product/{product-slug-url}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "medicineDetailIntent"),
            new DeepLinkEntry("https://medstore.example/product/{product-slug-url}", DeepLinkEntry.Type.CLASS, MedicineDetailActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/article/{newsId}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "newsIntent"),
            new DeepLinkEntry("https://www.medstore.example/article/{newsId}", DeepLinkEntry.Type.CLASS, NewsDetailActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/invite/{inviteCode}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "inviteIntent"),
            new DeepLinkEntry("https://www.medstore.example/invite/{inviteCode}", DeepLinkEntry.Type.CLASS, RegisterActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/order/{order_id}", DeepLinkEntry.Type.CLASS, OrderDetailActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/product/{product-slug-url}", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "medicineDetailIntent"),
            new DeepLinkEntry("https://www.medstore.example/product/{product-slug-url}", DeepLinkEntry.Type.CLASS, MedicineDetailActivity.class, null),
            new DeepLinkEntry("app://medstore.example/cart", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "cartIntent"),
            new DeepLinkEntry("app://medstore.example/cart", DeepLinkEntry.Type.CLASS, CartActivity.class, null),
            new DeepLinkEntry("app://medstore.example/feeds", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "openFeedIntent"),
            new DeepLinkEntry("app://medstore.example/home", DeepLinkEntry.Type.CLASS, HomeActivity.class, null),
            new DeepLinkEntry("app://medstore.example/invite", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "inviteCodeIntent"),
            new DeepLinkEntry("app://medstore.example/invite", DeepLinkEntry.Type.CLASS, InviteCodeActivity.class, null),
            new DeepLinkEntry("app://medstore.example/order_summary", DeepLinkEntry.Type.CLASS, OrderSummaryActivity.class, null),
            new DeepLinkEntry("app://medstore.example/order_summary", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "orderSummaryIntent"),
            new DeepLinkEntry("app://medstore.example/past-medicine", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "refillPastMedicineIntent"),
            new DeepLinkEntry("app://medstore.example/past_medicine", DeepLinkEntry.Type.CLASS, SelectPatientActivity.class, null),
            new DeepLinkEntry("app://medstore.example/profile", DeepLinkEntry.Type.CLASS, ProfileActivity.class, null),
            new DeepLinkEntry("app://medstore.example/refill-order", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "openRefillOrderIntent"),
            new DeepLinkEntry("app://medstore.example/search-lab", DeepLinkEntry.Type.CLASS, SearchLabsActivity.class, null),
            new DeepLinkEntry("app://medstore.example/search-lab", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "searchLabIntent"),
            new DeepLinkEntry("app://medstore.example/search_medicine", DeepLinkEntry.Type.CLASS, SearchMedicineActivity.class, null),
            new DeepLinkEntry("http://medstore.example/cart", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "cartIntent"),
            new DeepLinkEntry("http://medstore.example/cart", DeepLinkEntry.Type.CLASS, CartActivity.class, null),
            new DeepLinkEntry("http://medstore.example/feeds", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "openFeedIntent"),
            new DeepLinkEntry("http://medstore.example/invite", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "inviteCodeIntent"),
            new DeepLinkEntry("http://medstore.example/invite", DeepLinkEntry.Type.CLASS, InviteCodeActivity.class, null),
            new DeepLinkEntry("http://medstore.example/", DeepLinkEntry.Type.CLASS, HomeActivity.class, null),
            new DeepLinkEntry("http://medstore.example/order_summary", DeepLinkEntry.Type.CLASS, OrderSummaryActivity.class, null),
            new DeepLinkEntry("http://medstore.example/order_summary", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "orderSummaryIntent"),
            new DeepLinkEntry("http://medstore.example/past-medicine", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "refillPastMedicineIntent"),
            new DeepLinkEntry("http://medstore.example/past_medicine", DeepLinkEntry.Type.CLASS, SelectPatientActivity.class, null),
            new DeepLinkEntry("http://medstore.example/profile", DeepLinkEntry.Type.CLASS, ProfileActivity.class, null),
            new DeepLinkEntry("http://medstore.example/refill-order", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "openRefillOrderIntent"),
            new DeepLinkEntry("http://medstore.example/search-lab", DeepLinkEntry.Type.CLASS, SearchLabsActivity.class, null),
            new DeepLinkEntry("http://medstore.example/search-lab", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "searchLabIntent"),
            new DeepLinkEntry("http://medstore.example/search_medicine", DeepLinkEntry.Type.CLASS, SearchMedicineActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/cart", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "cartIntent"),
            new DeepLinkEntry("http://www.medstore.example/cart", DeepLinkEntry.Type.CLASS, CartActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/feeds", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "openFeedIntent"),
            new DeepLinkEntry("http://www.medstore.example/invite", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "inviteCodeIntent"),
            new DeepLinkEntry("http://www.medstore.example/invite", DeepLinkEntry.Type.CLASS, InviteCodeActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/", DeepLinkEntry.Type.CLASS, HomeActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/order_summary", DeepLinkEntry.Type.CLASS, OrderSummaryActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/order_summary", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "orderSummaryIntent"),
            new DeepLinkEntry("http://www.medstore.example/past-medicine", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "refillPastMedicineIntent"),
            new DeepLinkEntry("http://www.medstore.example/past_medicine", DeepLinkEntry.Type.CLASS, SelectPatientActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/profile", DeepLinkEntry.Type.CLASS, ProfileActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/refill-order", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "openRefillOrderIntent"),
            new DeepLinkEntry("http://www.medstore.example/search-lab", DeepLinkEntry.Type.CLASS, SearchLabsActivity.class, null),
            new DeepLinkEntry("http://www.medstore.example/search-lab", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "searchLabIntent"),
            new DeepLinkEntry("http://www.medstore.example/search_medicine", DeepLinkEntry.Type.CLASS, SearchMedicineActivity.class, null),
            new DeepLinkEntry("https://medstore.example/cart", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "cartIntent"),
            new DeepLinkEntry("https://medstore.example/cart", DeepLinkEntry.Type.CLASS, CartActivity.class, null),
            new DeepLinkEntry("https://medstore.example/feeds", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "openFeedIntent"),
            new DeepLinkEntry("https://medstore.example/invite", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "inviteCodeIntent"),
            new DeepLinkEntry("https://medstore.example/invite", DeepLinkEntry.Type.CLASS, InviteCodeActivity.class, null),
            new DeepLinkEntry("https://medstore.example/", DeepLinkEntry.Type.CLASS, HomeActivity.class, null),
            new DeepLinkEntry("https://medstore.example/order_summary", DeepLinkEntry.Type.CLASS, OrderSummaryActivity.class, null),
            new DeepLinkEntry("https://medstore.example/order_summary", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "orderSummaryIntent"),
            new DeepLinkEntry("https://medstore.example/past-medicine", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "refillPastMedicineIntent"),
            new DeepLinkEntry("https://medstore.example/past_medicine", DeepLinkEntry.Type.CLASS, SelectPatientActivity.class, null),
            new DeepLinkEntry("https://medstore.example/profile", DeepLinkEntry.Type.CLASS, ProfileActivity.class, null),
            new DeepLinkEntry("https://medstore.example/refill-order", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "openRefillOrderIntent"),
            new DeepLinkEntry("https://medstore.example/search-lab", DeepLinkEntry.Type.CLASS, SearchLabsActivity.class, null),
            new DeepLinkEntry("https://medstore.example/search-lab", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "searchLabIntent"),
            new DeepLinkEntry("https://medstore.example/search_medicine", DeepLinkEntry.Type.CLASS, SearchMedicineActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/cart", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "cartIntent"),
            new DeepLinkEntry("https://www.medstore.example/cart", DeepLinkEntry.Type.CLASS, CartActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/feeds", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "openFeedIntent"),
            new DeepLinkEntry("https://www.medstore.example/invite", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "inviteCodeIntent"),
            new DeepLinkEntry("https://www.medstore.example/invite", DeepLinkEntry.Type.CLASS, InviteCodeActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/", DeepLinkEntry.Type.CLASS, HomeActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/order_summary", DeepLinkEntry.Type.CLASS, OrderSummaryActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/order_summary", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "orderSummaryIntent"),
            new DeepLinkEntry("https://www.medstore.example/past-medicine", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "refillPastMedicineIntent"),
            new DeepLinkEntry("https://www.medstore.example/past_medicine", DeepLinkEntry.Type.CLASS, SelectPatientActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/profile", DeepLinkEntry.Type.CLASS, ProfileActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/refill-order", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "openRefillOrderIntent"),
            new DeepLinkEntry("https://www.medstore.example/search-lab", DeepLinkEntry.Type.CLASS, SearchLabsActivity.class, null),
            new DeepLinkEntry("https://www.medstore.example/search-lab", DeepLinkEntry.Type.METHOD, DeepLinkIntents.class, "searchLabIntent"),
            new DeepLinkEntry("https://www.medstore.example/search_medicine", DeepLinkEntry.Type.CLASS, SearchMedicineActivity.class, null)
        )
    );

    @Override public DeepLinkEntry parseUri(String uri) {
        // Linear scan in list order, so lookup time grows with the size of the table and the first
        // match wins. The molecule routes are listed before the general product/{product-slug-url}
        // routes, so if a link fitted both, the molecule entry would be returned. For cart, the
        // METHOD entry naming cartIntent is found before the CartActivity entry. For order_summary
        // and search-lab, the CLASS entry is listed first, so it is the one returned.
        for (DeepLinkEntry entry : entries) {
            // Matching is delegated to DeepLinkEntry, which checks the link's scheme, host and
            // path against the template. A link on a scheme and host pair that appears nowhere in
            // the table, such as the app scheme with the www host, fits no entry here. Hyphen and
            // underscore spellings are different literals: past-medicine reaches the
            // refillPastMedicineIntent entry and past_medicine reaches SelectPatientActivity, and
            // neither spelling matches the other.
            if (entry.matches(uri)) {
                return entry;
            }
        }

        // Reached only when every entry has been tried without a match, for example for a path
        // such as /feeds/extra or for an unlisted host. Null is the no-match signal, so callers
        // must check for it before using the result.
        return null;
    }

}
