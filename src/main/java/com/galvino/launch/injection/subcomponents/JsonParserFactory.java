/*
 * Supplies a SchedulerProvider from the static Providers.provideSchedulerProvider. It takes no
 * inputs, so a single shared INSTANCE serves all callers.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonParserFactory implements Factory<SchedulerProvider> {
    /**
     * Created eagerly when the class loads. It holds no fields, so sharing it across threads has
     * no state to race on.
     */
    private static final JsonParserFactory INSTANCE = new JsonParserFactory();

    public static JsonParserFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public SchedulerProvider get() {
        // Still calls Providers.provideSchedulerProvider on each get(), because the factory caches
        // nothing.
        return Preconditions.checkNotNull(Providers.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
