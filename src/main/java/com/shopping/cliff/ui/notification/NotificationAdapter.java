/*
 * Shows notifications as swipeable rows and lets the user open or delete each one. The list
 * reference passed in is kept, not copied, so removals made here change the caller's list as well.
 * Binding fills the text, the image and a read/unread background for each row. A tap is forwarded
 * to the registered listener. The delete icon plays two slide animations, refreshes the rows once
 * they finish, and asks the server to delete the item, removing it locally only on a successful
 * status.
 */
package com.shopping.cliff.ui.notification;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelNotification;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    private ArrayList<ModelNotification> arrayList;
    private Activity mActivity;
    private Fragment fragment;
    private OnNotificationClickListener mClickListener;
    /**
     * Length in milliseconds of both slide animations and of the delay before rows are refreshed
     * after a delete, so the refresh waits for the animations.
     */
    private static final int ANIMATION_DURATION = 400;

    NotificationAdapter(Activity activity, ArrayList<ModelNotification> arrayList, Fragment fragment) {
        this.mActivity = activity;
        this.arrayList = arrayList;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notification_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The placeholder and the error image are both the default image, so a row shows it while
        // loading and also when the load fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.default_image);
        options.error(R.drawable.default_image);

        final ViewHolder mHolder = (ViewHolder) holder;
        //Fetching notification data from list according to position.
        final ModelNotification model = arrayList.get(position);
        Glide.with(mActivity).setDefaultRequestOptions(options).load(model.getImageUrl())
                .thumbnail(0.1f).into(mHolder.imageView);
        mHolder.tvTitle.setText(model.getTitle());
        mHolder.tvMessage.setText(model.getMessage());
        mHolder.tvDate.setText(model.getArrivalDate());
        mHolder.btnDelete.setTag(model.getId());
        // Read rows get a white card and unread rows the gray background, so the color follows
        // isRead each time a row is rebound.
        if (model.isRead()) {
            mHolder.contentSwipe.setBackgroundColor(Color.WHITE);
        } else {
            mHolder.contentSwipe.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_bg));
        }
        // Registers the row with the swipe item manager, so its open or closed state follows the
        // position rather than the recycled view.
        mItemManger.bindView(mHolder.itemView, position);
    }


    /**
     * Slides the card left by the full screen width. On a 1080 px wide screen it moves from x 0 to
     * x -1080 over 400 ms. Without fill-after, the card returns to its place when the animation
     * ends.
     */
    private void contentCardTransitionStart(CardView cardView) {

        int screenWidth = Utils.getScreenWidth(mActivity);

        TranslateAnimation animation = new TranslateAnimation(0, -1 * screenWidth, 0, 0);
        animation.setDuration(ANIMATION_DURATION);
        cardView.startAnimation(animation);
    }



    /**
     * Slides the card up by its own height, for example from y 0 to y -200 for a 200 px card. A
     * card not yet laid out has height 0 and does not move.
     */
    private void deleteCardTransitionStart(CardView cardView) {

        int cardHeight = cardView.getHeight();

        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -1 * cardHeight);
        animation.setDuration(ANIMATION_DURATION);
        cardView.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    void setOnNotificationClick(OnNotificationClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Receives the tapped row's view and its layout position; the fragment uses that position to
     * index its own, shared list.
     */
    public interface OnNotificationClickListener {
        void onNotificationClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_notify_iv)
        ImageView imageView;
        @BindView(R.id.row_notify_tv_title)
        TextView tvTitle;
        @BindView(R.id.row_notify_tv_message)
        TextView tvMessage;
        @BindView(R.id.row_notify_tv_date)
        TextView tvDate;

        @BindView(R.id.notification_content_layout)
        RelativeLayout contentLayout;
        @BindView(R.id.notification_swipe_delete)
        ImageView btnDelete;
        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.swipe_delete_card_layout)
        CardView deleteSwipe;
        @BindView(R.id.swipe_content_layout)
        CardView contentSwipe;
        @BindView(R.id.swipeDeleteLayout)
        LinearLayout swipeDeleteLayout;

        ViewHolder(View view) {
            super(view);
            // Binding must come first, because the theme calls below use fields that stay null
            // until bind fills them.
            ButterKnife.bind(this, view);

            ThemeUtils.setTextColor(tvTitle);
            ThemeUtils.setPrimaryLayoutDrawable(swipeDeleteLayout);
        }

        @OnClick(R.id.notification_content_layout)
        void clickOnNotification() {
            //Passing the position to the click listener.
            if (mClickListener != null) {
                mClickListener.onNotificationClick(itemView, getLayoutPosition());
            }
            mItemManger.closeAllItems();
        }


        @OnClick(R.id.notification_swipe_delete)
        void deleteNotification() {

            deleteCardTransitionStart(deleteSwipe);
            contentCardTransitionStart(contentSwipe);

            // The handler is created on the thread handling the click, so the refresh runs there
            // after the 400 ms delay, once both animations are over.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Forgets this row's swipe layout and closes every open row before rebinding,
                    // so the rebound rows start closed.
                    mItemManger.removeShownLayouts(swipeLayout);
                    mItemManger.closeAllItems();
                    notifyDataSetChanged();

                }
            }, ANIMATION_DURATION);

            // The model is read at click time and captured, so the later removal works on that
            // object rather than on whatever row sits at this position when the reply arrives.
            final ModelNotification model = arrayList.get(getLayoutPosition());
            new VolleyRestCall(mActivity).deleteNotification(false, model, new VolleyCallback() {
                @Override
                public void onSuccess(final String response) {

                    Object object = new VolleyResponseParser(mActivity).parseSuccessStatusResponse(response);
                    if (object instanceof ModelStatus) {
                        ModelStatus status = (ModelStatus) object;
                        if (status.isStatus()) {

                            Functions.showToast(mActivity, status.getMessage());
                            //Removing the item from the list after the server delete
                            arrayList.remove(model);

                            // Once the last item is gone, the empty view is shown, but only if the
                            // fragment passed in is a NotificationFragment.
                            if (arrayList.isEmpty()) {
                                if (fragment instanceof NotificationFragment) {
                                    ((NotificationFragment) fragment).showNoDataLayout();
                                }
                            }

                            notifyDataSetChanged();
                        } else {
                            // A false status keeps the item in the list; only the server message
                            // is shown, and the earlier delayed refresh redraws the row.
                            Functions.showToast(mActivity, status.getMessage());
                        }
                    }

                }

                @Override
                public void onFailure(VolleyError error) {
                    VolleyErrorHelper.getMessage(mActivity, error);
                }
            });
        }

    }
}
