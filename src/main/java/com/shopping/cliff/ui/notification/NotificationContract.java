/*
 * Pairs the notification screen's view with its presenter. The view receives results such as read,
 * cleared, deleted and list refresh, and the presenter takes the requests that produce them.
 * NotificationFragment implements the view and creates a NotificationPresenter for it.
 */
package com.shopping.cliff.ui.notification;

import com.shopping.cliff.pojo.ModelNotification;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface NotificationContract {

    interface NotificationView extends BaseView {

        void readNotification(ModelNotification model);

        void setupClearNotificationResponse(ModelStatus modelStatus);

        void notifyAdapter();

        void setupResponse(ModelNotification model, int position);

        void handleNotification(ModelNotification model);
    }

    interface NotificationPresenter extends BaseContract<NotificationView> {

        void setReadStatus(ModelNotification model);

        /**
         * Both list methods take the list the caller displays; the fragment passes its
         * adapter-backed list.
         */
        ArrayList<ModelNotification> getNotification(ArrayList<ModelNotification> alNotifications);
        void clearAllNotification(boolean isClearAll);

        ArrayList<ModelNotification> getAllNotification(ArrayList<ModelNotification> alNotifications);

        void deleteNotification(ModelNotification model, int position);
    }
}
