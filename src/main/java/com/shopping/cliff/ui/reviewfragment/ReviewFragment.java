/*
 * Lists one filtered set of a product's reviews (all, positive or negative, picked by the "type"
 * argument) and pages through them as the user scrolls. Creation requests the first page, and each
 * response is appended to the list for the current type, with the next offset taken from the
 * response. Scrolling down to the last row while no request is in flight appends a null footer,
 * notifies the adapter and requests the next page with the stored offset. The presenter calls
 * setIsLoading(false) on success or failure, which strips the footer and allows further requests.
 */
package com.shopping.cliff.ui.reviewfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.shopping.cliff.R;
import com.shopping.cliff.customviews.NoDataFoundView;
import com.shopping.cliff.pojo.ModelReview;
import com.shopping.cliff.ui.base.BaseFragment;

import java.util.ArrayList;

public class ReviewFragment extends BaseFragment<ReviewFragContract.ReviewFragPresenter> implements ReviewFragContract.ReviewFragView {

    AppCompatActivity mActivity;
    /**
     * Holds the most recent instance made by getInstance.
     */
    public static ReviewFragment reviewFragment;
    @BindView(R.id.review_recycler_view)
    RecyclerView rvReviews;
    private LinearLayoutManager mLinearLayoutManger;
    @BindView(R.id.no_review_found_view)
    NoDataFoundView mNoDataFoundView;
    @BindView(R.id.no_data_view)
    NestedScrollView mNoDataLayout;
    private ReviewAdapter reviewAdapter;
    private String productId;
    /**
     * 0 means all reviews, 1 positive and 2 negative; it is set once from the arguments and
     * selects both the list used and the sort string sent.
     */
    private int type = 0;

    /**
     * There is one list per filter, though each instance fills only the one matching type; the
     * adapter holds a reference to that list.
     */
    private ArrayList<ModelReview.Review> allReviewAl;
    private ArrayList<ModelReview.Review> positiveAl;
    private ArrayList<ModelReview.Review> negativeAl;

    /**
     * Next page to request for each filter; "1" also signals that no adapter has been built yet
     * for that list.
     */
    private String allOffset = "1";
    private String posOffset = "1";
    private String negOffset = "1";
    /**
     * Stops a second page request while one is in flight; the presenter clears it once the page or
     * an error arrives, and the loading footer goes with it.
     */
    private boolean isLoading = false;
    /**
     * Set from each parsed response; the scroll listener fetches more only while this is false.
     */
    private boolean isDataAvailable = true;
    private int limit = 5;

    public ReviewFragment() {
    }

    public static ReviewFragment getInstance(Bundle bundle) {
        reviewFragment = new ReviewFragment();
        reviewFragment.setArguments(bundle);
        return reviewFragment;
    }


    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_review;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        setPresenter(new ReviewFragPresenter());
        mActivity = (AppCompatActivity) getActivity();
        initView();
        rvReviews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    int totalItems = mLinearLayoutManger.getItemCount();
                    int childCount = mLinearLayoutManger.getChildCount();
                    int pastItemCount = mLinearLayoutManger.findFirstVisibleItemPosition();

