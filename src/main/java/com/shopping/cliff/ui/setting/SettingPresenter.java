/*
 * Backs the settings screen with three jobs: reading the installed version name, logging out
 * through the REST layer, and turning the global store JSON into store models for the language
 * spinner. If the parsed logout reply has a true status, the view clears its own local data. A
 * false status or a network failure goes to forceClearData, which hides the loading dialog and
 * deletes app data.
 */
package com.shopping.cliff.ui.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.VolleyError;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.pojo.ModelStore;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.AppController;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingPresenter extends BasePresenter<SettingContract.SettingView> implements SettingContract.SettingPresenter {


    @Override
    public String getVersionCode() {
        // Returns an empty string if the package lookup fails; the view then shows its fallback
        // version label.
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void performLogout() {


        VolleyRestCall call=new VolleyRestCall(getContext());
        call.performLogout(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {

                // The reply can arrive after the view has detached, so it stops here rather than
                // touch a missing view.
                if(getView()==null) return;
                Context context =  getContext();
                boolean performForceClear = false;
                Object RESPONSE = new VolleyResponseParser(context).parseSuccessStatusResponse(result);
                if (RESPONSE instanceof ModelStatus) {
                    ModelStatus modelStatus = (ModelStatus) RESPONSE;
                    // Only a false status forces the wipe. A reply that does not parse to
                    // ModelStatus takes neither path.
                    performForceClear = !modelStatus.isStatus();
                    if (modelStatus.isStatus()) {
                        getView().clearLocalData();
                    }
                }
                if (performForceClear)
                    forceClearData();

            }

            @Override
            public void onFailure(VolleyError error) {
                if(getView()==null) return;
                forceClearData();
            }
        });

    }

    @Override
    public void forceClearData() {
        getView().hideLoadingDialog();
        AppController.deleteAppData(getContext());
    }

    @Override
    public void listCartLanguage(ArrayList<ModelStore> languageList) {
        // GVs.STORE_LIST holds a JSON array string. Each entry becomes a ModelStore, and a missing
        // key is read as an empty string.
        if (!GVs.STORE_LIST.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(GVs.STORE_LIST);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject root = jsonArray.getJSONObject(i);
                    ModelStore modelStore = new ModelStore();
                    modelStore.setStoreId(root.has("store_id") ? root.getString("store_id") : "");
                    modelStore.setStoreName(root.has("store_name") ? root.getString("store_name") : "");
                    String language_code = root.has("language_code") ? root.getString("language_code") : "";
                    if (!language_code.isEmpty()) {
                        // Keeps only the text before the first underscore, so "en_US" becomes
                        // "en". An empty code leaves the store's language code unset.
                        language_code = language_code.split("_")[0];
                        modelStore.setLanguageCode(language_code);
                    }
                    languageList.add(modelStore);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!languageList.isEmpty())
                getView().setSpinnerLanguageAdapter(languageList);
        }
    }
}
