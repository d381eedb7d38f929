/*
 * Drives the order detail screen. It loads an order through VolleyRestCall, parses the reply with
 * VolleyResponseParser and passes the model, a disabled-extension notice or an error message to
 * the attached view. It also cancels and reorders orders, renders label/value pairs as HTML, reads
 * the order id from the fragment arguments and checks storage write permission. Each network
 * callback first returns if getView() is null, because the reply can arrive after the view is
 * detached. A successful cancel sets OrderDetailsFragment.isOrderCanceled and calls
 * getOrderDetails again with the same id.
 */
package com.shopping.cliff.ui.orderdetail;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.pojo.ModelOrderDetail;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionUtils;

public class OrderDetailsPresenter extends BasePresenter<OrderDetailContract.OrderDetailView>
		implements OrderDetailContract.OrderDetailPresenter {

	/**
	 * isFrom is sent as the order id for the request; cancelOrderCall passes its entityId here to
	 * refresh the screen.
	 */
	@Override
	public void getOrderDetails(String isFrom) {
		if (getView() == null)
			return;

		getView().showProgressDialog(getContext().getString( R.string.loading), false);
		new VolleyRestCall(getContext()).getOrderDetail(isFrom, new VolleyCallback() {
			@Override
			public void onSuccess(String response) {
				if (getView() == null)
					return;

				VolleyResponseParser parser = new VolleyResponseParser(getContext());
				Object object = parser.parseOrderDetails(response);

				// The parser yields one of three kinds. ModelOrderDetail hides the dialog and
				// fills the screen. Boolean false shows the disabled-extension notice, and Boolean
				// true does nothing further. null shows a generic message through
				// VolleyErrorHelper with no error object.
				if (object instanceof ModelOrderDetail){
					getView().hideLoadingDialog();

					ModelOrderDetail modelOrderDetail = (ModelOrderDetail)object;
					getView().setupOrderDetails(modelOrderDetail);
				}else if (object instanceof Boolean){
					boolean isEnabled = (boolean)object;
					if (!isEnabled)
						Functions.showExtensionDisabled((Activity) getContext());
				}else if (object == null)
					VolleyErrorHelper.getMessage((Activity) getContext(), null);
			}

			@Override
			public void onFailure(VolleyError error) {
				if (getView() == null)
					return;

				// The cast requires the presenter's context to be an Activity.
				VolleyErrorHelper.getMessage((Activity) getContext(), error);
			}
		});
	}

	@Override
	public void createDynamicOptionLayout(final TextView textView, final ArrayList<String> arrayLabel, final ArrayList<String> arrayText) {
		StringBuilder stringText = new StringBuilder();

		for (int i = 0; i < arrayLabel.size(); i++) {
			// For German the colored value comes first, then " : " and the bold label; other
			// languages show the bold label with " : " and then the colored value.
			if(getPreference().getAppLanguage().equals("de")) {
				String color = getPreference().getThemeColor();
				stringText.append("<font style color = ").append("\"").append(color).append("\"").append(">").append(arrayText.get(i)).append("</font>").append(" : ");
				stringText.append("<span style=\"font-size: 16px\"><b>").append(arrayLabel.get(i)).append("</b>");
			} else {
				stringText.append("<span style=\"font-size: 16px\"><b>").append(arrayLabel.get(i)).append(" : ").append("</b>");
				String color = getPreference().getThemeColor();
				stringText.append("<font color = ").append("\"").append(color).append("\"").append(">").append(arrayText.get(i)).append("</font>");
			}
			// Separates entries with <br>. For two labels and two texts, only index 0 gets a
			// break, so no break trails the last line.
			if (i < arrayText.size() - 1) {
				stringText.append("<br>");
			}
		}
		textView.setText(Html.fromHtml(stringText.toString()));
	}

	/**
	 * Hides a loading dialog once the cancel request succeeds.
	 */
	@Override
	public void cancelOrderCall(final String entityId) {
		new VolleyRestCall(getContext()).cancelOrder( entityId, new VolleyCallback() {
			@Override
			public void onSuccess(String response) {
				if (getView() == null)
					return;
				getView().hideLoadingDialog();

				VolleyResponseParser mVolleyResponseParser =new VolleyResponseParser(getContext());
				Object object = mVolleyResponseParser.parseSuccessStatusResponse(response);
				if(object instanceof ModelStatus) {

					ModelStatus modelStatus = (ModelStatus)object;
					// On success it sets a static flag on the fragment and reloads the details.
					// The toast below is shown whether or not the status is true, as long as the
					// message is non-empty.
					if(modelStatus.isStatus()) {
						OrderDetailsFragment.isOrderCanceled = true;
						getOrderDetails(entityId);
					}
					if(!modelStatus.getMessage().isEmpty()) {
						getView().showToast(modelStatus.getMessage());
					}
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				if (getView() == null)
					return;

				VolleyErrorHelper.getMessage((Activity) getContext(), error);
			}
		});
	}

	/**
	 * The reorder reply is parsed to a message string.
	 */
	@Override
	public void reOrderCall(String entityId) {
		new VolleyRestCall(getContext()).reOrder( entityId, new VolleyCallback() {
			@Override
			public void onSuccess(String response) {
				if (getView() == null)
					return;

				getView().hideLoadingDialog();

				VolleyResponseParser mVolleyResponseParser = new VolleyResponseParser(getContext());
				String message = mVolleyResponseParser.parseReOrderResponse(response);

				// A non-empty message means the reorder failed. It is shown in a warning dialog
				// between the error_line_1 and error_line_2 texts. An empty message opens the
				// shopping cart.
				if (!message.isEmpty())
					DialogUtils.showSingleCallBackAlertDialog((Activity) getContext(),
							getContext().getString( R.string.alert),
							getContext().getString( R.string.error_line_1) + " " + message + " " + getContext().getString( R.string.error_line_2),
							"warning", new OnDialogClickListener() {
								// Both dialog buttons only dismiss the dialog; no further action
								// follows.
								@Override
								public void onPositiveClick() {
								}

								@Override
								public void onNegativeClick() {
								}
							});
				else
					getView().startShoppingCartFragment(message);

			}

			@Override
			public void onFailure(VolleyError error) {
				if (getView() == null)
					return;

				VolleyErrorHelper.getMessage((Activity) getContext(), error);
			}
		});
	}

	@Override
	public void getEntityId(Bundle bundle) {
		String entityId = "";
		if (bundle.containsKey("entity_id"))
			entityId = bundle.getString("entity_id");
		else if (bundle.containsKey("notify_order_id"))
			entityId = bundle.getString("notify_order_id");

		getView().showLog("Entity Id:" +entityId);
		getView().setEntityId(entityId);
	}

	@Override
	public boolean hasStoragePermission() {
		return PermissionUtils.isGranted(getContext(), PermissionEnum.WRITE_EXTERNAL_STORAGE);
	}
}
