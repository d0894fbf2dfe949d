/*
 * Base screen that locks portrait orientation, runs the shared immersion-bar setup, installs the
 * subclass's content view and then calls initView. That order means initView can rely on the views
 * already existing. The binding field is cleared in onDestroy, so it is null once the screen is
 * gone.
 */
package com.lanvibex.teleprnmpter.ui.personal.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.lanvibex.teleprnmpter.ext.ExtKt;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    public T binding;

    protected abstract View getContentView();

    protected abstract void initView();


    private void init() {
        initView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ExtKt.immersionBarInitA(this);
        setContentView(getContentView());
        init();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
