// Stand-in for the community studio's property implementation class (the generated EMF class of a property).
package org.talend.core.model.properties.impl;

import org.talend.core.model.properties.Property;

public class PropertyImpl extends Property {
}
