/*
 * Declares a singleton-scoped component that combines the shared health module and the gene
 * module, with a single method that injects a gene detail activity.
 */
package com.garlevel.app.healthmanage.service.detail.gene;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = { HealthManageModule.class, GeneDetailModule.class }
)
public interface GeneDetailComponent {

    void inject(GeneDetailActivity geneDetailActivity);
}
