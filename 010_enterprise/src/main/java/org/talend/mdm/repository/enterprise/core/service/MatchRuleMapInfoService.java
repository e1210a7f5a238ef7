/*
 * Keeps the match rule mapping for each data model in a .mapinfo file next to the model, and edits
 * it when entities or elements are renamed or deleted. Every load goes through the one shared
 * resourceSet: a file already loaded comes back from that cache unless a reload is asked for, and
 * a missing file is written as a blank mapping first. The rename and delete methods change only
 * the cached objects, which are written to disk by a later saveMatchRuleMapInfo on the same item.
 * generateWSMatchRuleObject copies the mapping and the match rule definitions it names into a
 * container, turns that into UTF-8 XML and wraps it in a new match rule item and Property.
 */
package org.talend.mdm.repository.enterprise.core.service;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.talend.core.context.RepositoryContext;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ItemState;
import org.talend.core.model.properties.PropertiesFactory;
import org.talend.core.model.properties.Property;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.dataquality.properties.TDQMatchRuleItem;
import org.talend.dataquality.rules.MatchRuleDefinition;
import org.talend.dq.writer.EMFSharedResources;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.core.service.IMatchRuleMapInfoService;
import org.talend.mdm.repository.enterprise.core.impl.matchrulemapinfo.MatchRuleMapInfoRepositoryViewObject;
import org.talend.mdm.repository.model.mdmproperties.MdmpropertiesFactory;
import org.talend.mdm.repository.model.mdmproperties.WSDataModelItem;
import org.talend.mdm.repository.model.mdmproperties.WSMatchRuleItem;
import org.talend.mdm.repository.model.mdmserverobject.MdmserverobjectFactory;
import org.talend.mdm.repository.model.mdmserverobject.WSDataModelE;
import org.talend.mdm.repository.model.mdmserverobject.WSMatchRuleE;
import org.talend.mdm.repository.model.mdmserverobject.WSMatchRulePKE;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.BlockingKey;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.EntityMapInfo;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleFactory;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleMapInfo;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleMapInfoContainer;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.MatchRuleMapInfoPage;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.repository.model.IProxyRepositoryFactory;

/**
 * Each instance has its own resourceSet, so edits made through one instance are only seen by loads
 * on that same instance.
 */
public class MatchRuleMapInfoService implements IMatchRuleMapInfoService {

    /**
     * Separates XPath segments in stored values, as in "Person/Address/City".
     */
    private static final String DIVIDER = "/"; //$NON-NLS-1$

    Logger log = Logger.getLogger(MatchRuleMapInfoService.class);

    /**
     * Extension of the reference file that RepositoryResourceUtil finds beside the data model
     * item.
     */
    private static final String MAPINFO_FILE_EXT = "mapinfo"; //$NON-NLS-1$

    /**
     * Cache of the loaded .mapinfo resources, keyed by platform URI. Loads, saves and the
     * blank-file path all share it, so an edited object stays the one that later loads return and
     * that save writes.
     */
    ResourceSet resourceSet = null;

    public MatchRuleMapInfoService() {
        resourceSet = new ResourceSetImpl();
    }

    @Override
    public MatchRuleMapInfo loadMatchRuleMapInfo(Item item) {
        // Passes reload false, so a resource already in the resourceSet is reused with any unsaved
        // edits it holds.
        MatchRuleMapInfo mapInfo = loadMatchRuleMapInfo(item, false);
        return mapInfo;
    }

    @Override
    public MatchRuleMapInfo loadMatchRuleMapInfo(Item item, boolean reload) {
        // Only data model items have a .mapinfo file, so null or any other item type throws.
        if (item == null || !(item instanceof WSDataModelItem)) {
            throw new IllegalArgumentException();
        }
        MatchRuleMapInfo mapInfo = null;
        IFile mapInfoFile = getMapInfoFile(item);
        // Checks the file through its local file system location rather than the workspace
        // resource. A missing file is created on disk here, so even a read can write files.
        if (mapInfoFile.getLocation().toFile().exists()) {
            mapInfo = loadMatchRuleMapInfo(mapInfoFile, reload);
        } else {
            mapInfo = crateBlankMatchRuleMapInfo(item, mapInfoFile);
        }
        return mapInfo;
    }

