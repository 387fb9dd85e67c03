/*
 * Dagger component combining the shared health module and the bind module. It is singleton-scoped
 * to match its memoized providers.
 */
package com.garlevel.app.healthmanage.gene.bind;

import dagger.Component;

import javax.inject.Singleton;

import com.garlevel.app.healthmanage.HealthManageModule;

@Component(modules = {HealthManageModule.class, GeneBindModule.class})
@Singleton
public interface GeneBindComponent {
    void inject(GeneBindActivity geneBindFragment);
}
