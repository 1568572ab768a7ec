/*
 * Wires a LocationPincodeFragment with an event bus, repositories and preferences taken from three
 * providers. Construction just stores them; each injectMembers call reads every provider once and
 * writes each result into the fragment through a public static setter.
 */
package com.galvino.launch.ui.location;

import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the bus, repository and preferences fields of a LocationPincodeFragment; no
 * analytics field is set.
 */
public final class LocationScreenMembersInjector implements MembersInjector<LocationPincodeFragment> {

	private final Provider<StickyEventBus<Object>> busProvider;

	private final Provider<Repositories> repositoryProvider;

	private final Provider<AppPreferences> preferencesProvider;

	/**
	 * Parameters run bus, repository, preferences; there is no analytics provider, so this
	 * constructor takes three arguments, not four.
	 */
	public LocationScreenMembersInjector(Provider<StickyEventBus<Object>> busProvider, Provider<Repositories> repositoryProvider, Provider<AppPreferences> preferencesProvider) {
		this.busProvider = busProvider;
		this.repositoryProvider = repositoryProvider;
		this.preferencesProvider = preferencesProvider;
	}

	@Override
	public void injectMembers(com.galvino.launch.ui.location.LocationPincodeFragment instance) {
		// If a provider throws, fields assigned before it stay set and later ones are left
		// untouched.
		injectBus(instance, busProvider.get());
		injectRepository(instance, repositoryProvider.get());
		injectPreferences(instance, preferencesProvider.get());
	}

	/**
	 * Stores the bus reference directly, with no null check.
	 */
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
