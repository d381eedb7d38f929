/*
 * Routes a push-notification payload to the screen its type names. When a HomeActivity is in
 * front, the two-argument handleNotification either updates the fragment already in
 * R.id.fragment_container or swaps in a new one carrying the notification's id in a Bundle.
 * Product notifications open ProductDetailActivity, and order notifications go to LoginActivity
 * when the user is not logged in. From any other activity it falls back to the one-argument
 * overload, which builds an Intent with the id as an extra, starts it as a new task and finishes
 * mActivity. showNotification shows a Snackbar whose tap feeds the same payload into the
 * two-argument handler.
 */
package com.shopping.cliff.utility;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelNotification;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.offer.OfferFragment;
import com.shopping.cliff.ui.orderdetail.OrderDetailsFragment;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.ui.products.ProductsFragment;

public class NotificationHandler {
    /**
     * Activity given at construction; the one-argument overload and showNotification always use
     * it, not any activity passed in later.
     */
    private AppCompatActivity mActivity;
    /**
     * Its login state decides whether order notifications open the order or send the user to log
     * in.
     */
    private UserPreferences cartPreferences;

    public NotificationHandler(AppCompatActivity mActivity) {
        this.mActivity = mActivity;
        cartPreferences=new UserPreferences(mActivity);
    }

    /**
     * A null or empty type does nothing here, and inside HomeActivity an unknown type, or a known
     * type with an empty id, also does nothing.
     */
    public void handleNotification(final AppCompatActivity activity, ModelNotification data) {
        if (data.getType() != null && !data.getType().isEmpty()) {
            final Bundle args = new Bundle();
            if (activity instanceof HomeActivity) {
                // The fragment now shown decides the path: if it is already the target screen, it
                // is updated in place instead of being replaced.
                Fragment homeFrag = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                switch (data.getType()) {
                    case "product":
                        // Product pages are separate activities, so this case launches an Intent
                        // instead of using the fragment container.
                        if (!data.getProductId().isEmpty()) {
                            String productId = data.getProductId();
                            Intent intent = new Intent(activity, ProductDetailActivity.class);
                            intent.putExtra("notify_product_id", productId);
                            activity.startActivity(intent);
                        }
                        break;
                    case "category_offers":
                        if (!data.getCategoryId().isEmpty()) {
                            String catId = data.getCategoryId();
                            String catName = data.getCategoryName();
                            args.putString("categoryId", catId);
                            args.putString("categoryName", catName);
                            // An open product list reloads with the new category instead of
                            // stacking another list.
                            if (homeFrag instanceof ProductsFragment) {
                                ((ProductsFragment) homeFrag).getProducts(args);
                            } else {
                                // Otherwise a new product list receives the category arguments
                                // and is added under the "Product" tag.
                                Fragment frag = new ProductsFragment();
                                frag.setArguments(args);
                                FragmentUtils.replaceFragment(activity, frag, "Product");
                            }
                        }
                        break;
                    case "offer":
                    case "other":
                        if (!data.getContentURL().isEmpty()) {
                            String url = data.getContentURL();
                            args.putString("notify_content_url", url);


                            // An open offer screen gets the new URL through its presenter;
                            // otherwise a new OfferFragment is shown under the "Offer" tag.
                            if (homeFrag instanceof OfferFragment) {
                                ((OfferFragment) homeFrag).getPresenter().getUrlFromBundle(args);
                            }
                            else {
                                Fragment frag = new OfferFragment();
                                frag.setArguments(args);
                                FragmentUtils.replaceFragment(activity, frag, "Offer");
                            }
                        }
                        break;
                    case "order":
                    case "order_status":
                        if (!data.getOrderId().isEmpty()) {
                            // Order details need a logged-in user; otherwise the order id is
                            // passed to LoginActivity as the "notify_order_id" extra.
                            if (cartPreferences.isLoggedIn()) {
                                String orderId = data.getOrderId();
                                args.putString("notify_order_id", orderId);
                                if (homeFrag instanceof OrderDetailsFragment) {
                                    ((OrderDetailsFragment) homeFrag).setOrderDetails(args);
                                } else {
                                    Fragment frag = new OrderDetailsFragment();
                                    frag.setArguments(args);
                                    FragmentUtils.replaceFragment(activity, frag, "OrderDetail");
                                }
                            } else {
                                String orderId = data.getOrderId();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                intent.putExtra("notify_order_id", orderId);
                                activity.startActivity(intent);
                            }
                        }
                        break;
                }
            }
            else {
                // Outside HomeActivity, routing goes through the overload that relaunches the app,
                // and that overload starts from and finishes mActivity, not activity.
                handleNotification(data);
            }
        }
    }

    public void handleNotification(ModelNotification data) {
        // HomeActivity stays the target when the type is missing or unknown, or when the chosen
        // case's id is empty.
        Intent intent = new Intent(mActivity, HomeActivity.class);
        if (data.getType() != null && !data.getType().isEmpty()) {
            switch (data.getType()) {
                case "product":
                    if (!data.getProductId().isEmpty()) {
                        String productId = data.getProductId();
                        intent = new Intent(mActivity, ProductDetailActivity.class);
                        intent.putExtra("notify_product_id", productId);
                    }
                    break;
                case "category_offers":
                    if (!data.getCategoryId().isEmpty()) {
                        String catId = data.getCategoryId();
                        String catName = data.getCategoryName();
                        // HomeActivity receives category, URL and order ids as "notify_*" extras
                        // rather than fragment arguments.
                        intent = new Intent(mActivity, HomeActivity.class);
                        intent.putExtra("notify_category_id", catId);
                        intent.putExtra("notify_category_name", catName);
                    }
                    break;
                case "offer":
                case "other":
                    if (!data.getContentURL().isEmpty()) {
                        String url = data.getContentURL();
                        intent = new Intent(mActivity, HomeActivity.class);
                        intent.putExtra("notify_content_url", url);

                    }
                    break;
                case "order":
                case "order_status":
                    if (!data.getOrderId().isEmpty()) {
                        if (cartPreferences.isLoggedIn()) {
                            String orderId = data.getOrderId();
                            intent = new Intent(mActivity, HomeActivity.class);
                            intent.putExtra("notify_order_id", orderId);
                        } else {
                            String orderId = data.getOrderId();
                            intent = new Intent(mActivity, LoginActivity.class);
                            intent.putExtra("notify_order_id", orderId);
                        }
                    }
                    break;
            }
        }

        // Every Intent built here is marked as coming from a notification, whatever its target.
        intent.putExtra("notification", true);
        // CLEAR_TOP drops any activities above an existing instance of the target in the task, and
        // NEW_TASK allows the start to run as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
        // The current activity is closed so that the relaunched screen replaces it; the slide
        // transition is applied after both calls.
        mActivity.finish();
        ActivityUtils.activitySlideInRightAnimation(mActivity);
    }



    /**
     * Posts to the UI thread, so callers on background threads can use it; the Snackbar is built
     * and shown there.
     */
    public void showNotification(View view, ModelNotification data){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try{
                    // An indefinite Snackbar stays up until the user taps "Hide" or the bar
                    // itself.
                    final Snackbar snackbar = Snackbar.make(view, data.getTitle(), Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Hide", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });

                    // Tapping the bar body, not just the action, dismisses it and routes the
                    // notification using mActivity.
                    snackbar.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                            handleNotification(mActivity, data);
                        }
                    });
                    // When Functions reports an SDK level below 21, the message text is forced to
                    // white.
                    if (Functions.getAndroidSDKVersion() < 21) {
                        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                        tv.setTextColor(Color.WHITE);
                    }

                    snackbar.show();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

}