                    if (!getDataAvailable()) {
                        // Visible rows plus rows scrolled past reach the total when the last row
                        // is on screen; for example, 4 visible rows starting at position 6 in a
                        // list of 10 give 10 >= 10.
                        if ((childCount + pastItemCount) >= totalItems) {
                            if (!isLoading) {
                                isLoading = true;
                                if (type == 0) {
                                    // The null is the footer placeholder; the argument to
                                    // notifyItemInserted selects the list, not a position, and the
                                    // inserted index is computed later as that list's last index.
                                    allReviewAl.add(null);
                                    notifyItemInserted(0);
                                    getPresenter().getReviews(productId, limit, allOffset, "all");
                                } else if (type == 1) {
                                    positiveAl.add(null);
                                    notifyItemInserted(1);
                                    getPresenter().getReviews(productId, limit, posOffset, "pos");
                                } else if (type == 2) {
                                    negativeAl.add(null);
                                    notifyItemInserted(2);
                                    getPresenter().getReviews(productId, limit, negOffset, "neg");
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    private void initView() {
        // Without arguments, type stays 0 and productId stays null, so the all-reviews list is
        // requested.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            productId = bundle.getString("product_id");
        }

        allReviewAl = new ArrayList<>();
        positiveAl = new ArrayList<>();
        negativeAl = new ArrayList<>();

        mLinearLayoutManger = new LinearLayoutManager(mActivity);
        rvReviews.setLayoutManager(mLinearLayoutManger);
        mNoDataLayout.setVisibility(View.GONE);
        mNoDataFoundView.getButton().setVisibility(View.GONE);
        rvReviews.setBackgroundColor(Color.parseColor(getPreference().getBackgroundColor()));
        String sortType = "all";
        if (type == 1) {
            sortType = "pos";
        } else if (type == 2) {
            sortType = "neg";
        }
        // First page request; later pages come from the scroll listener with the stored offsets.
        getPresenter().getReviews(productId, limit, "1", sortType);
    }


    @Override
    public void setupReviewList(ModelReview modelReview) {
        // Each filter follows the same steps: drop a footer placeholder, append the page, then
        // build the adapter on the first page or refresh it on later ones.
        ArrayList<ModelReview.Review> reviewAl = modelReview.getReviews();
        if (type == 0) {
            if (allReviewAl.contains(null)) {
                allReviewAl.remove(null);
            }
            allReviewAl.addAll(reviewAl);
            // An empty list after appending shows the no-data view and leaves the offset
            // unchanged.
            if (!allReviewAl.isEmpty()) {
                if (allOffset.equals("1")) {
                    reviewAdapter = new ReviewAdapter(mActivity, allReviewAl);
                    rvReviews.setAdapter(reviewAdapter);
                } else {
                    reviewAdapter.notifyDataSetChanged();
                }
                // Whenever the list is non-empty, the offset is replaced by the response's next
                // page, so the next scroll requests that page.
                allOffset = modelReview.getNextPage();
                mNoDataLayout.setVisibility(View.GONE);
            } else {
                mNoDataLayout.setVisibility(View.VISIBLE);
            }
        } else if (type == 1) {
            if (positiveAl.contains(null)) {
                positiveAl.remove(null);
            }
            positiveAl.addAll(reviewAl);
            if (!positiveAl.isEmpty()) {
                if (posOffset.equals("1")) {
                    reviewAdapter = new ReviewAdapter(mActivity, positiveAl);
                    rvReviews.setAdapter(reviewAdapter);
                } else {
                    reviewAdapter.notifyDataSetChanged();
                }
                posOffset = modelReview.getNextPage();
                mNoDataLayout.setVisibility(View.GONE);
            } else {
                mNoDataLayout.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {

            if (negativeAl.contains(null)) {
                negativeAl.remove(null);
            }
            negativeAl.addAll(reviewAl);
            if (!negativeAl.isEmpty()) {
                if (negOffset.equals("1")) {
                    reviewAdapter = new ReviewAdapter(mActivity, negativeAl);
                    rvReviews.setAdapter(reviewAdapter);
                } else {
                    reviewAdapter.notifyDataSetChanged();
                }
                negOffset = modelReview.getNextPage();
                mNoDataLayout.setVisibility(View.GONE);
            } else {
                mNoDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setDataAvailable(boolean isDataAvailble) {
        isDataAvailable = isDataAvailble;
    }

    @Override
    public void notifyItemInserted(final int type) {

        // Posting defers the notification to a later pass of the current thread's looper, after
        // the footer has been appended; the index is that list's last position, so five reviews
        // plus the footer give 5.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                if (type == 0) {
                    index = allReviewAl.size() - 1;
                } else if (type == 1) {
                    index = positiveAl.size() - 1;
                } else if (type == 2) {
                    index = negativeAl.size() - 1;
                }
                reviewAdapter.notifyItemInserted(index);
            }
        });
    }

    @Override
    public void setIsLoading(boolean isloading) {
        isLoading = isloading;
        // The non-short-circuit | runs remove(null) on all three lists, so a footer placeholder is
        // dropped from whichever list holds one; the adapter is refreshed only if something was
        // removed and the adapter exists.
        if (!isloading && (allReviewAl.remove(null) | positiveAl.remove(null) | negativeAl.remove(null)) && reviewAdapter != null)
            reviewAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean getDataAvailable() {
        return isDataAvailable;
    }
}
