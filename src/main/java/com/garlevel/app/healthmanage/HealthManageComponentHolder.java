package com.garlevel.app.healthmanage;

/**
 * Holds the one HealthManageComponent of the process, so the screens that build their own
 * components on it share its repository.
 */
public final class HealthManageComponentHolder {

    private static final HealthManageComponentHolder INSTANCE = new HealthManageComponentHolder();

    private HealthManageComponent component;

    private HealthManageComponentHolder() {
    }

    public static HealthManageComponentHolder getInstance() {
        return INSTANCE;
    }

    public synchronized HealthManageComponent getComponent() {
        if (component == null) {
            component = DaggerHealthManageComponent.builder().build();
        }
        return component;
    }
}
