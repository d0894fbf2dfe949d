/*
 * Builds the view a Loading widget shows for each Style state, inflating a fresh layout on every
 * call, filling its message and tinted icon, and spinning the icon only while loading. One
 * animator is held across calls and cancelled at the start of each generateView, so only the
 * newest LOADING view spins. The message is a field shared with the text getter and setter, and
 * every state except SUCCESS overwrites it.
 */
package com.lanvibex.teleprnmpter.widget.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvibex.teleprnmpter.R;

public class DefaultLoadingAdapter extends Loading.Adapter {
    private Context mContext;
    private ObjectAnimator rotationAnimator;
    String text = "";
    public DefaultLoadingAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View generateView(@Style.Loading int state) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_default_loading_view, null);
        ImageView image = view.findViewById(R.id.image);
        TextView text = view.findViewById(R.id.text);
        view.setVisibility(View.VISIBLE);
        // A rotation started for an earlier LOADING view ends before the next state is shown.
        stopRotationAnimator();
        // Stays -1 for every state except LOADING.
        int icon = -1;
        switch (state) {
            case Style.FAILED:
                this.text = "加载失败。。。";
                break;
            case Style.LOADING:
                startRotationAnimation(image);
                icon = R.mipmap.icon_loading;
                this.text = "处理中...";
                break;
            // SUCCESS hides the view and leaves this.text as it was, so the hidden view carries
            // the previous message.
            case Style.SUCCESS:
                stopRotationAnimator();
                view.setVisibility(View.GONE);
                break;
            case Style.EMPTY:
                this.text = "没有内容哦。。。";
                break;
            case Style.NO_WIFI:
                this.text = "网络出错啦，点击重试。。。";
                break;
        }
        image.setImageResource(icon);
        image.setColorFilter(ContextCompat.getColor(image.getContext(), R.color._C7C8C8), PorterDuff.Mode.SRC_IN);
        // this.text is required here because the local TextView named text hides the field.
        text.setText(this.text);
        return view;
    }

    //==============动画======================
    private void startRotationAnimation(View view) {
        // Makes one full turn every 2000 ms at constant speed, restarting from 0 with no end until
        // cancelled.
        rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotationAnimator.setDuration(2000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.start();
    }

    private void stopRotationAnimator() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            // Clearing the field makes later stop calls no-ops until a new rotation starts.
            rotationAnimator = null;
        }
    }

    public String getTextResource() {
        return text;
    }

    public void setTextResource(String text){
        this.text = text;
    }


}
