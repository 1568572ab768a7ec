package com.galvino.launch.ui.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Deep links of the web site; each value is a path under the prefixes, as listed in DeepLinkRegistry
 */
@DeepLinkSpec(prefix = { "http://medstore.example/", "https://medstore.example/", "http://www.medstore.example/", "https://www.medstore.example/" })
@Target({ ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.CLASS)
public @interface WebDeepLink {
    String[] value();
}
