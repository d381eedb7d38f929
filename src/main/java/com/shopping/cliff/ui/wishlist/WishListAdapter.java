/*
 * Lists wishlist items in a RecyclerView, binding each row to its product's name, image, price and
 * stock state. A single click handler per row tells the row tap apart from the two buttons by view
 * identity. It passes the row's position to the fragment's presenter, so the fragment can later
 * remove that row, or to the fragment to open the product.
 */
package com.shopping.cliff.ui.wishlist;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.pojo.ModelWishListItem;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;

/**
 * One row per wishlist item. A tap opens the product; the row buttons move the item to the cart
 * or remove it, both through the fragment's presenter.
 */
public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.ViewHolder> {

    /**
     * The list is the caller's own object, not a copy, so changes the caller makes to it are seen
     * here once the adapter is notified.
     */
    private AppCompatActivity mActivity;
    private ArrayList<ModelWishListItem> arrayList;
    private WishListFragment fragment;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivProduct, btnAddToCart, btnRemove;
        TextView tvName, tvPrice, tvOldPrice, tvStockOut;

        ViewHolder(View itemView) {
            super(itemView);
            ivProduct = itemView.findViewById(R.id.wishlist_item_image);
            btnAddToCart = itemView.findViewById(R.id.wishlist_item_add_to_cart);
            btnRemove = itemView.findViewById(R.id.wishlist_item_remove);
            tvName = itemView.findViewById(R.id.wishlist_item_name);
            tvPrice = itemView.findViewById(R.id.wishlist_item_price);
            tvOldPrice = itemView.findViewById(R.id.wishlist_item_old_price);
            tvStockOut = itemView.findViewById(R.id.wishlist_item_out_of_stock);
            itemView.setOnClickListener(this);
            btnAddToCart.setOnClickListener(this);
            btnRemove.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, not at bind time, so it follows rows that have
            // moved since they were bound.
            int position = getLayoutPosition();
            ModelWishListItem item = arrayList.get(position);
            // The buttons are matched by reference; any other view that reaches this handler, such
            // as the row itself, opens the product.
            if (view == btnAddToCart) {
                fragment.getPresenter().addToCart(position, item.getProductId(), item.getWishListItemId());
            } else if (view == btnRemove) {
                // A null message tells the presenter to show its progress dialog and the server's
                // reply.
                fragment.getPresenter().removeWishListItem(position, null, item.getWishListItemId());
            } else {
                fragment.startProductDetail(position);
            }
        }
    }

    WishListAdapter(AppCompatActivity activity, ArrayList<ModelWishListItem> wishListItems, WishListFragment fragment) {
        mActivity = activity;
        arrayList = wishListItems;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.wishlist_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModelProducts product = arrayList.get(position).getProductDetail();
        // Theme colours are applied on every bind, because recycled rows are rebound for other
        // items.
        ThemeUtils.setImageDrawableColor(holder.btnAddToCart, 0);
        ThemeUtils.setImageDrawableColor(holder.btnRemove, 0);
        ThemeUtils.setTextColor(holder.tvPrice);
        holder.tvName.setText(product.getName());
        // The 0.1 thumbnail shows a tenth-size version first while the full image loads.
        Glide.with(mActivity)
                .setDefaultRequestOptions(Utils.getRequestOptions())
                .load(product.getImage())
                .thumbnail(0.1f)
                .into(holder.ivProduct);
        // A discount other than "0" strikes through the regular price next to the special price.
        if (!product.getDiscount().equals("0")) {
            holder.tvPrice.setText(product.getSpecialPrice());
            holder.tvOldPrice.setText(product.getPrice());
            holder.tvOldPrice.setPaintFlags(holder.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvOldPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrice.setText(product.getPrice());
            holder.tvOldPrice.setVisibility(View.GONE);
        }
        // Only "1" means in stock; other items can be removed but not moved to the cart.
        boolean inStock = product.getInStock().equals("1");
        holder.btnAddToCart.setVisibility(inStock ? View.VISIBLE : View.GONE);
        holder.tvStockOut.setVisibility(inStock ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
