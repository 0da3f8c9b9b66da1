/*
 * Pairs the view and presenter roles of the demo screen as empty interfaces, with no methods yet.
 */
package com.tallavia.skinexpert.scenes.DiDemoCode;

public interface DemoContract {
    interface View {
    }
    interface Presenter {
    }
}
