/*
 * Android application that keeps one process-wide SharedServices instance, created when the class
 * loads and exposed statically, and initializes DressingFactory with this context on startup.
 */
package com.soltelix.android.professions;

import android.app.Application;

import com.soltelix.android.professions.dressing.DressingFactory;
import com.soltelix.android.professions.dressing.SharedServices;

public class ProfessionsApp extends Application {
    private static SharedServices services = new SharedServices();

    public static SharedServices getServices() {
        return services;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DressingFactory.initialize(this);
    }
}
