/*
 * Defines integer codes for the five loading states that DefaultLoadingAdapter switches on.
 */
package com.lanvibex.teleprnmpter.widget.loading;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 加载的状态. */
public final class Style {

  /** 加载中 */
  public static final int LOADING = 1;
  /** 加载成功 */
  public static final int SUCCESS = 2;
  /** 加载失败 */
  public static final int FAILED = 3;
  /** 空的 */
  public static final int EMPTY = 4;
  /** 网络出错 */
  public static final int NO_WIFI = 5;

  /**
   * Lets lint flag an int argument that is not one of these codes, and is kept in source only.
   */
  @IntDef({
      Style.LOADING,
      Style.SUCCESS,
      Style.FAILED,
      Style.EMPTY,
      Style.NO_WIFI
  })
  @Retention(RetentionPolicy.SOURCE)
  public @interface Loading {}

}
