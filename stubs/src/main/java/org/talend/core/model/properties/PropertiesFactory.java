// Stand-in for the community studio's properties factory.
package org.talend.core.model.properties;

public class PropertiesFactory {

    public static final PropertiesFactory eINSTANCE = new PropertiesFactory();

    public Property createProperty() {
        return new Property();
    }

    public ItemState createItemState() {
        return new ItemState();
    }

    /**
     * Plain Property, unlike the studio's PropertyImpl.
     */
    public ProcessItem createProcessItem() {
        return new ProcessItem();
    }
}
