/*
 * Answers whether WRITE_EXTERNAL_STORAGE is currently granted for the attached context, using the
 * permission library. The activity asks this when a result with request code 456 comes back.
 */
package com.shopping.cliff.ui.imgviewpager;

import com.shopping.cliff.ui.base.BasePresenter;

import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionUtils;

public class ImgViewPagerPresenter extends BasePresenter<ImgViewPagerContract.ImgViewPagerView> implements ImgViewPagerContract.ImgViewPagerPresenter {
    @Override
    public boolean hasExternalStoragePermission() {
        return PermissionUtils.isGranted(getContext(), PermissionEnum.WRITE_EXTERNAL_STORAGE);
    }
}
