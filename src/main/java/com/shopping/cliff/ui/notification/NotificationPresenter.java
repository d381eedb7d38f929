/*
 * Drives the notification screen's network work. Each method builds a VolleyRestCall, and its
 * callback parses the reply with VolleyResponseParser and tells the attached view what to show.
 * Every callback first drops the reply when no view is attached, then hides the loading dialog.
 * Fetching fills a list the caller owns. Delete, clear-all and mark-read report to the view only
 * when the parsed status is true. Failures are logged, or, for fetching, shown as a message.
 */
package com.shopping.cliff.ui.notification;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelNotification;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

public class NotificationPresenter extends BasePresenter<NotificationContract.NotificationView> implements NotificationContract.NotificationPresenter {

	@Override
	public ArrayList<ModelNotification> getNotification(ArrayList<ModelNotification> alNotifications) {
		ArrayList<ModelNotification> alNotification = new ArrayList<>();
		for (int i = 0; i < alNotifications.size(); i++) {
			ModelNotification modelNotification = alNotifications.get(i);
			if (!modelNotification.getType().equals("order_status")) {
				alNotification.add(modelNotification);
			}
		}
		return alNotification;
	}

    @Override
    public ArrayList<ModelNotification> getAllNotification(final ArrayList<ModelNotification> alNotifications) {
        VolleyRestCall volleyRestCall = new VolleyRestCall(getContext());
        volleyRestCall.getAllNotification(new VolleyCallback() {

            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                Object object = new VolleyResponseParser(getContext()).parseNotificationResponse(result);
                // Any other parse result leaves the list and the no-data layout as they were.
                if (object instanceof ArrayList) {
                    // Appends rather than replaces, so items already in the list stay, and the
                    // empty check below counts them too.
                    alNotifications.addAll((ArrayList<ModelNotification>) object);
                    if (alNotifications.isEmpty()) {
                        getView().showNoDataLayout();
                    } else {
                        getView().hideNoDataLayout();
                        getView().notifyAdapter();
                    }
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                if (getView() == null) {
                    return;
                }
                getView().hideNoDataLayout();
                getView().hideLoadingDialog();
                // The context is cast to Activity here, so this presenter needs an Activity
                // context for failures to be reported.
                VolleyErrorHelper.getMessage((Activity) getContext(), volleyError);
            }
        });
        return alNotifications;
    }

	@Override
	public void deleteNotification(final ModelNotification modelNotification, final int pos) {
		VolleyRestCall volleyRestCall = new VolleyRestCall(getContext());
		volleyRestCall.deleteNotification(false, modelNotification, new VolleyCallback() {

			@Override
			public void onSuccess(String result) {
				if (getView() == null) {
					return;
				}
				getView().hideLoadingDialog();
				Object object = new VolleyResponseParser(getContext()).parseSuccessStatusResponse(result);
				if (object instanceof ModelStatus) {
					ModelStatus modelStatus = (ModelStatus) object;
					if (modelStatus.isStatus()) {
						getView().setupResponse(modelNotification, pos);
					}
				}
			}

			@Override
			public void onFailure(VolleyError volleyError) {
				if (getView() == null) {
					return;
				}
				getView().hideLoadingDialog();
				Utils.showLog(volleyError.toString());
			}
		});
	}

    @Override
    public void clearAllNotification(boolean isAllNotification) {
        if (getView() == null) {
            return;
        }
        getView().showProgressDialog(getContext().getString(R.string.loading), false);
        VolleyRestCall volleyRestCall = new VolleyRestCall(getContext());
        // A fresh, empty ModelNotification is passed as the item argument alongside the flag.
        ModelNotification modelNotification = new ModelNotification();
        volleyRestCall.deleteNotification(isAllNotification, modelNotification, new VolleyCallback() {

            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                Object object = new VolleyResponseParser(getContext()).parseSuccessStatusResponse(result);
                if (object instanceof ModelStatus) {
                    ModelStatus modelStatus = (ModelStatus) object;
                    if (modelStatus.isStatus()) {
                        getView().setupClearNotificationResponse(modelStatus);
                    }
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                Utils.showLog(volleyError.toString());
            }
        });
    }

    @Override
    public void setReadStatus(final ModelNotification modelNotification) {
        VolleyRestCall volleyRestCall = new VolleyRestCall(getContext());
        volleyRestCall.setReadStatus(modelNotification, new VolleyCallback() {

            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                Object object = new VolleyResponseParser(getContext()).parseSuccessStatusResponse(result);
                if (object instanceof ModelStatus) {
                    ModelStatus modelStatus = (ModelStatus) object;
                    if (modelStatus.isStatus()) {
                        getView().readNotification(modelNotification);
                    }
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                Utils.showLog(volleyError.toString());
            }
        });
    }
}
