/*
 * Builds the ZGU metamodel at run time from the CLASSES table: d creates each EClass in table
 * order, then in a second pass adds supertypes and features, freezes the package and registers it
 * under eNS_URI. Every getter reads back by position, eClass(id) as the table index and
 * feature(classId, ownIndex) as the index among a class's own features, so reordering the table or
 * a class's feature list shifts what each getter returns.
 */
package unnamed;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

import com.zerog.zgu.ZguFactory;
import com.zerog.zgu.ZguPackage;

/**
 * The ZGU package: the classes of a ZGU installer description with their features, in the
 * order of the ids in ZguPackage (a class's inherited features come first). A feature is
 * written "name" (a text attribute) or "&gt;Class:name" (a contained reference), with "*" for
 * many values and "~" for a reference that is not contained.
 */
public class ZeroGrs extends EPackageImpl implements ZguPackage {
  /**
   * Each entry is name|supertype|features; the middle part is empty when there is no supertype and
   * the last part is empty when the class adds no features, as in "PathElement|PathElementType|".
   */
  private static final String[] CLASSES = {
    "PathListType||simple,pathRef,directoryRef",
    "PathElementType||name,>PathListType:pathList",
    "PathElement|PathElementType|",
    "ZGUElementType||id",
    "ZGUElement|ZGUElementType|",
    "FileType|ZGUElementType|>PathElementType:sourcePath,>PathElementType:destinationPath",
    "FilesSectionType||>*FileType:files",
    "FeatureType|ZGUElementType|description,name",
    "FeaturesSectionType||>*FeatureType:features",
    "PathType|ZGUElementType|name,path",
    "PathsType|PathType|",
    "PathsSectionType||>*PathType:paths",
    "ReferenceElementType|ZGUElementType|section",
    "RelationshipType|ZGUElementType|type,>~ReferenceElementType:source,>~ReferenceElementType:destination",
    "RelationshipsSectionType||>*RelationshipType:relationships",
    "DirectoryType|ZGUElementType|>PathElementType:sourcePath,>PathElementType:destinationPath",
    "DirectoriesSectionType||>*DirectoryType:directories",
    "ActionType|ZGUElementType|",
    "ExpandZip|ActionType|",
    "SpeedFolderType|ActionType|exclude,include,>PathElementType:sourcePath,>PathElementType:destinationPath",
    "SpeedFolder|SpeedFolderType|",
    "ActionsType||>*ActionType:contents",
    "ActionsSectionType||>*ActionsType:actions",
    "ZGUInstaller|ZGUElementType|productName,vendorName,>FilesSectionType:filesSection,>FeaturesSectionType:featuresSection,>PathsSectionType:pathsSection,>RelationshipsSectionType:relationshipsSection,>DirectoriesSectionType:directoriesSection,>ActionsSectionType:actionsSection",
  };

  /**
   * Private, so instances come only from d, which fills in the classes before the package can be
   * reached.
   */
  private ZeroGrs() {
    super(eNS_URI, ZguFactory.eINSTANCE);
  }

