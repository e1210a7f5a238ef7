// Stand-in for the studio data-model editor's object that a property section submits.
package com.amalto.workbench.detailtabs.sections.model;

import com.amalto.workbench.detailtabs.sections.handlers.CommitHandler;

public interface ISubmittable {

    CommitHandler<?> createCommitHandler();
}
