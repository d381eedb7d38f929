/*
 * Robolectric tests for product reviews, each test with its own store. One test opens the review
 * screen from a product page and reads its summary and three tabs. The other signs in, shows the
 * write-review form on home and submits a review. tab reads the visible texts of one pager page
 * and yields an empty list until that page has a view, so it can sit inside wait conditions. The
 * submitted review is checked by asking the store's REST API through AppHost.call, not through the
 * screen.
 */
package com.shopping.cliff;

import static com.shopping.cliff.CatalogListTest.findText;
import static com.shopping.cliff.CatalogListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.ui.review.ReviewActivity;
import com.shopping.cliff.ui.review.ReviewPagerAdapter;
import com.shopping.cliff.ui.writereview.WriteReviewFragment;
import com.shopping.cliff.utility.FragmentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogReviewTest {

    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    /**
     * The fragment comes from the pager's own adapter. If its view is not created yet, the result
     * is an empty list instead of a NullPointerException.
     */
    private static List<String> tab(ReviewActivity reviews, int index) {
        ViewPager pager = reviews.findViewById(R.id.review_viewpager);
        Fragment page = ((ReviewPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView() == null ? java.util.Collections.<String>emptyList() : AppHost.visibleTexts(page.getView());
    }

    @Test
    public void productPageOpensItsReviewsWithSummaryAndTabs() throws Exception {
        ProductDetailActivity detail = CatalogDetailTest.openProduct("Women", "(3/3 items)", "Cotton Tee");
        // the rating strip opens the reviews too
        detail.findViewById(R.id.activity_product_detail_container_products_review).performClick();
        // getNextStartedActivity removes this intent, so the next click's intent is read on its
        // own below.
        assertEquals("101", shadowOf(detail).getNextStartedActivity().getStringExtra("productId"));
        detail.findViewById(R.id.details_review_count_2_layout).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals("101", open.getStringExtra("productId"));
        final ReviewActivity reviews = AppHost.launch(ReviewActivity.class, open);
        // All three tabs must have loaded before any assertion: tab 0 holds every review, tab 1
        // has Great tee but not Thin fabric, and tab 2 the reverse.
        AppHost.runUntil("the reviews", () -> tab(reviews, 0).contains("Thin fabric") && tab(reviews, 1).contains("Great tee")
                && tab(reviews, 2).contains("Thin fabric"), 20000);
        assertTrue(tab(reviews, 0).containsAll(java.util.Arrays.asList("Great tee", "Shrinks a bit", "Thin fabric")));
        assertFalse(tab(reviews, 1).contains("Thin fabric"));
        assertFalse(tab(reviews, 2).contains("Great tee"));
        // The summary shows the count of 3 and the average to one decimal place.
        assertEquals("3", text(reviews, R.id.review_summary_total_review_count));
        assertEquals("3.1", text(reviews, R.id.review_summary_average_tv));
        // the summary's bars are labelled with their stars
        assertTrue(AppHost.visibleTexts(reviews.findViewById(R.id.review_summary_layout)).containsAll(java.util.Arrays.asList("1★", "5★")));
        // a product without negative reviews says so on that tab
        final ReviewActivity shirt = AppHost.launch(ReviewActivity.class, new Intent(reviews, ReviewActivity.class).putExtra("productId", "102"));
        AppHost.runUntil("the empty tab", () -> tab(shirt, 2).contains(shirt.getString(R.string.lbl_no_reviews)), 20000);
    }

    @Test
    public void writtenReviewIsCheckedAndSentWithTheChosenStarOptions() throws Exception {
        final HomeActivity home = CatalogListTest.openHome();
        home.findViewById(R.id.activity_home_tv_login_status).performClick();
        // Signing in first lets the form prefill the nickname, Ann Lee, which is checked below.
        CatalogCartTest.signIn(home);
        Bundle bundle = new Bundle();
        // The fragment reads productId and product_name from its arguments; the name fills the
        // header checked below.
        bundle.putString("productId", "108");
        bundle.putString("product_name", "Chef Knife");
        Fragment write = new WriteReviewFragment();
        write.setArguments(bundle);
        FragmentUtils.replaceFragment(home, write, "Write Review");
        // The form adds one row per rating option after its view exists, so the wait checks both
        // the view and a count of 3 rows.
        AppHost.runUntil("the rating rows", () -> write.getView() != null
                && ((LinearLayout) write.getView().findViewById(R.id.write_review_rating_bar_container)).getChildCount() == 3, 20000);
        View form = write.getView();
        assertEquals("Chef Knife", text(home, R.id.write_review_product_name));
        assertEquals("Ann Lee", text(home, R.id.write_review_et_nickname));

        form.findViewById(R.id.write_review_btn_submit_review).performClick();
        // An empty form fails on the title first, shown as that field's error rather than as a
        // toast.
        assertEquals("Please enter a title.", ((EditText) form.findViewById(R.id.write_review_et_title)).getError().toString());
        ((EditText) form.findViewById(R.id.write_review_et_title)).setText("Razor sharp");
        ((EditText) form.findViewById(R.id.write_review_et_review_content)).setText("Cuts tomatoes paper thin.");
        // Running the main looper's queued tasks lets the text changes settle before the next
        // submit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.write_review_btn_submit_review).performClick();
        // With a title and text given, the next check is the ratings, and the toast names the
        // first unrated option, Quality.
        assertEquals("Please rate Quality", ShadowToast.getTextOfLatestToast());

        LinearLayout rows = form.findViewById(R.id.write_review_rating_bar_container);
        // The rows get 5, 4 and 3 stars, in order.
        int[] stars = {5, 4, 3};
        for (int i = 0; i < 3; i++) {
            ((RatingBar) rows.getChildAt(i).findViewById(R.id.ratingBar)).setRating(stars[i]);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.write_review_btn_submit_review).performClick();
        AppHost.runUntil("the thank-you", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Your review has been added.") != null, 20000);
        // Reads the reviews of product 108 straight from the store to prove that the submit
        // reached it.
        String list = AppHost.call((rest, cb) -> rest.getProductReviews("108", 5, "1", "all", cb));
        // The response doubles as the failure message. 80 matches the mean of 5, 4 and 3, which is
        // 4 stars, taken as a percentage of 5.
        assertTrue(list, list.contains("\"title\":\"Razor sharp\"") && list.contains("\"average_rating\":80"));
    }
}
