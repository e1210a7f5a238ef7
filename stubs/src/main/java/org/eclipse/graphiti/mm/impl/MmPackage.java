// Stand-in for Graphiti's pictogram and algorithm metamodel (not served): one EMF package built in code, so
// that diagrams are real EMF objects that save and load with the business model in one resource.
package org.eclipse.graphiti.mm.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;
import org.eclipse.graphiti.mm.pictograms.Shape;

/**
 * Builds a single dynamic EMF package that holds all eleven pictogram, algorithm and color
 * classes. Graphiti instead generates its metamodel as code, split into pictograms, algorithms and
 * styles packages, each with its own namespace URI. Connections, polylines, ellipses, fonts and
 * styles have no class here.
 */
public final class MmPackage {

    public static final String NS_URI = "http://eclipse.org/graphiti/mm"; //$NON-NLS-1$

    public static final EPackage PACKAGE;

    public static final EClass GA_CONTAINER, PICTOGRAM_ELEMENT, SHAPE, CONTAINER_SHAPE, DIAGRAM, LINK, GA, RECTANGLE,
            TEXT, IMAGE, COLOR;

    private static final EcoreFactory F = EcoreFactory.eINSTANCE;

    private static final EcorePackage E = EcorePackage.eINSTANCE;

    static {
        PACKAGE = F.createEPackage();
        PACKAGE.setName("mm"); //$NON-NLS-1$
        PACKAGE.setNsPrefix("mm"); //$NON-NLS-1$
        PACKAGE.setNsURI(NS_URI);
        GA_CONTAINER = eClass("GraphicsAlgorithmContainer", GraphicsAlgorithmContainer.class, true); //$NON-NLS-1$
        PICTOGRAM_ELEMENT = eClass("PictogramElement", PictogramElement.class, true, GA_CONTAINER); //$NON-NLS-1$
        SHAPE = eClass("Shape", Shape.class, false, PICTOGRAM_ELEMENT); //$NON-NLS-1$
        CONTAINER_SHAPE = eClass("ContainerShape", ContainerShape.class, false, SHAPE); //$NON-NLS-1$
        DIAGRAM = eClass("Diagram", Diagram.class, false, CONTAINER_SHAPE); //$NON-NLS-1$
        LINK = eClass("PictogramLink", PictogramLink.class, false); //$NON-NLS-1$
        GA = eClass("GraphicsAlgorithm", GraphicsAlgorithm.class, true, GA_CONTAINER); //$NON-NLS-1$
        RECTANGLE = eClass("Rectangle", Rectangle.class, false, GA); //$NON-NLS-1$
        TEXT = eClass("Text", Text.class, false, GA); //$NON-NLS-1$
        IMAGE = eClass("Image", Image.class, false, GA); //$NON-NLS-1$
        COLOR = eClass("Color", Color.class, false); //$NON-NLS-1$

        attribute(PICTOGRAM_ELEMENT, "visible", E.getEBoolean(), "true"); //$NON-NLS-1$ //$NON-NLS-2$
        attribute(PICTOGRAM_ELEMENT, "active", E.getEBoolean(), "true"); //$NON-NLS-1$ //$NON-NLS-2$
        opposite(reference(PICTOGRAM_ELEMENT, "graphicsAlgorithm", GA, false, true), //$NON-NLS-1$
                reference(GA, "pictogramElement", PICTOGRAM_ELEMENT, false, false)); //$NON-NLS-1$
        opposite(reference(PICTOGRAM_ELEMENT, "link", LINK, false, true), //$NON-NLS-1$
                reference(LINK, "pictogramElement", PICTOGRAM_ELEMENT, false, false)); //$NON-NLS-1$
        reference(LINK, "businessObjects", E.getEObject(), true, false); //$NON-NLS-1$
        opposite(reference(CONTAINER_SHAPE, "children", SHAPE, true, true), //$NON-NLS-1$
                reference(SHAPE, "container", CONTAINER_SHAPE, false, false)); //$NON-NLS-1$
        attribute(DIAGRAM, "name", E.getEString(), null); //$NON-NLS-1$
        attribute(DIAGRAM, "diagramTypeId", E.getEString(), null); //$NON-NLS-1$
        attribute(DIAGRAM, "gridUnit", E.getEInt(), null); //$NON-NLS-1$
        reference(DIAGRAM, "colors", COLOR, true, true); //$NON-NLS-1$
        for (String name : new String[] { "x", "y", "width", "height" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            attribute(GA, name, E.getEInt(), null);
        }
        attribute(GA, "lineWidth", E.getEIntegerObject(), null); //$NON-NLS-1$
        attribute(GA, "filled", E.getEBooleanObject(), null); //$NON-NLS-1$
        attribute(GA, "lineVisible", E.getEBooleanObject(), null); //$NON-NLS-1$
        reference(GA, "foreground", COLOR, false, false); //$NON-NLS-1$
        reference(GA, "background", COLOR, false, false); //$NON-NLS-1$
        opposite(reference(GA, "graphicsAlgorithmChildren", GA, true, true), //$NON-NLS-1$
                reference(GA, "parentGraphicsAlgorithm", GA, false, false)); //$NON-NLS-1$
        attribute(TEXT, "value", E.getEString(), null); //$NON-NLS-1$
        // Alignments are stored as plain strings that hold the Orientation constant's name, where
        // Graphiti types them with an EMF enum. A stored name that matches no constant makes the
        // getters below throw IllegalArgumentException.
        attribute(TEXT, "horizontalAlignment", E.getEString(), null); //$NON-NLS-1$
        attribute(TEXT, "verticalAlignment", E.getEString(), null); //$NON-NLS-1$
        attribute(IMAGE, "id", E.getEString(), null); //$NON-NLS-1$
        for (String name : new String[] { "red", "green", "blue" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            attribute(COLOR, name, E.getEInt(), null);
        }
        PACKAGE.setEFactoryInstance(new MmFactory());
        EPackage.Registry.INSTANCE.put(NS_URI, PACKAGE);
    }

    private MmPackage() {
    }

    /** Makes sure the package is built and registered. */
    public static EPackage init() {
        return PACKAGE;
    }

    public static EObject create(EClass eClass) {
        return PACKAGE.getEFactoryInstance().create(eClass);
    }

    private static EClass eClass(String name, Class<?> type, boolean isAbstract, EClass... supers) {
        EClass c = F.createEClass();
        c.setName(name);
        c.setInstanceClass(type);
        c.setAbstract(isAbstract);
        for (EClass s : supers) {
            c.getESuperTypes().add(s);
        }
        PACKAGE.getEClassifiers().add(c);
        return c;
    }

    private static void attribute(EClass owner, String name, EClassifier type, String defaultValue) {
        EAttribute a = F.createEAttribute();
        a.setName(name);
        a.setEType(type);
        a.setDefaultValueLiteral(defaultValue);
        owner.getEStructuralFeatures().add(a);
    }

    private static EReference reference(EClass owner, String name, EClass type, boolean many, boolean containment) {
        EReference r = F.createEReference();
        r.setName(name);
        r.setEType(type);
        r.setUpperBound(many ? -1 : 1);
        r.setContainment(containment);
        owner.getEStructuralFeatures().add(r);
        return r;
    }

    private static void opposite(EReference a, EReference b) {
        a.setEOpposite(b);
        b.setEOpposite(a);
    }

    static final class MmFactory extends EFactoryImpl {

        @Override
        public EObject create(EClass eClass) {
            if (eClass == DIAGRAM) {
                return new DiagramImpl(eClass);
            } else if (eClass == CONTAINER_SHAPE) {
                return new ContainerShapeImpl(eClass);
            } else if (eClass == SHAPE) {
                return new ShapeImpl(eClass);
            } else if (eClass == LINK) {
                return new LinkImpl(eClass);
            } else if (eClass == TEXT) {
                return new TextImpl(eClass);
            } else if (eClass == IMAGE) {
                return new ImageImpl(eClass);
            } else if (eClass == RECTANGLE) {
                return new RectangleImpl(eClass);
            } else if (eClass == COLOR) {
                return new ColorImpl(eClass);
            }
            throw new IllegalArgumentException(eClass.getName());
        }
    }

    static class Obj extends DynamicEObjectImpl {

        Obj(EClass eClass) {
            super(eClass);
        }

        Object get(String name) {
            return eGet(eClass().getEStructuralFeature(name));
        }

        void set(String name, Object value) {
            eSet(eClass().getEStructuralFeature(name), value);
        }

        int getInt(String name) {
            Object value = get(name);
            return value == null ? 0 : (Integer) value;
        }

        @SuppressWarnings("unchecked")
        <T> EList<T> list(String name) {
            return (EList<T>) get(name);
        }
    }

    static class PictogramElementImpl extends Obj implements PictogramElement {

        PictogramElementImpl(EClass eClass) {
            super(eClass);
        }

        public GraphicsAlgorithm getGraphicsAlgorithm() {
            return (GraphicsAlgorithm) get("graphicsAlgorithm"); //$NON-NLS-1$
        }

        public void setGraphicsAlgorithm(GraphicsAlgorithm value) {
            set("graphicsAlgorithm", value); //$NON-NLS-1$
        }

        public PictogramLink getLink() {
            return (PictogramLink) get("link"); //$NON-NLS-1$
        }

        public void setLink(PictogramLink value) {
            set("link", value); //$NON-NLS-1$
        }

        public boolean isVisible() {
            return (Boolean) get("visible"); //$NON-NLS-1$
        }

        public void setVisible(boolean value) {
            set("visible", value); //$NON-NLS-1$
        }

        public boolean isActive() {
            return (Boolean) get("active"); //$NON-NLS-1$
        }

        public void setActive(boolean value) {
            set("active", value); //$NON-NLS-1$
        }
    }

    static class ShapeImpl extends PictogramElementImpl implements Shape {

        ShapeImpl(EClass eClass) {
            super(eClass);
        }

        public ContainerShape getContainer() {
            return (ContainerShape) get("container"); //$NON-NLS-1$
        }

        public void setContainer(ContainerShape value) {
            set("container", value); //$NON-NLS-1$
        }
    }

    static class ContainerShapeImpl extends ShapeImpl implements ContainerShape {

        ContainerShapeImpl(EClass eClass) {
            super(eClass);
        }

        public EList<Shape> getChildren() {
            return list("children"); //$NON-NLS-1$
        }
    }

    static class DiagramImpl extends ContainerShapeImpl implements Diagram {

        DiagramImpl(EClass eClass) {
            super(eClass);
        }

        public String getName() {
            return (String) get("name"); //$NON-NLS-1$
        }

        public void setName(String value) {
            set("name", value); //$NON-NLS-1$
        }

        public String getDiagramTypeId() {
            return (String) get("diagramTypeId"); //$NON-NLS-1$
        }

        public void setDiagramTypeId(String value) {
            set("diagramTypeId", value); //$NON-NLS-1$
        }

        public int getGridUnit() {
            return getInt("gridUnit"); //$NON-NLS-1$
        }

        public void setGridUnit(int value) {
            set("gridUnit", value); //$NON-NLS-1$
        }

        public EList<Color> getColors() {
            return list("colors"); //$NON-NLS-1$
        }
    }

    static class LinkImpl extends Obj implements PictogramLink {

        LinkImpl(EClass eClass) {
            super(eClass);
        }

        public PictogramElement getPictogramElement() {
            return (PictogramElement) get("pictogramElement"); //$NON-NLS-1$
        }

        public EList<EObject> getBusinessObjects() {
            return list("businessObjects"); //$NON-NLS-1$
        }
    }

    static class GraphicsAlgorithmImpl extends Obj implements GraphicsAlgorithm {

        GraphicsAlgorithmImpl(EClass eClass) {
            super(eClass);
        }

        public int getX() {
            return getInt("x"); //$NON-NLS-1$
        }

        public void setX(int value) {
            set("x", value); //$NON-NLS-1$
        }

        public int getY() {
            return getInt("y"); //$NON-NLS-1$
        }

        public void setY(int value) {
            set("y", value); //$NON-NLS-1$
        }

        public int getWidth() {
            return getInt("width"); //$NON-NLS-1$
        }

        public void setWidth(int value) {
            set("width", value); //$NON-NLS-1$
        }

        public int getHeight() {
            return getInt("height"); //$NON-NLS-1$
        }

        public void setHeight(int value) {
            set("height", value); //$NON-NLS-1$
        }

        public Integer getLineWidth() {
            return (Integer) get("lineWidth"); //$NON-NLS-1$
        }

        public void setLineWidth(Integer value) {
            set("lineWidth", value); //$NON-NLS-1$
        }

        public Boolean getFilled() {
            return (Boolean) get("filled"); //$NON-NLS-1$
        }

        public void setFilled(Boolean value) {
            set("filled", value); //$NON-NLS-1$
        }

        public Boolean getLineVisible() {
            return (Boolean) get("lineVisible"); //$NON-NLS-1$
        }

        public void setLineVisible(Boolean value) {
            set("lineVisible", value); //$NON-NLS-1$
        }

        public Color getForeground() {
            return (Color) get("foreground"); //$NON-NLS-1$
        }

        public void setForeground(Color value) {
            set("foreground", value); //$NON-NLS-1$
        }

        public Color getBackground() {
            return (Color) get("background"); //$NON-NLS-1$
        }

        public void setBackground(Color value) {
            set("background", value); //$NON-NLS-1$
        }

        public EList<GraphicsAlgorithm> getGraphicsAlgorithmChildren() {
            return list("graphicsAlgorithmChildren"); //$NON-NLS-1$
        }

        public GraphicsAlgorithm getParentGraphicsAlgorithm() {
            return (GraphicsAlgorithm) get("parentGraphicsAlgorithm"); //$NON-NLS-1$
        }

        public PictogramElement getPictogramElement() {
            return (PictogramElement) get("pictogramElement"); //$NON-NLS-1$
        }
    }

    static class RectangleImpl extends GraphicsAlgorithmImpl implements Rectangle {

        RectangleImpl(EClass eClass) {
            super(eClass);
        }
    }

    static class TextImpl extends GraphicsAlgorithmImpl implements Text {

        TextImpl(EClass eClass) {
            super(eClass);
        }

        public String getValue() {
            return (String) get("value"); //$NON-NLS-1$
        }

        public void setValue(String value) {
            set("value", value); //$NON-NLS-1$
        }

        public Orientation getHorizontalAlignment() {
            String value = (String) get("horizontalAlignment"); //$NON-NLS-1$
            return value == null ? null : Orientation.valueOf(value);
        }

        public void setHorizontalAlignment(Orientation value) {
            set("horizontalAlignment", value == null ? null : value.name()); //$NON-NLS-1$
        }

        public Orientation getVerticalAlignment() {
            String value = (String) get("verticalAlignment"); //$NON-NLS-1$
            return value == null ? null : Orientation.valueOf(value);
        }

        public void setVerticalAlignment(Orientation value) {
            set("verticalAlignment", value == null ? null : value.name()); //$NON-NLS-1$
        }
    }

    static class ImageImpl extends GraphicsAlgorithmImpl implements Image {

        ImageImpl(EClass eClass) {
            super(eClass);
        }

        public String getId() {
            return (String) get("id"); //$NON-NLS-1$
        }

        public void setId(String value) {
            set("id", value); //$NON-NLS-1$
        }
    }

    /**
     * This Color has no setters, unlike Graphiti's Color with setRed, setGreen and setBlue, so its
     * channels can only be written through EMF's reflective eSet.
     */
    static class ColorImpl extends Obj implements Color {

        ColorImpl(EClass eClass) {
            super(eClass);
        }

        public int getRed() {
            return getInt("red"); //$NON-NLS-1$
        }

        public int getGreen() {
            return getInt("green"); //$NON-NLS-1$
        }

        public int getBlue() {
            return getInt("blue"); //$NON-NLS-1$
        }
    }
}
