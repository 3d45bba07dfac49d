/*
 * Base screen for the app: on creation it injects views with xUtils, registers itself with
 * ActivityManager, then calls the subclass hook initData; it reports resume and pause to UmentUtil
 * and wraps its context for Calligraphy fonts.
 */
package cn.com.garrivo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.garrivo.dialog.ProgressDialog;
import cn.com.garrivo.thirdSDK.UmentUtil;
import cn.com.garrivo.util.ActivityManager;

import org.xutils.x;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ActivityManager.push(this);
        // Runs last, so subclasses see injected views and an already registered activity.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmentUtil.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmentUtil.getInstance().onActivityPause(this);
    }

    protected abstract void initData();

    public void showLoadingDialog(){
        ProgressDialog.getInstance(this).showDialog();
    }

    public void hideLoadingDialog(){
        ProgressDialog.getInstance(this).hideDialog();
    }

  @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any loading dialog shown through this activity so it does not outlive the screen.
        hideLoadingDialog();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
