// Stand-in for GMF runtime's ElementTypeRegistry: the element types declared at the extension point
// org.eclipse.gmf.runtime.emf.type.core.elementTypes (metamodelType and specializationType with a semanticHint).
// A metamodelType declared again with an edit helper that specialises the first one refines it.
package org.eclipse.gmf.runtime.emf.type.core;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.IEditHelper;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

public final class ElementTypeRegistry {

    public static final String POINT = "org.eclipse.gmf.runtime.emf.type.core.elementTypes"; //$NON-NLS-1$

    private static final ElementTypeRegistry INSTANCE = new ElementTypeRegistry();

    private Map<String, HintedType> types;

    private ElementTypeRegistry() {
    }

    public static ElementTypeRegistry getInstance() {
        return INSTANCE;
    }

    public IElementType getType(String id) {
        return types().get(id);
    }

    /**
     * The metamodel type of an element (or of an EClass): the declared type for its class or nearest super class.
     */
    public IElementType getElementType(Object context) {
        if (context instanceof IElementType) {
            return (IElementType) context;
        }
        EClass eClass = context instanceof EClass ? (EClass) context
                : context instanceof EObject ? ((EObject) context).eClass() : null;
        if (eClass == null) {
            return null;
        }
        for (HintedType type : types().values()) {
            if (type.specialized == null && type.eClass == eClass) {
                return type;
            }
        }
        for (HintedType type : types().values()) {
            if (type.specialized == null && type.eClass != null && type.eClass.isSuperTypeOf(eClass)) {
                return type;
            }
        }
        return null;
    }

    private synchronized Map<String, HintedType> types() {
        if (types == null) {
            types = new LinkedHashMap<>();
            // Only the metamodelType and specializationType children are read here; advice
            // bindings, edit helper advice and client contexts, which GMF also applies, are
            // ignored.
            for (IConfigurationElement metamodel : Platform.getExtensionRegistry().getConfigurationElementsFor(POINT)) {
                EPackage ePackage = EPackage.Registry.INSTANCE.getEPackage(metamodel.getAttribute("nsURI")); //$NON-NLS-1$
                for (IConfigurationElement child : metamodel.getChildren("metamodelType")) { //$NON-NLS-1$
                    HintedType type = new HintedType(child, null);
                    type.eClass = ePackage == null ? null : (EClass) ePackage.getEClassifier(child.getAttribute("eclass")); //$NON-NLS-1$
                    HintedType declared = types.get(type.id);
                    if (declared == null || refines(type, declared)) {
                        types.put(type.id, type);
                    }
                }
                for (IConfigurationElement child : metamodel.getChildren("specializationType")) { //$NON-NLS-1$
                    // Only the first specializes child counts, although GMF lets a specialization
                    // extend several types; with no such child, this indexing throws.
                    String base = child.getChildren("specializes")[0].getAttribute("id"); //$NON-NLS-1$ //$NON-NLS-2$
                    HintedType type = new HintedType(child, base);
                    types.put(type.id, type);
                }
            }
            for (HintedType type : types.values()) {
                HintedType base = type.specialized == null ? null : types.get(type.specialized);
                if (base != null) {
                    type.eClass = base.eClass;
                }
            }
        }
        return types;
    }

    /**
     * A type declared again by another plug-in replaces the first declaration when its edit helper specialises
     * the first one's (a customising plug-in refining the generated helpers).
     */
    private static boolean refines(HintedType type, HintedType declared) {
        String helper = type.element.getAttribute("edithelper"); //$NON-NLS-1$
        String declaredHelper = declared.element.getAttribute("edithelper"); //$NON-NLS-1$
        if (helper == null || declaredHelper == null) {
            return false;
        }
        try {
            ClassLoader loader = ElementTypeRegistry.class.getClassLoader();
            return Class.forName(declaredHelper, false, loader).isAssignableFrom(Class.forName(helper, false, loader))
                    && !helper.equals(declaredHelper);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private final class HintedType implements IHintedType {

        final String id;

        final String name;

        final String specialized;

        final IConfigurationElement element;

        EClass eClass;

        private IEditHelper editHelper;

        HintedType(IConfigurationElement element, String specialized) {
            this.element = element;
            this.id = element.getAttribute("id"); //$NON-NLS-1$
            this.name = element.getAttribute("name"); //$NON-NLS-1$
            this.specialized = specialized;
        }

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return name;
        }

        public EClass getEClass() {
            return eClass;
        }

        public String getSemanticHint() {
            for (IConfigurationElement param : element.getChildren("param")) { //$NON-NLS-1$
                if ("semanticHint".equals(param.getAttribute("name"))) { //$NON-NLS-1$ //$NON-NLS-2$
                    return param.getAttribute("value"); //$NON-NLS-1$
                }
            }
            return null;
        }

        /**
         * A specialization returns its base type's helper as it is; GMF also runs the
         * specialization's edit helper advice, which this stub never reads.
         */
        public synchronized IEditHelper getEditHelper() {
            if (specialized != null) {
                HintedType base = types.get(specialized);
                return base == null ? null : base.getEditHelper();
            }
            if (editHelper == null && element.getAttribute("edithelper") != null) { //$NON-NLS-1$
                try {
                    editHelper = (IEditHelper) element.createExecutableExtension("edithelper"); //$NON-NLS-1$
                } catch (CoreException e) {
                    throw new IllegalStateException(e);
                }
            }
            return editHelper;
        }

        public ICommand getEditCommand(IEditCommandRequest request) {
            IEditHelper helper = getEditHelper();
            return helper == null ? null : helper.getEditCommand(request);
        }

        @SuppressWarnings("unchecked")
        public <T> T getAdapter(Class<T> adapter) {
            return adapter.isInstance(this) ? (T) this : null;
        }

        @Override
        public String toString() {
            return id;
        }
    }
}
