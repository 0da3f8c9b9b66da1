/*
 * Holds one alert count, which DashboardClientListFragment fills in and posts on the EventBus.
 */
package com.tallavia.skinexpert.scenes.dashboard.busEvents;

public class UpdateBadgeNumber {

    int badgeNumber;

    public int getBadgeNumber() {
        return badgeNumber;
    }

    public void setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
    }
}
