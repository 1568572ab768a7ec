/*
 * Builds a Repositories aggregate from twelve repository providers covering customers, shipping
 * addresses, patients, medicines, orders, wall, wallet, contacts, cart, news, top cities and lab
 * cart. Each provider is stored at construction and resolved only inside get(), so constructing
 * the factory builds no repository. Because a Dagger Factory is itself a Provider, the other
 * factories in this package produce the same types these providers deliver and can fill these
 * slots.
 */
package com.galvino.launch.repository;

import com.galvino.launch.repository.cart.CartRepository;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoriesFactory implements Factory<Repositories> {
	private final Provider<CustomerRepository> customerRepositoryProvider;
	private final Provider<ShippingAddressRepository> shippingAddressRepositoryProvider;
	private final Provider<PatientRepository> patientRepositoryProvider;
	private final Provider<MedicineRepository> medicineRepositoryProvider;
	private final Provider<OrderRepository> orderRepositoryProvider;
	private final Provider<WallRepository> wallRepositoryProvider;
	private final Provider<WalletRepository> walletRepositoryProvider;
	private final Provider<ContactRepository> contactRepositoryProvider;
	private final Provider<CartRepository> cartRepositoryProvider;
	private final Provider<NewsRepository> newsRepositoryProvider;
	private final Provider<TopCitiesRepository> topCitiesRepositoryProvider;
	private final Provider<LabCartRepository> labCartRepositoryProvider;

	/**
	 * The twelve parameter types are all distinct, so passing providers out of order fails to
	 * compile instead of silently miswiring a repository; each is assigned to the field of
	 * matching type.
	 */
	public RepositoriesFactory(Provider<CustomerRepository> customerRepositoryProvider, Provider<ShippingAddressRepository> provider2, Provider<PatientRepository> provider3, Provider<MedicineRepository> provider4, Provider<OrderRepository> provider5, Provider<WallRepository> wallRepositoryProvider, Provider<WalletRepository> provider7, Provider<ContactRepository> provider8, Provider<CartRepository> cartRepositoryProvider, Provider<NewsRepository> provider10, Provider<TopCitiesRepository> provider11, Provider<LabCartRepository> provider12) {
		this.customerRepositoryProvider = customerRepositoryProvider;
		this.shippingAddressRepositoryProvider = provider2;
		this.patientRepositoryProvider = provider3;
		this.medicineRepositoryProvider = provider4;
		this.orderRepositoryProvider = provider5;
		this.wallRepositoryProvider = wallRepositoryProvider;
		this.walletRepositoryProvider = provider7;
		this.contactRepositoryProvider = provider8;
		this.cartRepositoryProvider = cartRepositoryProvider;
		this.newsRepositoryProvider = provider10;
		this.topCitiesRepositoryProvider = provider11;
		this.labCartRepositoryProvider = provider12;
	}

	/**
	 * Mirrors the constructor one to one, forwarding all twelve providers in the same order.
	 */
	public static RepositoriesFactory create(Provider<CustomerRepository> customerRepositoryProvider, Provider<ShippingAddressRepository> provider2, Provider<PatientRepository> provider3, Provider<MedicineRepository> provider4, Provider<OrderRepository> provider5, Provider<WallRepository> wallRepositoryProvider, Provider<WalletRepository> provider7, Provider<ContactRepository> provider8, Provider<CartRepository> cartRepositoryProvider, Provider<NewsRepository> provider10, Provider<TopCitiesRepository> provider11, Provider<LabCartRepository> provider12) {
		return new RepositoriesFactory(customerRepositoryProvider, provider2, provider3, provider4, provider5, wallRepositoryProvider, provider7, provider8, cartRepositoryProvider, provider10, provider11, provider12);
	}

	@Override
	public Repositories get() {
		// Resolves all twelve providers left to right on every call and passes them positionally
		// to the Repositories constructor, so each call produces a new Repositories holding
		// whatever instances the providers return at that moment.
		return new Repositories(customerRepositoryProvider.get(), shippingAddressRepositoryProvider.get(), patientRepositoryProvider.get(), medicineRepositoryProvider.get(), orderRepositoryProvider.get(), wallRepositoryProvider.get(), walletRepositoryProvider.get(), contactRepositoryProvider.get(), cartRepositoryProvider.get(), newsRepositoryProvider.get(), topCitiesRepositoryProvider.get(), labCartRepositoryProvider.get());
	}
}
