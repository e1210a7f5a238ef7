// Stand-in for Graphiti (not served): the services over the pictogram model.
package org.eclipse.graphiti.services.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.datatypes.IDimension;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.impl.MmPackage;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.ILinkService;
import org.eclipse.graphiti.services.IPeService;
import org.eclipse.graphiti.util.IColorConstant;

public class GraphitiServices implements IGaService, IPeService, ILinkService {

    @SuppressWarnings("unchecked")
    private static <T extends GraphicsAlgorithm> T place(GraphicsAlgorithmContainer container, T ga) {
        if (container instanceof PictogramElement) {
            ((PictogramElement) container).setGraphicsAlgorithm(ga);
        } else {
            ((GraphicsAlgorithm) container).getGraphicsAlgorithmChildren().add(ga);
        }
        return ga;
    }

    public Rectangle createRectangle(GraphicsAlgorithmContainer container) {
        Rectangle r = place(container, (Rectangle) MmPackage.create(MmPackage.RECTANGLE));
        r.setFilled(true);
        r.setLineVisible(true);
        return r;
    }

    public Rectangle createInvisibleRectangle(GraphicsAlgorithmContainer container) {
        Rectangle r = place(container, (Rectangle) MmPackage.create(MmPackage.RECTANGLE));
        r.setFilled(false);
        r.setLineVisible(false);
        return r;
    }

    public Text createText(GraphicsAlgorithmContainer container, String value) {
        Text text = place(container, (Text) MmPackage.create(MmPackage.TEXT));
        text.setValue(value);
        return text;
    }

    public Image createImage(GraphicsAlgorithmContainer container, String imageId) {
        Image image = place(container, (Image) MmPackage.create(MmPackage.IMAGE));
        image.setId(imageId);
        return image;
    }

    public void setLocation(GraphicsAlgorithm ga, int x, int y) {
        ga.setX(x);
        ga.setY(y);
    }

    public void setSize(GraphicsAlgorithm ga, int width, int height) {
        ga.setWidth(width);
        ga.setHeight(height);
    }

    public void setLocationAndSize(GraphicsAlgorithm ga, int x, int y, int width, int height) {
        setLocation(ga, x, y);
        setSize(ga, width, height);
    }

    /**
     * Graphiti returns a fixed snapshot of the size, whereas this stub's dimension reads the
     * algorithm's current width and height on every call, so later resizes show through.
     */
    public IDimension calculateSize(final GraphicsAlgorithm ga) {
        return new IDimension() {

            public int getWidth() {
                return ga.getWidth();
            }

            public int getHeight() {
                return ga.getHeight();
            }
        };
    }

    public Color manageColor(Diagram diagram, IColorConstant constant) {
        for (Color color : diagram.getColors()) {
            if (color.getRed() == constant.getRed() && color.getGreen() == constant.getGreen()
                    && color.getBlue() == constant.getBlue()) {
                return color;
            }
        }
        Color color = (Color) MmPackage.create(MmPackage.COLOR);
        color.eSet(MmPackage.COLOR.getEStructuralFeature("red"), constant.getRed()); //-NLS-1$
        color.eSet(MmPackage.COLOR.getEStructuralFeature("green"), constant.getGreen()); //-NLS-1$
        color.eSet(MmPackage.COLOR.getEStructuralFeature("blue"), constant.getBlue()); //-NLS-1$
        diagram.getColors().add(color);
        return color;
    }

    public Diagram createDiagram(String diagramTypeId, String diagramName, boolean snapToGrid) {
        Diagram diagram = (Diagram) MmPackage.create(MmPackage.DIAGRAM);
        diagram.setDiagramTypeId(diagramTypeId);
        diagram.setName(diagramName);
        diagram.setGridUnit(snapToGrid ? 10 : 0);
        createInvisibleRectangle(diagram);
        return diagram;
    }

    public ContainerShape createContainerShape(ContainerShape parent, boolean active) {
        ContainerShape shape = (ContainerShape) MmPackage.create(MmPackage.CONTAINER_SHAPE);
        shape.setActive(active);
        parent.getChildren().add(shape);
        return shape;
    }

    public Shape createShape(ContainerShape parent, boolean active) {
        Shape shape = (Shape) MmPackage.create(MmPackage.SHAPE);
        shape.setActive(active);
        parent.getChildren().add(shape);
        return shape;
    }

    public Collection<PictogramElement> getAllContainedPictogramElements(PictogramElement pe) {
        List<PictogramElement> result = new ArrayList<>();
        if (pe instanceof ContainerShape) {
            for (Shape child : ((ContainerShape) pe).getChildren()) {
                result.add(child);
                result.addAll(getAllContainedPictogramElements(child));
            }
        }
        return result;
    }

    public void deletePictogramElement(PictogramElement pe) {
        EcoreUtil.remove(pe);
    }

    public void setLinkForPictogramElement(PictogramElement pe, Object... businessObjects) {
        PictogramLink link = pe.getLink();
        if (link == null) {
            link = (PictogramLink) MmPackage.create(MmPackage.LINK);
            pe.setLink(link);
        }
        link.getBusinessObjects().clear();
        for (Object bo : Arrays.asList(businessObjects)) {
            if (bo instanceof EObject) {
                link.getBusinessObjects().add((EObject) bo);
            }
        }
    }

    public EObject getBusinessObjectForLinkedPictogramElement(PictogramElement pe) {
        if (pe == null || pe.getLink() == null || pe.getLink().getBusinessObjects().isEmpty()) {
            return null;
        }
        return pe.getLink().getBusinessObjects().get(0);
    }

    public List<PictogramElement> getPictogramElements(Diagram diagram, EObject businessObject) {
        List<PictogramElement> result = new ArrayList<>();
        for (TreeIterator<EObject> it = diagram.eAllContents(); it.hasNext();) {
            EObject next = it.next();
            if (next instanceof PictogramElement && ((PictogramElement) next).getLink() != null
                    && ((PictogramElement) next).getLink().getBusinessObjects().contains(businessObject)) {
                result.add((PictogramElement) next);
            }
        }
        return result;
    }
}
