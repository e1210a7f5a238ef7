// Stand-in for the community studio's data integration job item (repository type PROCESS).
package org.talend.core.model.properties;

public class ProcessItem extends Item {
}
