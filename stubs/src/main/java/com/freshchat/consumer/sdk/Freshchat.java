// Stand-in for the Freshchat SDK (not served): keeps the config, user and push token; the chat and FAQ screens open nothing.
package com.freshchat.consumer.sdk;

import android.content.Context;

public class Freshchat {

    private static Freshchat instance;

    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private String pushRegistrationToken;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public Freshchat setUser(FreshchatUser user) {
        this.user = user;
        return this;
    }

    public void setPushRegistrationToken(String token) {
        this.pushRegistrationToken = token;
    }

    /** No chat service is reachable, so no conversation screen opens. */
    public static void showConversations(Context context) {
    }

    /** No FAQ service is reachable, so no FAQ screen opens. */
    public static void showFAQs(Context context, FaqOptions options) {
    }
}
