package com.galvino.launch.ui.invite;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;

import dagger.MembersInjector;

/**
 * Fills the analytics and bus fields of an InviteContactsDialog.
 */
public final class InviteScreenMembersInjector implements MembersInjector<com.galvino.launch.ui.invite.InviteContactsDialog> {

	@Override
	public void injectMembers(com.galvino.launch.ui.invite.InviteContactsDialog instance) {
		injectNavigator(instance, instance.analytics);
		injectEventBus(instance, instance.bus);
	}

	public static void injectNavigator(
			InviteContactsDialog instance, AnalyticsTracker navigator) {
		instance.analytics = navigator;
	}

	/**
	 * The bus is typed StickyEventBus<Object>, so the dialog's bus field must accept that type.
	 */
	public static void injectEventBus(
			InviteContactsDialog instance, StickyEventBus<Object> eventBus) {
		instance.bus = eventBus;
	}
}