  /** The registered package, created and registered on first use. */
  public static synchronized ZguPackage d() {
    // A later call returns the registered package; any value under the URI that is not a
    // ZguPackage, null included, leads to a fresh build that replaces it at the end.
    Object registered = EPackage.Registry.INSTANCE.get(eNS_URI);
    if (registered instanceof ZguPackage) {
      return (ZguPackage) registered;
    }
    ZeroGrs pkg = new ZeroGrs();
    pkg.setName(eNAME);
    pkg.setNsPrefix(eNS_PREFIX);
    pkg.setNsURI(eNS_URI);
    // First pass: every class is created and added before any is wired, so a supertype or
    // reference target can be looked up by name whatever its place in the table.
    for (String spec : CLASSES) {
      EClass eClass = EcoreFactory.eINSTANCE.createEClass();
      eClass.setName(spec.substring(0, spec.indexOf('|')));
      pkg.getEClassifiers().add(eClass);
    }
    for (int id = 0; id < CLASSES.length; id++) {
      // The -1 limit keeps trailing empty parts: "PathElement|PathElementType|" splits into three
      // parts with an empty third, whereas the default limit would drop it and spec[2] would
      // throw.
      String[] spec = CLASSES[id].split("\\|", -1);
      EClass eClass = pkg.eClass(id);
      if (!spec[1].isEmpty()) {
        eClass.getESuperTypes().add((EClass) pkg.getEClassifier(spec[1]));
      }
      // An empty list gives no features; splitting the empty text would instead yield one feature
      // with an empty name.
      for (String feature : spec[2].isEmpty() ? new String[0] : spec[2].split(",")) {
        EStructuralFeature f;
        if (feature.startsWith(">")) {
          EReference ref = EcoreFactory.eINSTANCE.createEReference();
          // For ">*FileType:files" the text between ">" and ":" is "*FileType"; removing the
          // markers leaves "FileType", the class found by name.
          String target = feature.substring(1, feature.indexOf(':')).replaceAll("[*~]", "");
          ref.setEType(pkg.getEClassifier(target));
          // Contained unless marked "~": a RelationshipType's source and destination only point at
          // elements held elsewhere, while every other reference makes its value a child of the
          // holding object.
          ref.setContainment(feature.indexOf('~') < 0);
          f = ref;
        } else {
          // Every plain feature becomes an attribute of type EString.
          f = EcoreFactory.eINSTANCE.createEAttribute();
          f.setEType(EcorePackage.Literals.ESTRING);
        }
        // With no ":" indexOf gives -1, so the whole text is the name, as for "productName"; with
        // one, only the part after it.
        f.setName(feature.substring(feature.indexOf(':') + 1));
        // -1 is EMF's unbounded upper bound, making "*" features lists; all others hold one value.
        f.setUpperBound(feature.indexOf('*') < 0 ? 1 : -1);
        eClass.getEStructuralFeatures().add(f);
      }
    }
    pkg.freeze();
    // Registering under eNS_URI is what makes the next call return at once; synchronized keeps two
    // first callers from both building and registering a package.
    EPackage.Registry.INSTANCE.put(eNS_URI, pkg);
    return pkg;
  }

  private EClass eClass(int id) {
    return (EClass) getEClassifiers().get(id);
  }

  /**
   * ownIndex counts only the class's own features; EClass.getFeatureID counts inherited ones
   * first, so ZGUInstaller's featuresSection is own index 3 but feature id 4, after the inherited
   * id.
   */
  private EStructuralFeature feature(int classId, int ownIndex) {
    return eClass(classId).getEStructuralFeatures().get(ownIndex);
  }

  public EClass getPathListType() {
    return eClass(0);
  }

  public EAttribute getPathListType_Simple() {
    return (EAttribute) feature(0, 0);
  }

  public EAttribute getPathListType_PathRef() {
    return (EAttribute) feature(0, 1);
  }

  public EAttribute getPathListType_DirectoryRef() {
    return (EAttribute) feature(0, 2);
  }

  public EClass getPathElementType() {
    return eClass(1);
  }

  public EAttribute getPathElementType_Name() {
    return (EAttribute) feature(1, 0);
  }

  public EReference getPathElementType_PathList() {
    return (EReference) feature(1, 1);
  }

  public EClass getPathElement() {
    return eClass(2);
  }

  public EClass getZGUElementType() {
    return eClass(3);
  }

  /**
   * The id attribute is declared once, on ZGUElementType, and every class that has it as
   * supertype, directly or through another class, inherits it.
   */
  public EAttribute getZGUElementType_ID() {
    return (EAttribute) feature(3, 0);
  }

  public EClass getZGUElement() {
    return eClass(4);
  }

  public EClass getFileType() {
    return eClass(5);
  }

  /**
   * Index 0 here because the inherited id is not among FileType's own features.
   */
  public EReference getFileType_SourcePath() {
    return (EReference) feature(5, 0);
  }

  public EReference getFileType_DestinationPath() {
    return (EReference) feature(5, 1);
  }

  public EClass getFilesSectionType() {
    return eClass(6);
  }

  public EReference getFilesSectionType_Files() {
    return (EReference) feature(6, 0);
  }

  public EClass getFeatureType() {
    return eClass(7);
  }

  public EAttribute getFeatureType_Description() {
    return (EAttribute) feature(7, 0);
  }

  public EAttribute getFeatureType_Name() {
    return (EAttribute) feature(7, 1);
  }

  public EClass getFeaturesSectionType() {
    return eClass(8);
  }

