/*
 * Lets code outside JPayApplication assign its package-visible startupTask field, which onCreate
 * then registers.
 */
package com.renlatro.jpaymobileapp;

import startup.AppInitStartupTask;

public abstract class JPayApplicationAccessor {

    public static void setStartupTask(JPayApplication application, AppInitStartupTask startupTask) {
        application.startupTask = startupTask;
    }
}
