package com.galvino.launch.ui.base;

/**
 * Single abstract method, so implementations can be lambdas or method references.
 */
public interface ItemEventListener {
  void onEvent(d.b.b0.c_2 event);
}