    @Override
    public List<IRepositoryViewObject> findReferencedDataModels(String matchRuleName) {
        if (matchRuleName == null) {
            throw new IllegalArgumentException();
        }
        // Every data model in the repository is loaded in turn, so one call can touch many files.
        List<IRepositoryViewObject> dataModelViewObjs = RepositoryResourceUtil
                .findAllViewObjects(IServerObjectRepositoryType.TYPE_DATAMODEL);
        List<IRepositoryViewObject> viewObjs = new LinkedList<IRepositoryViewObject>();
        // A null list from the repository gives the same empty result as a list with no matches.
        if (dataModelViewObjs != null) {
            for (IRepositoryViewObject dmViewObj : dataModelViewObjs) {
                Item item = dmViewObj.getProperty().getItem();
                MatchRuleMapInfo mapInfo = loadMatchRuleMapInfo(item);
                // A model is added once, however many of its entities use the rule. Models
                // without a .mapinfo file get a blank one written during this scan.
                for (EntityMapInfo entityMapInfo : mapInfo.getEntityMapInfos()) {
                    String matchRuleDefName = entityMapInfo.getMatchRuleDefName();
                    if (matchRuleDefName != null && matchRuleDefName.equals(matchRuleName)) {
                        viewObjs.add(dmViewObj);
                        break;
                    }
                }
            }
            return viewObjs;
        } else {
            return viewObjs;
        }
    }

    private IFile getMapInfoFile(Item item) {
        if (item == null || !(item instanceof WSDataModelItem)) {
            throw new IllegalArgumentException();
        }
        // Resolves the .mapinfo file that belongs to this data model item in the data model
        // folder.
        IFile mapInfoFile = RepositoryResourceUtil.findReferenceFile(IServerObjectRepositoryType.TYPE_DATAMODEL, item,
                MAPINFO_FILE_EXT);
        return mapInfoFile;
    }

    private URI getURI(IFile file) {
        String path = file.getFullPath().toString();
        // Uses the workspace full path with encoding on, so the same file always yields the same
        // URI and therefore the same cached resource.
        URI uri = URI.createPlatformResourceURI(path, true);
        return uri;
    }

    @Override
    public void saveMatchRuleMapInfo(Item item) {
        if (item == null || !(item instanceof WSDataModelItem)) {
            throw new IllegalArgumentException();
        }
        // Loads without reload, so the cached resource is saved together with any edits made by
        // the rename and delete methods.
        MatchRuleMapInfo mapInfo = loadMatchRuleMapInfo(item);
        if (mapInfo != null) {
            Resource resource = mapInfo.eResource();
            try {
                // Writes to the resource's own URI with default options. An IOException is logged
                // and not passed to the caller.
                resource.save(Collections.EMPTY_MAP);
            } catch (IOException e) {
                log.error(e.getMessage(), e);
            }
        } else {
            log.error("Save Error:Can't load MatchRuleMapInfo object from Item!"); //$NON-NLS-1$
        }
    }

    public String convertMatchRuleMapInfoContainerToXML(MatchRuleMapInfoContainer container) {
        if (container == null) {
            throw new IllegalArgumentException();
        }
        ByteArrayOutputStream os = null;
        // A fresh resource outside the resourceSet with no URI, used only to serialize the
        // container to bytes.
        Resource resource = new XMLResourceImpl();
        try {
            resource.getContents().add(container);
            os = new ByteArrayOutputStream();
            // The options set UTF-8 as the encoding, and the bytes are decoded with the same
            // charset just below.
            resource.save(os, getXMLOptions());
            return os.toString("UTF-8"); //$NON-NLS-1$
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        } finally {
            IOUtils.closeQuietly(os);
        }
        // Reached only after an IOException, so callers get null instead of XML.
        return null;
    }

    public MatchRuleMapInfoContainer generateMatchRuleMapInfoContainer(Item item) {
        if (item == null || !(item instanceof WSDataModelItem)) {
            throw new IllegalArgumentException();
        }
        // The server object is cast to WSDataModelE to read the model name.
        WSDataModelE wsDataModel = (WSDataModelE) ((WSDataModelItem) item).getMDMServerObject();
        String modelName = wsDataModel.getName();
        MatchRuleMapInfo mapInfo = loadMatchRuleMapInfo(item);
        if (mapInfo != null) {
            // The name is set on the cached object, not on a copy, so it stays in the resource and
            // is written by the next save.
            mapInfo.setModelName(modelName);
            MatchRuleMapInfoContainer container = generateMatchRuleMapInfoContainer(mapInfo);
            return container;
        } else {
            return null;
        }
    }

