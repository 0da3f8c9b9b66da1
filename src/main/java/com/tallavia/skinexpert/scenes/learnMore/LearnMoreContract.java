/*
 * Pairs empty view and presenter interfaces, which the learn-more activity and the learn-more
 * presenter implement.
 */
package com.tallavia.skinexpert.scenes.learnMore;

public interface LearnMoreContract {


    interface View {

    }

    interface Presenter {

    }
}
