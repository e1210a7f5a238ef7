// Stand-in for the community studio's ExAdapter interface of the data model page (no enterprise adapter is given).
package com.amalto.workbench.editors;

public interface IDataModelMainPageExAdapter {
}