    @Override
    public IRepositoryViewObject generateWSMatchRuleObject(Item item) {
        if (item == null || !(item instanceof WSDataModelItem)) {
            throw new IllegalArgumentException();
        }
        // Falls back to the item's property label when the server object has no name.
        WSDataModelE wsDataModel = (WSDataModelE) ((WSDataModelItem) item).getMDMServerObject();
        String modelName = wsDataModel.getName();
        if (modelName == null) {
            modelName = item.getProperty().getLabel();
        }
        WSMatchRuleItem mrItem = MdmpropertiesFactory.eINSTANCE.createWSMatchRuleItem();

        ItemState itemState = PropertiesFactory.eINSTANCE.createItemState();
        // The new item gets its own state, which copies the data model's folder path.
        itemState.setPath(item.getState().getPath());
        mrItem.setState(itemState);

        MatchRuleMapInfoContainer mapInfoContainer = generateMatchRuleMapInfoContainer(item);
        EList<MatchRuleDefinition> matchRuleDefinitions = mapInfoContainer.getMatchRuleDefinitions();
        // Returns null when no entity mapping resolved to an existing match rule definition, so
        // nothing is built for such a model.
        if (matchRuleDefinitions == null || matchRuleDefinitions.isEmpty()) {
            return null;
        }
        // The whole container, with the copied mapping and the definitions, becomes the
        // configuration content of the match rule object.
        String xml = convertMatchRuleMapInfoContainerToXML(mapInfoContainer);
        WSMatchRuleE wsMatchRuleE = MdmserverobjectFactory.eINSTANCE.createWSMatchRuleE();
        wsMatchRuleE.setConfigurationXmlContent(xml);
        mrItem.setMdmMatchRule(wsMatchRuleE);
        // Name and primary key are both the model name, giving one match rule object per data
        // model.
        wsMatchRuleE.setName(modelName);
        WSMatchRulePKE pkE = MdmserverobjectFactory.eINSTANCE.createWSMatchRulePKE();
        pkE.setPk(modelName);
        wsMatchRuleE.setPK(pkE);
        // create Property
        IProxyRepositoryFactory factory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();
        RepositoryContext context = factory.getRepositoryContext();

        Property prop = PropertiesFactory.eINSTANCE.createProperty();
        mrItem.setProperty(prop);

        String nextId = factory.getNextId();
        Property property = mrItem.getProperty();
        property.setId(nextId);
        property.setVersion("0.1"); //$NON-NLS-1$
        property.setAuthor(context.getUser());
        property.setLabel(modelName);

        // Nothing is saved here; the caller gets only a view object wrapping the new property.
        IRepositoryViewObject viewObj = new MatchRuleMapInfoRepositoryViewObject(property);
        return viewObj;
    }

    private MatchRuleMapInfoContainer generateMatchRuleMapInfoContainer(MatchRuleMapInfo mapInfo) {
        MatchRuleMapInfoContainer container = MatchRuleFactory.eINSTANCE.createMatchRuleMapInfoContainer();
        // Copied because putting the cached object itself into the new container would take it out
        // of its .mapinfo resource.
        MatchRuleMapInfo copiedMapInfo = EcoreUtil.copy(mapInfo);
        container.setMapInfos(copiedMapInfo);
        EList<MatchRuleDefinition> definitions = container.getMatchRuleDefinitions();
        // Adds one definition for each entity mapping without removing repeats. With entities A
        // and B both naming rule "R", the container holds two copies of "R".
        for (EntityMapInfo entityInfo : mapInfo.getEntityMapInfos()) {
            String ruleDefName = entityInfo.getMatchRuleDefName();
            // The lookup by name also sees deleted match rule items. Entries that are still null
            // after copying are skipped.
            MatchRuleDefinition matchRuleDef = getMatchRuleDef(ruleDefName);
            matchRuleDef = (MatchRuleDefinition) EMFSharedResources.getInstance().copyEObject(matchRuleDef);
            if (matchRuleDef != null) {
                definitions.add(matchRuleDef);
            }
        }
        return container;
    }

    /**
     * Extended metadata and UTF-8 encoding, used when the container is written to XML.
     */
    private Map getXMLOptions() {
        Map<String, Object> options = new HashMap<String, Object>();
        options.put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
        options.put(XMLResource.OPTION_ENCODING, "UTF-8"); //$NON-NLS-1$
        return options;
    }

