// Stand-in for Freshchat's FaqOptions (not served): how the FAQ screen would be laid out.
package com.freshchat.consumer.sdk;

/**
 * A builder of FAQ screen flags which, unlike Freshchat's own class, nothing in these stubs reads.
 */
public class FaqOptions {

    private boolean showFaqCategoriesAsGrid = true;
    private boolean showContactUsOnAppBar;
    private boolean showContactUsOnFaqScreens = true;
    private boolean showContactUsOnFaqNotHelpful = true;

    public FaqOptions showFaqCategoriesAsGrid(boolean show) {
        this.showFaqCategoriesAsGrid = show;
        return this;
    }

    public FaqOptions showContactUsOnAppBar(boolean show) {
        this.showContactUsOnAppBar = show;
        return this;
    }

    public FaqOptions showContactUsOnFaqScreens(boolean show) {
        this.showContactUsOnFaqScreens = show;
        return this;
    }

    public FaqOptions showContactUsOnFaqNotHelpful(boolean show) {
        this.showContactUsOnFaqNotHelpful = show;
        return this;
    }
}
