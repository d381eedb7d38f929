/*
 * Screen that lists the user's notifications inside HomeActivity, built on the view/presenter pair
 * from NotificationContract. When the view is created it sets up the list, the empty view and the
 * theme. It then either asks the presenter for all notifications (logged in) or shows a login
 * prompt, and it cancels the app's posted system notifications. The adapter and the presenter
 * calls work on one list object, alNotifications. Tapping a row closes this screen, marks the item
 * read through the presenter if needed, and routes by type to an activity or fragment. Clear-all
 * goes through a confirmation dialog, and an OK result coming back after login reloads the list.
 */
package com.shopping.cliff.ui.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.customviews.NoDataFoundView;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.pojo.ModelNotification;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.offer.OfferFragment;
import com.shopping.cliff.ui.orderdetail.OrderDetailsFragment;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.FragmentUtils;
import com.shopping.cliff.utility.NotificationHandler;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;

import java.util.ArrayList;

public class NotificationFragment extends BaseFragment<NotificationContract.NotificationPresenter> implements NotificationContract.NotificationView {

    /**
     * Request code for the login started from the empty view's button; the result is handled in
     * onActivityResult.
     */
    public static final int RC_NOTIFICATION = 99;
    /**
     * Static, so it keeps its value across instances; it is set to true when a product
     * notification is tapped.
     */
    public static boolean isFromNotification;

    /**
     * Created in initRecyclerView and shared by reference with the adapter and with the
     * presenter's fetch, so every removal made by any of them shows in the rows.
     */
    private ArrayList<ModelNotification> alNotifications;
    @BindView(R.id.activity_notification_btn_no_data_found)
    NoDataFoundView mNoDataFoundView;
    @BindView(R.id.activity_notification_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.activity_notification_root)
    LinearLayout rootLayout;
    @BindView(R.id.notification_header)
    LinearLayout notificationHeader;
    @BindView(R.id.fragment_notification_btn_back)
    ImageView btnBack;
    @BindView(R.id.fragment_notification_btn_clear_all)
    LinearLayout clearAllLayout;
    @BindView(R.id.tv_clear_all)
    TextView clearAllTv;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private AppCompatActivity mActivity;
    /**
     * Fragment found in the container at init time. It is used to start the login activity for a
     * result, and it is handed to the adapter, which shows the empty view through it only when it
     * is of this type.
     */
    private Fragment fragment;

