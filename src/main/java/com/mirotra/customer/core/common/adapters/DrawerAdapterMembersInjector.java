/*
 * Dagger members injector for DrawerAdapter. It holds a provider of DrawerItemsBuilder, and
 * injectMembers fetches one instance and writes it into the adapter's package-private itemsBuilder
 * field, which is why that field is not private. The static methods let a component build the
 * injector or set the field directly.
 */
package com.mirotra.customer.core.common.adapters;

import dagger.MembersInjector;
import drawer.DrawerItemsBuilder;

import javax.inject.Provider;

public final class DrawerAdapterMembersInjector implements MembersInjector<DrawerAdapter> {
  private final Provider<DrawerItemsBuilder> itemsBuilderProvider;

  public DrawerAdapterMembersInjector(Provider<DrawerItemsBuilder> itemsBuilderProvider) {
    this.itemsBuilderProvider = itemsBuilderProvider;
  }

  public static MembersInjector<DrawerAdapter> create(Provider<DrawerItemsBuilder> itemsBuilderProvider) {
    return new DrawerAdapterMembersInjector(itemsBuilderProvider);
  }

  public static void injectItemsBuilder(DrawerAdapter instance, DrawerItemsBuilder itemsBuilder) {
    instance.itemsBuilder = itemsBuilder;
  }

  @Override
  public void injectMembers(DrawerAdapter instance) {
    injectItemsBuilder(instance, itemsBuilderProvider.get());
  }
}
