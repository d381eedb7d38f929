/*
 * Supplies the search screen with database and permission lookups and keeps no state between
 * calls. Each history read or write builds a new SQLController from the presenter's context, so
 * getContext must be available when these methods run. The camera check asks the permission
 * library directly.
 */
package com.shopping.cliff.ui.search;

import android.text.TextUtils;

import com.shopping.cliff.database.SQLController;
import com.shopping.cliff.ui.base.BasePresenter;

import java.util.List;

import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionUtils;

public class SearchPresenter extends BasePresenter<SearchContract.SearchView> implements SearchContract.SearchPresenter {

    /*
    * loads saved searches from Sqllite DB
    * */
    @Override
    public List<String> loadSearchSuggestionFromDb() {
        // Returns whatever getAllSearchKey yields; SearchActivity uses this list only when search
        // history is enabled.
        return new SQLController(getContext()).getAllSearchKey();
    }


    /*
    * save search key to DB
    * */
    @Override
    public void addToSearchHistory(String key) {
        // Null and empty keys are dropped here, but whitespace-only keys pass this check.
        if (TextUtils.isEmpty(key)) return;
        new SQLController(getContext()).insertSearchKey(key);
    }

    @Override
    public boolean hasCameraPermission() {
      // SearchActivity uses this after a return from settings to decide whether to retry the
      // scanner.
      return PermissionUtils.isGranted(getContext(), PermissionEnum.CAMERA);
    }
}