    private NotificationAdapter mAdapter;

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_notification;
    }



    @Override
    protected void init(Bundle savedInstanceState, View view) {

        // The presenter is set first, since the steps in onViewCreated call getPresenter().
        setPresenter(new NotificationPresenter());

        mActivity = (AppCompatActivity) getActivity();

        if (mActivity != null) {
            fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }

        ThemeUtils.setBackgroundColor(clearAllLayout, Color.TRANSPARENT);
        ThemeUtils.setSecondaryLayoutDrawable(clearAllLayout);


        ThemeUtils.setTextColor(tvTitle);
        ThemeUtils.setButtonTextViewColor(clearAllTv);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar();
        initRecyclerView();
        initNoDataFoundView();

        ThemeUtils.setScreenBackgroundColorForLinearLayout(rootLayout);


        ((HomeActivity) mActivity).tvNotiCount.setVisibility(View.GONE);
        // The cast above requires the host to be HomeActivity. A logged-in user gets the loading
        // dialog and a full fetch into alNotifications; anyone else sees the login prompt at once.
        if (getPreference().isLoggedIn()) {
           showProgressDialog(getString(R.string.loading), false);
            getPresenter().getAllNotification(alNotifications);
        } else {
            showNoDataLayout();
        }

        // Clears every notification this app has posted in the status bar, since the user is now
        // viewing them here.
        NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancelAll();
    }

    /**
     * initializes the no data view
     */
    private void initNoDataFoundView() {
        // The texts set here depend on the login state at this moment; onActivityResult resets
        // them after a login.
        final LinearLayout button = mNoDataFoundView.getButton();

        if (getPreference().isLoggedIn()) {
            mNoDataFoundView.getImageView().setImageDrawable(getResources().getDrawable(R.drawable.ic_no_notifications));
            mNoDataFoundView.getPrimaryMsgView().setText(getString(R.string.no_notification_found));
            mNoDataFoundView.getBtnLblView().setText(getString(R.string.activity_home));
        } else {
            mNoDataFoundView.getImageView().setImageDrawable(getResources().getDrawable(R.drawable.ic_vector_user_profile));
            mNoDataFoundView.getPrimaryMsgView().setText(getString(R.string.login_for_notification));
            mNoDataFoundView.getBtnLblView().setText(getString(R.string.login_btn_text));
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The action is chosen by the button's current label. The login label closes this
                // screen and opens LoginActivity for a result; any other label only goes back.
                if (mNoDataFoundView.getBtnLblView().getText().toString().equalsIgnoreCase(getString(R.string.login_btn_text))) {
                    mActivity.onBackPressed();

                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("login_required", true);
                    // Started through the fragment captured in init, so the result comes back to
                    // that fragment's onActivityResult.
                    fragment.startActivityForResult(intent, RC_NOTIFICATION);
                    ActivityUtils.activitySlideOutRightAnimation(mActivity);
                } else {
                    mActivity.onBackPressed();
                }
            }
        });
    }

    /**
     * Initializes the Toolbar
     */
    private void initToolbar() {
        ThemeUtils.setImageDrawableColor(btnBack, Color.TRANSPARENT);

        //The root consumes clicks so they don't reach the screen underneath.
        rootLayout.setOnClickListener(null);

    }


    /**
     * initializes the recycler view
     */
    private void initRecyclerView() {
        // Must run before the getAllNotification call in onViewCreated, which is handed this list.
        alNotifications = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        // Color.parseColor throws IllegalArgumentException if the stored background color is not a
        // valid color string such as #FFFFFF.
        mRecyclerView.setBackgroundColor(Color.parseColor(getPreference().getBackgroundColor()));
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new NotificationAdapter(mActivity, alNotifications, fragment);
        mRecyclerView.setAdapter(mAdapter);
        performRecyclerClick();
    }


    /**
     * Notification list item click handling
     */
    private void performRecyclerClick() {

        mAdapter.setOnNotificationClick(new NotificationAdapter.OnNotificationClickListener() {
            @Override
            public void onNotificationClick(View view, int position) {

                // The position comes from the adapter and indexes the same shared list.
                ModelNotification model = alNotifications.get(position);
                // This screen is closed first, so the navigation below opens on top of whatever
                // was beneath it.
                mActivity.onBackPressed();

                if ("product".equalsIgnoreCase(model.getType())) {
                    isFromNotification = true;
                }


                // Unread items go through the presenter behind a loading dialog; read items are
                // opened directly.
                if (!model.isRead()) {
                    showProgressDialog(getString(R.string.loading), false);
                    getPresenter().setReadStatus(model);
                } else {

                    readNotification(model);

                }
            }
        });
    }

    @Override
    public void readNotification(ModelNotification model) {
        // The local model is flagged as read and the rows are redrawn, so its background turns
        // white before navigating.
        model.setRead(true);
        notifyAdapter();

        if (model.getType() != null && !model.getType().isEmpty()) {
            // Types other than the four handled below, and empty or null types, do nothing beyond
            // marking the item read. Each case also does nothing when its id or URL is empty.
            switch (model.getType()) {
                case "category_offers":
                    if (!model.getCategoryId().isEmpty()) {
                        String categoryId, categoryName;
                        categoryId = model.getCategoryId();
                        categoryName = model.getCategoryName();

                        // The category is handed to a new HomeActivity through extras, with a flag
                        // marking that it came from a notification.
                        Intent intent = new Intent(mActivity, HomeActivity.class);
                        intent.putExtra("notify_category_id", categoryId);
                        intent.putExtra("notify_category_name", categoryName);
                        intent.putExtra("notification", true);
                        mActivity.startActivity(intent);
                    }
                    break;

                case "product":
                    if (!model.getProductId().isEmpty()) {
                        String productId;
                        productId = model.getProductId();
                        Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                        intent.putExtra("notify_product_id", productId);
                        mActivity.startActivity(intent);
                    }
                    break;


                case "offer":
                case "other":
                    if (!model.getContentURL().isEmpty()) {
                        String contentUrl = model.getContentURL();
                        // The offer and other types both open the content URL in an OfferFragment
                        // added on top.
                        Fragment fragment = new OfferFragment();

                        Bundle bundle = new Bundle();
                        bundle.putString("notify_content_url", contentUrl);
                        bundle.putBoolean("notification", false);
                        fragment.setArguments(bundle);
                        FragmentUtils.addFragment(mActivity, fragment, "OrderFragment");
                    }
                    break;

                case "order":
                    if (!model.getOrderId().isEmpty()) {

                        // Login state is read fresh here; a logged-out user is sent to
                        // LoginActivity carrying the order id instead of to the order details.
                        if (new UserPreferences(mActivity).isLoggedIn()) {
                            Fragment fragment = new OrderDetailsFragment();


                            Bundle args = new Bundle();
                            args.putBoolean("notification", false);
                            args.putString("entity_id", model.getOrderId());
                            fragment.setArguments(args);

                            FragmentUtils.addFragment(mActivity, fragment, "OrderFragment");

                        } else {
                            String orderId = model.getOrderId();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.putExtra("notify_order_id", orderId);
                            mActivity.startActivity(intent);
                        }

                    }
                    break;
            }
        }

    }

    @Override
    public void setupClearNotificationResponse(ModelStatus modelStatus) {

        // Called with the server's clear-all result: the loading dialog is hidden and the server
        // message is shown as a toast.
        hideLoadingDialog();

        showToast(modelStatus.getMessage());

        // The local list is emptied, so the empty view is shown and the adapter redraws no rows.
        if (!alNotifications.isEmpty()) {
            alNotifications.clear();
        }

        if (alNotifications.isEmpty()) {
            showNoDataLayout();
        } else {
            hideNoDataLayout();
        }
        notifyAdapter();
    }

    @OnClick(R.id.fragment_notification_btn_back)
    public void goBack() {
        mActivity.onBackPressed();
    }

    @OnClick(R.id.fragment_notification_btn_clear_all)
    void clearAllNotification() {

        String title = getString(R.string.clear_noti_title);
        String message = getString(R.string.clear_noti_message);

        // Only a positive answer asks the presenter to clear; cancelling leaves the list as it is.
        DialogUtils.showTwoCallBackAlertDialog(mActivity, title, message, R.drawable.ic_vector_question,
                new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        getPresenter().clearAllNotification(true);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });

    }


    @Override
    public void showNoDataLayout() {
        mNoDataFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        mNoDataFoundView.setVisibility(View.GONE);
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void setupResponse(ModelNotification model, int position) {
        // Removes the model by equals, then animates the removal at position, which must be the
        // index the model had before removal. The handler then processes the model.
        alNotifications.remove(model);
        mAdapter.notifyItemRemoved(position);

        NotificationHandler handler = new NotificationHandler(mActivity);
        handler.handleNotification(model);
    }

    @Override
    public void handleNotification(ModelNotification model) {
        // Same handling as in setupResponse, but the list is left unchanged.
        NotificationHandler handler = new NotificationHandler(mActivity);
        handler.handleNotification(model);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result acts. The login state then decides whether to reset the empty-view
        // texts and fetch again, or to show the login prompt again.
        if (resultCode == Activity.RESULT_OK) {

            if (getPreference().isLoggedIn()) {

                mNoDataFoundView.getPrimaryMsgView().setText(getString(R.string.no_notification_found));
                mNoDataFoundView.getBtnLblView().setText(getString(R.string.activity_home));

                showProgressDialog(getString(R.string.loading), false);
                // Same fetch as in onViewCreated, now that the user is logged in.
                getPresenter().getAllNotification(alNotifications);
            } else {
                mNoDataFoundView.getPrimaryMsgView().setText(getString(R.string.login_for_notification));
                mNoDataFoundView.getBtnLblView().setText(getString(R.string.login_btn_text));
                showNoDataLayout();
            }
        }
    }
}
