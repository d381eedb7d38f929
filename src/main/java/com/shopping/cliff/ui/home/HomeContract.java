/*
 * Defines the two halves of the home screen's presenter-view split. HomePresenter, bound to a
 * HomeView through BaseContract, handles the version, fragments, drawer actions, logout and
 * category loading. HomeView is what the presenter uses to update the screen.
 */
package com.shopping.cliff.ui.home;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.shopping.cliff.pojo.ModelCategory;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public interface HomeContract {

    interface HomePresenter extends BaseContract<HomeView> {

        String getVersionCode();

        void addDashboardFragment();

        /**
         * Takes the id of the tapped drawer view plus an optional Bundle, so one method handles
         * every drawer entry.
         */
        void performDrawerClickListener(int viewId, Bundle bundle);

        void performLogout();

        void addFragment(Fragment fragment, Bundle bundle, String tag);

        void getCategoryList(LinearLayout categoryContainer);

        void setUpDetail();

    }


    interface HomeView extends BaseView {

        void setVersioncode(String versioncode);

        void closeDrawer();

        void setUsername(String mUsername);

        void goToHomeActivity();

        /**
         * The JSON overload declares JSONException and takes an expanded flag. The list overload
         * below works from ModelCategory objects instead.
         */
        void parseCategoryList(JSONObject jsonObject, LinearLayout container, boolean isExpanded) throws JSONException;

        void parseCategoryList(ArrayList<ModelCategory> phoneInfoList, LinearLayout categoryContainer);

        void setupProfilePic();

        void hideSearch();

        void showSearch();

    }
}
