// Stand-in for the data-quality plug-in's match rule item.
package org.talend.dataquality.properties;

import org.talend.core.model.properties.Item;

public class TDQMatchRuleItem extends Item {
}
