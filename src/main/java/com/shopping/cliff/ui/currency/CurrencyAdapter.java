/*
 * Shows the store's allowed currencies as a RecyclerView list, one row per entry in the list
 * passed in, and reports row taps to the supplied OnItemClickListener. onCreateViewHolder inflates
 * a row layout whose holder binds its own views; onBindViewHolder fills in the code, a
 * symbol-plus-label title and a selection mark from the model at that position. The list is held
 * by reference, so the caller and the adapter share the same entries and positions.
 */
package com.shopping.cliff.ui.currency;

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
import com.shopping.cliff.pojo.ModelAllowedCurrency;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;

import java.util.ArrayList;

public class CurrencyAdapter extends RecyclerView.Adapter {
    /**
     * May be null; onCurrencyItemClick then ignores taps.
     */
    OnItemClickListener listener;
    private ArrayList<ModelAllowedCurrency> allowedCurrencies;
    private AppCompatActivity mActivity;
    private UserPreferences mPreferences;

    public CurrencyAdapter(ArrayList<ModelAllowedCurrency> currencies, AppCompatActivity activity, OnItemClickListener listener) {
        this.allowedCurrencies = currencies;
        mActivity = activity;
        this.listener = listener;
        mPreferences = new UserPreferences(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to RecyclerView to attach the row.
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.currency_item_layout, parent, false);
        return new CurrencyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position must lie within getItemCount, otherwise get throws before the holder type
        // is checked.
        ModelAllowedCurrency currency = allowedCurrencies.get(position);
        if (holder instanceof CurrencyViewHolder) {
            CurrencyViewHolder viewHolder = (CurrencyViewHolder) holder;
            ThemeUtils.setImageDrawableColor(viewHolder.ivSelection, 0);
            ThemeUtils.setTextColor(viewHolder.tvCurrencyTitle);
            viewHolder.tvCurrencyCode.setText(currency.getCurrencyCode());
            // For example, symbol "$" and label "US Dollar" become "$ US Dollar".
            viewHolder.tvCurrencyTitle.setText(String.format("%s %s", currency.getCurrencySymbol(), currency.getCurrencyLabel()));
            // Holders are reused across positions, so both branches set visibility; otherwise a
            // row that once showed the mark could keep it for an unselected currency.
            viewHolder.ivSelection.setVisibility(currency.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return allowedCurrencies.size();
    }

    /**
     * An inner, non-static class so its click handler can reach the adapter's listener field.
     */
    class CurrencyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.currencyRootItemLayout)
        LinearLayout currencyRootItemLayout;
        @BindView(R.id.tvCurrencyCode)
        TextView tvCurrencyCode;
        @BindView(R.id.tvCurrencyTitle)
        TextView tvCurrencyTitle;
        @BindView(R.id.ivSelection)
        ImageView ivSelection;

        public CurrencyViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields and hooks the row click; the fields are null until
            // this runs.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.currencyRootItemLayout)
        void onCurrencyItemClick() {
            if (listener != null) {
                // Passes the holder's current adapter position, which the listener uses to index
                // its own copy of the list.
                listener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }
}
