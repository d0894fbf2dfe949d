/*
 * Both methods take a listener and a message but have empty bodies, so calling them has no effect.
 */
package common.feedback;

import com.fenvero.common.interfaces.BizCallBackListener;

public final class CallbackNotifier {

  public static void notifyMessage(BizCallBackListener listener, String msg) {
  }

  public static void notifyMessageWithDetail(BizCallBackListener listener, String msg, String detail) {
  }
}
