package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.labs.reports.LabReportsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builder seeds the LabReportsActivity instance, then injects its annotated members.
 */
@Subcomponent
public interface LabReportsActivitySubcomponent extends AndroidInjector<LabReportsActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LabReportsActivity> {}

}
