/*
 * Callback that receives an RxJava Disposable through its one method.
 */
package com.galvino.launch.ui.base;

public interface ItemEventListener {
  void onEvent(io.reactivex.disposables.Disposable event);
}
