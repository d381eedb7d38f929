/*
 * Empty presenter for the full-description screen; the activity reads its data directly from the
 * intent.
 */
package com.shopping.cliff.ui.fulldescription;

import com.shopping.cliff.ui.base.BasePresenter;

public class FullDescriptionPresenter extends BasePresenter<FullDescriptionContract.FullDescriptionView> implements FullDescriptionContract.FullDescriptionPresenter {
    
}
