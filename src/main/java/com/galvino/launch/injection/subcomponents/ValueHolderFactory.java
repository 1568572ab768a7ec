/*
 * Supplies a StickyEventBus of Object from the static Providers.provideEventBus, through one
 * shared, field-free INSTANCE.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.events.StickyEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ValueHolderFactory implements Factory<StickyEventBus<Object>> {
    /**
     * Created eagerly at class load. It holds no state, so every caller can share this one object.
     */
    private static final ValueHolderFactory INSTANCE = new ValueHolderFactory();

    public static ValueHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public StickyEventBus<Object> get() {
        // Still calls Providers.provideEventBus on each get(), because the factory caches
        // nothing.
        return Preconditions.checkNotNull(Providers.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
