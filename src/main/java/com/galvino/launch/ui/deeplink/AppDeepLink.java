package com.galvino.launch.ui.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Deep links of the app scheme; each value is a path under the prefix, as listed in DeepLinkRegistry
 */
@DeepLinkSpec(prefix = { "app://medstore.example/" })
@Target({ ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.CLASS)
public @interface AppDeepLink {
    String[] value();
}
