/*
 * Declares the image pager's view, which adds nothing to BaseView, and a presenter that reports
 * storage-write permission.
 */
package com.shopping.cliff.ui.imgviewpager;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface ImgViewPagerContract {
    interface ImgViewPagerView extends BaseView {
    }

    interface ImgViewPagerPresenter extends BaseContract<ImgViewPagerView> {

        boolean hasExternalStoragePermission();
    }
}