  public EReference getFeaturesSectionType_Features() {
    return (EReference) feature(8, 0);
  }

  public EClass getPathType() {
    return eClass(9);
  }

  public EAttribute getPathType_Name() {
    return (EAttribute) feature(9, 0);
  }

  public EAttribute getPathType_Path() {
    return (EAttribute) feature(9, 1);
  }

  /**
   * PathsType has no own features; it offers name and path only through PathType.
   */
  public EClass getPathsType() {
    return eClass(10);
  }

  public EClass getPathsSectionType() {
    return eClass(11);
  }

  public EReference getPathsSectionType_Paths() {
    return (EReference) feature(11, 0);
  }

  public EClass getReferenceElementType() {
    return eClass(12);
  }

  public EAttribute getReferenceElementType_Section() {
    return (EAttribute) feature(12, 0);
  }

  public EClass getRelationshipType() {
    return eClass(13);
  }

  public EAttribute getRelationshipType_Type() {
    return (EAttribute) feature(13, 0);
  }

  public EReference getRelationshipType_Source() {
    return (EReference) feature(13, 1);
  }

  public EReference getRelationshipType_Destination() {
    return (EReference) feature(13, 2);
  }

  public EClass getRelationshipsSectionType() {
    return eClass(14);
  }

  public EReference getRelationshipsSectionType_Relationships() {
    return (EReference) feature(14, 0);
  }

  public EClass getDirectoryType() {
    return eClass(15);
  }

  public EReference getDirectoryType_SourcePath() {
    return (EReference) feature(15, 0);
  }

  public EReference getDirectoryType_DestinationPath() {
    return (EReference) feature(15, 1);
  }

  public EClass getDirectoriesSectionType() {
    return eClass(16);
  }

  public EReference getDirectoriesSectionType_Directories() {
    return (EReference) feature(16, 0);
  }

  public EClass getActionType() {
    return eClass(17);
  }

  public EClass getExpandZip() {
    return eClass(18);
  }

  public EClass getSpeedFolderType() {
    return eClass(19);
  }

  public EAttribute getSpeedFolderType_Exclude() {
    return (EAttribute) feature(19, 0);
  }

  public EAttribute getSpeedFolderType_Include() {
    return (EAttribute) feature(19, 1);
  }

  /**
   * Index 2 because exclude and include come first in SpeedFolderType's entry.
   */
  public EReference getSpeedFolderType_SourcePath() {
    return (EReference) feature(19, 2);
  }

  public EReference getSpeedFolderType_DestinationPath() {
    return (EReference) feature(19, 3);
  }

  public EClass getSpeedFolder() {
    return eClass(20);
  }

  public EClass getActionsType() {
    return eClass(21);
  }

  public EReference getActionsType_Contents() {
    return (EReference) feature(21, 0);
  }

  public EClass getActionsSectionType() {
    return eClass(22);
  }

  public EReference getActionsSectionType_Actions() {
    return (EReference) feature(22, 0);
  }

  public EClass getZGUInstaller() {
    return eClass(23);
  }

  public EAttribute getZGUInstaller_ProductName() {
    return (EAttribute) feature(23, 0);
  }

  public EAttribute getZGUInstaller_VendorName() {
    return (EAttribute) feature(23, 1);
  }

  /**
   * Index 2 after productName and vendorName; the six section references follow in table order up
   * to index 7.
   */
  public EReference getZGUInstaller_FilesSection() {
    return (EReference) feature(23, 2);
  }

  public EReference getZGUInstaller_FeaturesSection() {
    return (EReference) feature(23, 3);
  }

  public EReference getZGUInstaller_PathsSection() {
    return (EReference) feature(23, 4);
  }

  public EReference getZGUInstaller_RelationshipsSection() {
    return (EReference) feature(23, 5);
  }

  public EReference getZGUInstaller_DirectoriesSection() {
    return (EReference) feature(23, 6);
  }

  public EReference getZGUInstaller_ActionsSection() {
    return (EReference) feature(23, 7);
  }

  /**
   * Returns the factory the constructor handed to EPackageImpl, ZguFactory.eINSTANCE, cast back to
   * its interface.
   */
  public ZguFactory getZguFactory() {
    return (ZguFactory) getEFactoryInstance();
  }
}
