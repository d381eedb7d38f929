/*
 * Defines the view and presenter roles for the sample product screen: the presenter extracts a URL
 * from the intent extras and the view displays it through loadValidURL.
 */
package com.shopping.cliff.ui.sampleproduct;

import android.os.Bundle;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface SampleProductContract {
    interface SampleProductView extends BaseView{
        /*
        * If URL is valid then show webpage in webview
        * */
        void loadValidURL(String url);
     }

    interface SampleProductPresenter extends BaseContract<SampleProductView>{
        void getUrlFromBundle(Bundle extras);
    }
}