    /**
     * The blank resource is created inside the resourceSet, so later loads of this URI find it
     * cached and do not read the file again.
     */
    private MatchRuleMapInfo crateBlankMatchRuleMapInfo(Item item, IFile file) {
        URI uri = getURI(file);
        Resource resource = resourceSet.createResource(uri);
        MatchRuleMapInfo matchRuleMapInfo = MatchRuleFactory.eINSTANCE.createMatchRuleMapInfo();
        resource.getContents().add(matchRuleMapInfo);
        File osFile = file.getLocation().toFile();
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(osFile);
            // Saved through a stream opened on the local file. Errors are only logged, and the
            // blank object is still returned and kept in the cache.
            resource.save(outStream, Collections.EMPTY_MAP);
        } catch (FileNotFoundException e) {
            log.error(e.getMessage(), e);
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        } finally {
            IOUtils.closeQuietly(outStream);
        }
        // After the blank file is written, the data model item itself is saved through
        // RepositoryResourceUtil.
        RepositoryResourceUtil.saveItem(item, false);
        return matchRuleMapInfo;
    }

    private MatchRuleMapInfo loadMatchRuleMapInfo(IFile file, boolean reload) {
        URI uri = getURI(file);
        // With load on demand, EMF returns the cached resource when there is one and otherwise
        // reads the file.
        Resource res = resourceSet.getResource(uri, true);
        // Reload drops the cached resource and reads the file again, discarding unsaved edits.
        // Objects that callers still hold from the old resource are no longer in the resourceSet.
        if (reload) {
            resourceSet.getResources().remove(res);
            res = resourceSet.getResource(uri, true);
        }
        if (res != null) {
            // Returns the first MatchRuleMapInfo among the root objects, or null when there is
            // none.
            for (EObject obj : res.getContents()) {
                if (obj instanceof MatchRuleMapInfo) {
                    MatchRuleMapInfo mapInfo = (MatchRuleMapInfo) obj;
                    return mapInfo;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public IRepositoryViewObject getMatchRuleDefViewObject(String ruleDefName) {
        // Deleted match rule items are searched too. The first item whose definition name equals
        // ruleDefName wins, and each item is cast to TDQMatchRuleItem.
        List<IRepositoryViewObject> viewObjects = RepositoryResourceUtil
                .findAllViewObjectsWithDeleted(IServerObjectRepositoryType.TYPE_MATCH_RULE);
        if (viewObjects == null) {
            return null;
        }
        for (IRepositoryViewObject viewObj : viewObjects) {
            if (viewObj != null) {
                TDQMatchRuleItem item = ((TDQMatchRuleItem) viewObj.getProperty().getItem());
                MatchRuleDefinition matchRule = item.getMatchRule();
                String name = matchRule.getName();
                if (name != null && name.equals(ruleDefName)) {
                    return viewObj;
                }
            }
        }
        return null;
    }

    @Override
    public MatchRuleDefinition getMatchRuleDef(String ruleDefName) {
        // Same search as getMatchRuleDefViewObject, but it returns the repository's own definition
        // object, not a copy.
        List<IRepositoryViewObject> viewObjects = RepositoryResourceUtil
                .findAllViewObjectsWithDeleted(IServerObjectRepositoryType.TYPE_MATCH_RULE);
        if (viewObjects == null) {
            return null;
        }
        for (IRepositoryViewObject viewObj : viewObjects) {
            if (viewObj != null) {
                TDQMatchRuleItem item = ((TDQMatchRuleItem) viewObj.getProperty().getItem());
                MatchRuleDefinition matchRule = item.getMatchRule();
                String name = matchRule.getName();
                if (name != null && name.equals(ruleDefName)) {
                    return matchRule;
                }
            }
        }
        return null;
    }

    /**
     * Each call builds a new domain with its own command stack, so undo history is never shared
     * between callers.
     */
    @Override
    public EditingDomain getNewEditingDomain() {
        // Create an adapter factory that yields item providers.
        ComposedAdapterFactory adapterFactory = new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE);

        // Create the command stack that will notify this editor as commands are executed.
        BasicCommandStack commandStack = new BasicCommandStack();

        // Create the editing domain with a special command stack.
        return new AdapterFactoryEditingDomain(adapterFactory, commandStack);
    }

    @Override
    public List<MatchRuleDefinition> getAllMatchRules() {
        // Swoosh rules come first, then all others, each group in repository order. Input [Other1,
        // Swoosh1, Other2] gives [Swoosh1, Other1, Other2]. Items with a null definition or null
        // algorithm are left out.
        List<MatchRuleDefinition> swooshRules = new ArrayList<MatchRuleDefinition>();
        List<MatchRuleDefinition> otherRules = new ArrayList<MatchRuleDefinition>();
        // Uses findAllViewObjects, not the WithDeleted variant that the name lookups use.
        for (IRepositoryViewObject viewObj : RepositoryResourceUtil
                .findAllViewObjects(IServerObjectRepositoryType.TYPE_MATCH_RULE)) {
            TDQMatchRuleItem item = ((TDQMatchRuleItem) viewObj.getProperty().getItem());
            MatchRuleDefinition matchRule = item.getMatchRule();
            if (matchRule != null) {
                String algorithm = matchRule.getRecordLinkageAlgorithm();
                if (algorithm != null) {
                    if (algorithm.equals("T_SwooshAlgorithm")) { //$NON-NLS-1$
                        swooshRules.add(matchRule);
                    } else {
                        otherRules.add(matchRule);
                    }
                }
            }
        }
        swooshRules.addAll(otherRules);
        return swooshRules;
    }

    public List<String> getAllMatchRuleNames() {
        List<String> names = new ArrayList<String>();
        for (IRepositoryViewObject viewObj : RepositoryResourceUtil
                .findAllViewObjects(IServerObjectRepositoryType.TYPE_MATCH_RULE)) {
            // Collects the view object labels, not the definition names, and keeps every item.
            names.add(viewObj.getLabel());
        }
        return names;
    }

    @Override
    public EntityMapInfo findEntityMap(MatchRuleMapInfo mapInfo, String entityName) {
        // Returns the first mapping whose entity name equals entityName exactly, or null when none
        // does.
        if (mapInfo == null || entityName == null) {
            throw new IllegalArgumentException();
        }
        for (EntityMapInfo info : mapInfo.getEntityMapInfos()) {
            if (info.getEntityName().equals(entityName)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void renameEntityMapinfo(Item item, String oldName, String newName) {
        // Changes only the cached model. The caller must call saveMatchRuleMapInfo to write the
        // change.
        MatchRuleMapInfo mapInfo = loadMatchRuleMapInfo(item);
        // Renames only the first mapping that has the old entity name.
        for (EntityMapInfo info : mapInfo.getEntityMapInfos()) {
            if (info.getEntityName().equals(oldName)) {
                info.setEntityName(newName);
                break;
            }
        }
        // The trailing divider keeps "PersonX/Name" from matching old name "Person". With "Person"
        // renamed to "Customer", "Person/Address/City" becomes "Customer/Address/City". A bare
        // "Person" value is left unchanged.
        String xpathPrefix = oldName + DIVIDER;
        String newPrefix = newName + DIVIDER;
        // Every entity mapping is scanned, not only the renamed one, so paths into the old entity
        // are rewritten wherever they appear.
        for (EntityMapInfo info : mapInfo.getEntityMapInfos()) {
            EMap<String, String> survivorshipKeyMap = info.getSurvivorshipKeyMap();
            {
                // Length of the old prefix; the part of each value after it is kept.
                int index = xpathPrefix.length();
                for (String key : survivorshipKeyMap.keySet()) {
                    String value = survivorshipKeyMap.get(key);

                    if (value != null && value.startsWith(xpathPrefix)) {
                        value = newPrefix + value.substring(index);
                        survivorshipKeyMap.put(key, value);
                    }
                }
            }

            // Blocking keys store the path in the key name itself rather than in a map value.
            for (BlockingKey key : info.getBlockingKeyDefinition().getBlockingKeys()) {
                String keyName = key.getKeyName();
                if (keyName.startsWith(xpathPrefix)) {
                    String newKeyName = newPrefix + keyName.substring(xpathPrefix.length());
                    key.setKeyName(newKeyName);
                }
            }
            // Match keys are kept per page, so every page of the entity is rewritten.
            for (MatchRuleMapInfoPage page : info.getMatchRuleMapInfoPages()) {
                EMap<String, String> matchKeyMap = page.getMatchKeyMap();

                {
                    int index = xpathPrefix.length();
                    for (String key : matchKeyMap.keySet()) {
                        String value = matchKeyMap.get(key);

                        if (value != null && value.startsWith(xpathPrefix)) {
                            value = newPrefix + value.substring(index);
                            matchKeyMap.put(key, value);
                        }
                    }
                }
            }
            // Default survivorship columns get the same prefix rewrite as the survivorship keys.
            EMap<String, String> survivorshipColumnMap = info.getParticularDefaultSurvivorshipColumnMap();
            {
                int index = xpathPrefix.length();
                for (String key : survivorshipColumnMap.keySet()) {
                    String value = survivorshipColumnMap.get(key);

                    if (value != null && value.startsWith(xpathPrefix)) {
                        value = newPrefix + value.substring(index);
                        survivorshipColumnMap.put(key, value);
                    }
                }
            }

        }
    }

    @Override
    public void deleteEntityMapinfo(Item item, String entityName) {
        // Removes only the first mapping with this entity name. An unknown name changes nothing,
        // and the change stays in memory until saved.
        MatchRuleMapInfo mapInfo = loadMatchRuleMapInfo(item);
        EntityMapInfo toDelete = null;
        for (EntityMapInfo info : mapInfo.getEntityMapInfos()) {
            if (info.getEntityName().equals(entityName)) {
                toDelete = info;
                break;
            }
        }
        if (toDelete != null) {
            mapInfo.getEntityMapInfos().remove(toDelete);
        }
    }

    @Override
    public void renameElementMapinfo(Item item, Set<String> paths, String newName) {
        // Rewrites the same four collections as renameEntityMapinfo, but each value goes through
        // getNewXPath. A null result leaves the value as it was.
        MatchRuleMapInfo mapInfo = loadMatchRuleMapInfo(item);
        for (EntityMapInfo info : mapInfo.getEntityMapInfos()) {
            EMap<String, String> survivorshipKeyMap = info.getSurvivorshipKeyMap();
            {
                for (String key : survivorshipKeyMap.keySet()) {
                    String value = survivorshipKeyMap.get(key);
                    String newValue = getNewXPath(paths, value, newName);
                    if (newValue != null) {
                        survivorshipKeyMap.put(key, newValue);
                    }
                }
            }

            for (BlockingKey key : info.getBlockingKeyDefinition().getBlockingKeys()) {
                String keyName = key.getKeyName();
                String newKeyName = getNewXPath(paths, keyName, newName);
                if (newKeyName != null) {
                    key.setKeyName(newKeyName);
                }
            }
            for (MatchRuleMapInfoPage page : info.getMatchRuleMapInfoPages()) {
                EMap<String, String> matchKeyMap = page.getMatchKeyMap();
                for (String key : matchKeyMap.keySet()) {
                    String value = matchKeyMap.get(key);
                    String newValue = getNewXPath(paths, value, newName);
                    if (newValue != null) {
                        matchKeyMap.put(key, newValue);
                    }
                }
            }
            {
                EMap<String, String> survivorshipColumnMap = info.getParticularDefaultSurvivorshipColumnMap();
                for (String key : survivorshipColumnMap.keySet()) {
                    String value = survivorshipColumnMap.get(key);
                    String newValue = getNewXPath(paths, value, newName);
                    if (newValue != null) {
                        survivorshipColumnMap.put(key, newValue);
                    }
                }
            }

        }
    }

    /**
     * Returns null when an argument is null or inputPath is no path itself nor below one; callers then
     * leave the value unchanged. The first matching path in the set's iteration order wins. The
     * last segment of the matched path is replaced by newName and the rest of inputPath is kept.
     * For example, path "Person/Address", newName "Addr" and input "Person/Address/City" give
     * "Person/Addr/City".
     */
    private String getNewXPath(Set<String> paths, String inputPath, String newName) {
        if (paths == null || inputPath == null || newName == null) {
            return null;
        }
        String curPath = inputPath;
        String newXPath = null;
        for (String path : paths) {
            // The divider suffix keeps path "Person/Addr" from matching "Person/Address/City".
            if (curPath.equals(path) || curPath.startsWith(path + DIVIDER)) {
                // A path with no divider gives -1, so the whole path is replaced. Path "Person",
                // newName "Customer" and input "Person/Name" give "Customer/Name".
                int index = path.lastIndexOf(DIVIDER);
                newXPath = path.substring(0, index + 1) + newName;
                // Appends whatever followed the matched path in the input. This is empty when the
                // input equals the path.
                newXPath = newXPath + curPath.substring(path.length());
                break;
            }
        }
        return newXPath;
    }
}
