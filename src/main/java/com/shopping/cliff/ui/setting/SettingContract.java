/*
 * The settings screen's view and presenter contract. The presenter supplies the version name, runs
 * logout and data wiping, and fills a store list that the view shows in its language spinner.
 */
package com.shopping.cliff.ui.setting;

import com.shopping.cliff.pojo.ModelStore;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface SettingContract {
    interface SettingView extends BaseView{
        void setVersioncode(String versioncode);

        void clearLocalData();

        void setSpinnerLanguageAdapter(ArrayList<ModelStore> list);
    }
 interface SettingPresenter extends BaseContract<SettingView>{

        String getVersionCode();
        void performLogout();

     void forceClearData();

     void listCartLanguage(ArrayList<ModelStore> languageList);
 }

}
