package com.shopping.cliff.ui.aboutus;

import com.shopping.cliff.pojo.ModelStoreDetails;
import com.shopping.cliff.ui.base.BasePresenter;

public class AboutusPresenter extends BasePresenter<AboutusContract.AboutusView> implements AboutusContract.AboutusPresenter{
    @Override
    public void getAboutusUrl(ModelStoreDetails modelStoreDetails) {
        String url = modelStoreDetails.getAboutUsUrl();
        // The text "null" counts as absent, the same as empty, and in either case the view gets
        // an empty value, so it loads its bundled page.
        if (!url.isEmpty() && !url.equals("null")) {
            getView().startWebView(url);
        } else {
            getView().startWebView("");
        }
    }
}
