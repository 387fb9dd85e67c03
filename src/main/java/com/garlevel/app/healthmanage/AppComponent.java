package com.garlevel.app.healthmanage;

/**
 * Holds the one health-management component of the app (its repository and API service), which the
 * screens' own components depend on.
 */
public class AppComponent {

    private static AppComponent instance;

    private final HealthManageComponent component = DaggerHealthManageComponent.builder().build();

    public static synchronized AppComponent getInstance() {
        if (instance == null) {
            instance = new AppComponent();
        }
        return instance;
    }

    public HealthManageComponent getComponent() {
        return component;
    }
}
