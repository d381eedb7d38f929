/*
 * Reads the "productURL" string from the activity's extras and passes it to the view only when the
 * bundle is non-null and non-empty and the value is a non-empty string. In every other case it
 * does nothing, so the WebView stays blank and downloadURl keeps its initial value.
 */
package com.shopping.cliff.ui.sampleproduct;

import android.os.Bundle;

import com.shopping.cliff.ui.base.BasePresenter;

public class SampleProductPresenter extends BasePresenter<SampleProductContract.SampleProductView> implements SampleProductContract.SampleProductPresenter {


    @Override
    public void getUrlFromBundle(Bundle bundle) {
        // An empty bundle is rejected here before any key lookup.
        if(bundle != null && !bundle.isEmpty()){
            if(bundle.containsKey("productURL")) {
                String url = bundle.getString("productURL");
                // only load a URL that is neither null nor empty
                if(url != null && !url.isEmpty()) {
                    getView().loadValidURL(url);
                }
            }
        }
    }
}
