/*
 * Receives a notification carried as an intent extra, logs its title, message and type, and passes
 * it to NotificationHandler. init routes the launching intent through onNewIntent, so the first
 * delivery and later ones take the same path.
 */
package com.shopping.cliff.ui.dummy;

import android.content.Intent;
import android.os.Bundle;

import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelNotification;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.utility.NotificationHandler;

public class DummyActivity extends BaseActivity<DummyContract.DummyPresenter> implements DummyContract.DummyView {

  @Override
  protected int getResourceId() {
    return R.layout.activity_dummy;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    setPresenter(new DummyPresenter());
    onNewIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    showLog("onNewIntent");
    // Without a "notification" extra on the given intent, the activity finishes without handling
    // anything.
    if (intent.hasExtra("notification")) {
      // The extra must hold a ModelNotification, or the cast throws; a null value fails at
      // getTitle.
      ModelNotification modelNotification = (ModelNotification) intent.getSerializableExtra("notification");
      showLog("R-Title : " + modelNotification.getTitle());
      showLog("R-Message : " + modelNotification.getMessage());
      showLog("R-Type : " + modelNotification.getType());

      new NotificationHandler(this).handleNotification(modelNotification);
    } else {
      finish();
    }
  }
}
