package com.galvino.launch.ui.location;

import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

/**
 * Fills the bus, repository and preferences fields of a LocationPincodeFragment; no
 * analytics field is set.
 */
public final class LocationScreenMembersInjector implements MembersInjector<LocationPincodeFragment> {

	@Override
	public void injectMembers(com.galvino.launch.ui.location.LocationPincodeFragment instance) {
		injectBus(instance, instance.bus);
		injectRepository(instance, instance.repository);
		injectPreferences(instance, instance.preferences);
	}

	public static void injectBus(
			LocationPincodeFragment instance, StickyEventBus<Object> bus) {
		instance.bus = bus;
	}

	/**
	 * The general Repositories type is stored in the field named repository.
	 */
	public static void injectRepository(
			LocationPincodeFragment instance, Repositories repository) {
		instance.repository = repository;
	}

	public static void injectPreferences(
			LocationPincodeFragment instance, AppPreferences preferences) {
		instance.preferences = preferences;
	}
}
