/*
 * Holds the string keys that identify each editable property of the mdmform views, grouped in one
 * nested class per view. The nested Properties class objects themselves also serve as keys for the
 * property groups when the form parts are composed. Components and parts compare these keys by
 * reference, so code must use these fields rather than equal strings built elsewhere.
 */
package org.talend.mdm.form.model.mdmform.parts;

/**
 * The keys of the mdmform views and of their properties.
 */
public class MdmformViewsRepository {

    public static final int SWT_KIND = 0;

    public static final int FORM_KIND = 1;

    /**
     * LayoutContainer view descriptor
     */
    public static class LayoutContainer {

        public static class Properties {

            public static String children = "mdmform::LayoutContainer::properties::children"; //$NON-NLS-1$
        }
    }

    /**
     * LayoutElement view descriptor
     */
    public static class LayoutElement {

        public static class Properties {

            public static String parent_ = "mdmform::LayoutElement::properties::parent_"; //$NON-NLS-1$
        }
    }

    /**
     * ModelElement view descriptor
     */
    public static class ModelElement {

        public static class Properties {

            /**
             * A different key from LayoutElement.Properties.parent_ even though both name a
             * parent, so a reference match against one never matches the other.
             */
            public static String parent_ = "mdmform::ModelElement::properties::parent_"; //$NON-NLS-1$

            public static String minOccurs = "mdmform::ModelElement::properties::minOccurs"; //$NON-NLS-1$

            public static String maxOccurs = "mdmform::ModelElement::properties::maxOccurs"; //$NON-NLS-1$

            public static String key = "mdmform::ModelElement::properties::key"; //$NON-NLS-1$

            public static String type = "mdmform::ModelElement::properties::type"; //$NON-NLS-1$

            public static String xpath = "mdmform::ModelElement::properties::xpath"; //$NON-NLS-1$

            public static String label = "mdmform::ModelElement::properties::label"; //$NON-NLS-1$

            public static String canMove = "mdmform::ModelElement::properties::canMove"; //$NON-NLS-1$
        }
    }

    /**
     * Panel view descriptor
     */
    public static class Panel {

        public static class Properties {

            /**
             * Distinct from the ModelElement xpath and label keys, yet
             * PanelPropertiesEditionComponent maps these Panel keys to the features declared on
             * ModelElement.
             */
            public static String xpath = "mdmform::Panel::properties::xpath"; //$NON-NLS-1$

            public static String label = "mdmform::Panel::properties::label"; //$NON-NLS-1$

            public static String style = "mdmform::Panel::properties::style"; //$NON-NLS-1$
        }
    }
}
