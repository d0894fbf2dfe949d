/*
 * Static helpers that pass text, resource IDs or any object to the global Toaster for display. The
 * ToastAction argument is accepted but never read.
 */
package common.feedback;

import androidx.annotation.StringRes;

import com.hjq.toast.Toaster;
import com.fenvero.common.interfaces.ToastAction;

public final class ToastHelper {

  public static void showResId(ToastAction action, @StringRes int id) {
    Toaster.show(id);
  }

  public static void show(ToastAction action, CharSequence text) {
    Toaster.show(text);
  }

  public static void showObject(ToastAction action, Object object) {
    Toaster.show(object);
  }

  /**
   * delayMillis is passed straight to Toaster.delayedShow without any clamping.
   */
  public static void showDelayed(ToastAction action, Object object, long delayMillis) {
    Toaster.delayedShow(object, delayMillis);
  }

  public static void showLong(ToastAction action, CharSequence text) {
    Toaster.showLong(text);
  }
}
