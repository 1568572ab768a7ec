package com.galvino.launch.ui.common;

import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;

import dagger.MembersInjector;

/**
 * Writes the event bus and repositories into a CartInvalidDialog, one static typed overload per
 * field, each a direct assignment.
 */
public final class ListInjector implements MembersInjector<CartInvalidDialog> {
  public static void injectMember(CartInvalidDialog instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectMember(CartInvalidDialog instance, Repositories repository) {
    instance.repository = repository;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(CartInvalidDialog instance) {
    throw new UnsupportedOperationException();
  }
}
