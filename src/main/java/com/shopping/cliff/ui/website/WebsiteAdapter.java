/*
 * Shows websites as rows, each with a title and a selection mark that is visible only for the
 * selected entry. A tap on a row goes through the holder to the OnItemClickListener given at
 * construction, along with the row's adapter position. The listener must therefore index the same
 * list that was passed in here. The adapter reads that list by reference, so changes to it show
 * only after the RecyclerView is notified.
 */
package com.shopping.cliff.ui.website;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnItemClickListener;
import com.shopping.cliff.pojo.ModelWebsite;
import com.shopping.cliff.utility.ThemeUtils;

import java.util.ArrayList;

public class WebsiteAdapter extends RecyclerView.Adapter {
    private ArrayList<ModelWebsite> modelWebsites;
    private AppCompatActivity mActivity;
    private OnItemClickListener listener;

    public WebsiteAdapter(ArrayList<ModelWebsite> modelWebsites, AppCompatActivity mActivity, OnItemClickListener listener) {
        this.modelWebsites = modelWebsites;
        this.mActivity = mActivity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take the parent's layout params
        // while RecyclerView attaches it itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.website_store_item_layout, parent, false);
        return new WebsiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelWebsite m = modelWebsites.get(position);
        // onCreateViewHolder creates only WebsiteViewHolder, so this check passes for every row.
        if (holder instanceof WebsiteViewHolder) {
            WebsiteViewHolder websiteViewHolder = (WebsiteViewHolder) holder;
            websiteViewHolder.tvTitle.setText(m.getWebsiteName());
            ThemeUtils.setImageDrawableColor(websiteViewHolder.ivSelection, 0);
            // GONE rather than INVISIBLE removes the mark's space, so unselected rows keep no
            // empty gap.
            websiteViewHolder.ivSelection.setVisibility(m.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return modelWebsites.size();
    }

    class WebsiteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.ivSelection)
        ImageView ivSelection;
        @BindView(R.id.websiteStoreRootItemLayout)
        LinearLayout websiteStoreRootItemLayout;

        public WebsiteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * When listener is null, taps on the row do nothing.
         */
        @OnClick(R.id.websiteStoreRootItemLayout)
        void onRootClick() {
            // getAdapterPosition returns -1 if the row left the adapter before the tap was
            // handled, and that value is passed on unchanged.
            if (listener != null) listener.onItemClick(itemView, getAdapterPosition());
        }
    }
}
