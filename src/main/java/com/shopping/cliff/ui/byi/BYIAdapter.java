/*
 * Lists products in a RecyclerView and handles their row actions. Each row shows a Glide-loaded
 * image and a name. Edit opens the design screen with the product's edit URL, tapping the row
 * opens product detail, and delete asks for confirmation before calling the delete endpoint. A
 * successful delete removes the item from the shared list. If the list then becomes empty inside a
 * BYIFragment, that fragment switches to its no-data state.
 */
package com.shopping.cliff.ui.byi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.shopping.cliff.R;
import com.shopping.cliff.utility.SquareImageView;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.productdesign.ProductDesignActivity;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

public class BYIAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private AppCompatActivity mActivity;
	/**
	 * This is the caller's own list reference, so deletes here remove items from the caller's list
	 * too.
	 */
	private ArrayList<ModelProducts> arrayList;
	private Fragment fragment;
	private LayoutInflater mInflater;

	class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.row_byi_product_image)
		SquareImageView imageView;

		@BindView(R.id.row_byi_product_edit)
		ImageView btnEdit;

		@BindView(R.id.row_byi_product_delete)
		ImageView btnDelete;

		@BindView(R.id.row_byi_product_name)
		TextView tvName;

		@BindView(R.id.rootLayout)
		LinearLayout rootLayout;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@OnClick(R.id.row_byi_product_edit)
		void editProduct() {
			// getLayoutPosition maps the tapped row to its current index in the list.
			ModelProducts modelProducts = arrayList.get(getLayoutPosition());
			String byiUrl = modelProducts.getEditUrl();
			// An empty edit URL makes the tap do nothing.
			if (!byiUrl.isEmpty()){
				Intent inProductDesign = new Intent(mActivity, ProductDesignActivity.class);
				inProductDesign.putExtra("byi_url", byiUrl);
				// Started from the activity with request code 911, so the activity's
				// onActivityResult receives the outcome.
				mActivity.startActivityForResult(inProductDesign, 911);
			}
		}

		@OnClick(R.id.row_byi_product_delete)
		void deleteProduct() {
			DialogUtils.showTwoCallBackAlertDialog(mActivity, mActivity.getString(R.string.delete_byi_product),
					mActivity.getString(R.string.delete_byi_pro_msg), R.drawable.ic_vector_question, new OnDialogClickListener() {

						@Override
						public void onPositiveClick() {
							DialogUtils.showProgressDialog(mActivity, mActivity.getString(R.string.processing));
							// The position is read when the user confirms and is used again once
							// the server responds.
							deleteBYIProduct(getLayoutPosition());
						}

						@Override
						public void onNegativeClick() {

						}
					});

		}

		@OnClick(R.id.rootLayout)
		void clickOnRootLayout() {
			HomeActivity.loadProductDetail(mActivity, getLayoutPosition(), arrayList);
		}

	}

	public BYIAdapter(Activity activity, ArrayList<ModelProducts> productsArrayList, Fragment fragment) {
		// The activity must be an AppCompatActivity, or this cast throws ClassCastException.
		mActivity = (AppCompatActivity) activity;
		arrayList = productsArrayList;
		this.fragment = fragment;
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = mInflater.inflate(R.layout.row_item_byi_product, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (viewHolder instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) viewHolder;
			ThemeUtils.setImageDrawableColor(holder.btnEdit, 0);
			ThemeUtils.setImageDrawableColor(holder.btnDelete, 0);
			ModelProducts categoryProduct = arrayList.get(position);
			Glide.with(mActivity)
					.setDefaultRequestOptions(Utils.getRequestOptions())
					.load(categoryProduct.getImage())
					.thumbnail(0.1f)
					.into(holder.imageView);
			holder.tvName.setText(categoryProduct.getName());
		}
	}

	@Override
	public int getItemCount() {
		return arrayList.size();
	}

	private void deleteBYIProduct(final int position){
		// The server identifies the product by its design id, not by its list position.
		String designId = arrayList.get(position).getDesignId();
		VolleyRestCall restCall = new VolleyRestCall(mActivity);
		restCall.deleteByiProduct(designId, new VolleyCallback() {
			@Override
			public void onSuccess(String response) {
				showLog("Delete BYI : " + response);
				VolleyResponseParser parser = new VolleyResponseParser(mActivity);
				// The branches below handle a ModelStatus, a Boolean, or null; any other result
				// does nothing.
				Object parseResponse = parser.parseSuccessStatusResponse(response);
				if (parseResponse instanceof ModelStatus) {
					ModelStatus parser1 = (ModelStatus) parseResponse;
					if (parser1.isStatus()) {
						DialogUtils.hideProgressDialog();
						// Example: deleting position 1 of three items leaves two, and
						// notifyItemRemoved(1) moves the former last row up into that slot.
						arrayList.remove(position);
						BYIAdapter.this.notifyItemRemoved(position);
						Functions.showToast(mActivity, parser1.getMessage());
						// Only a BYIFragment host is told to show its empty state; any other
						// fragment is left as it is.
						if (arrayList.isEmpty() && fragment instanceof BYIFragment){
							((BYIFragment) fragment).showNoDataFound();
						}
					} else {
						DialogUtils.showSimpleDialog(mActivity, mActivity.getString(R.string.alert), parser1.getMessage(), "error");
					}
				} else if (parseResponse instanceof Boolean) {
					// A false value shows the extension-disabled notice; true does nothing.
					if (!((Boolean) parseResponse))
						Functions.showExtensionDisabled(mActivity);
				} else if (parseResponse == null) {
					// Passes null as the error, which leaves the choice of message to
					// VolleyErrorHelper.
					VolleyErrorHelper.getMessage(mActivity, null);
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				// Network and HTTP errors are reported through VolleyErrorHelper together with the
				// Volley error.
				VolleyErrorHelper.getMessage(mActivity, error);
			}
		});
	}

	private void showLog(String message) {
		Log.v(BYIAdapter.class.getSimpleName(), message);
	}

}
