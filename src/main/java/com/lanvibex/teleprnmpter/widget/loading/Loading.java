package com.lanvibex.teleprnmpter.widget.loading;

import android.view.View;

/** 加载状态视图. */
public final class Loading {

    private Loading() {
    }

    /** Makes the view shown for one of the {@link Style} states. */
    public abstract static class Adapter {
        public abstract View generateView(@Style.Loading int state);
    }
}
