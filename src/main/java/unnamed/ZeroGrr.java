/*
 * Builds the model objects of the ZGU package: create maps a class's classifier id to one of the
 * nested implementation classes, and each typed createX method looks up its class through
 * getZguPackage, passes it to create and casts the result. The ids come from the position of each
 * class among the package's classifiers, so the switch cases, the getters in ZeroGrs and the order
 * of its CLASSES table must stay in step. Every nested class is a DynamicEObjectImpl that adds
 * only the ZGU interface, so an object's values live in slots laid out by its EClass and are read
 * and written through eGet and eSet with the package's features.
 */
package unnamed;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

import com.zerog.zgu.ActionType;
import com.zerog.zgu.ActionsSectionType;
import com.zerog.zgu.ActionsType;
import com.zerog.zgu.DirectoriesSectionType;
import com.zerog.zgu.DirectoryType;
import com.zerog.zgu.ExpandZip;
import com.zerog.zgu.FeatureType;
import com.zerog.zgu.FeaturesSectionType;
import com.zerog.zgu.FileType;
import com.zerog.zgu.FilesSectionType;
import com.zerog.zgu.PathElement;
import com.zerog.zgu.PathElementType;
import com.zerog.zgu.PathListType;
import com.zerog.zgu.PathType;
import com.zerog.zgu.PathsSectionType;
import com.zerog.zgu.PathsType;
import com.zerog.zgu.ReferenceElementType;
import com.zerog.zgu.RelationshipType;
import com.zerog.zgu.RelationshipsSectionType;
import com.zerog.zgu.SpeedFolder;
import com.zerog.zgu.SpeedFolderType;
import com.zerog.zgu.ZGUElement;
import com.zerog.zgu.ZGUElementType;
import com.zerog.zgu.ZGUInstaller;
import com.zerog.zgu.ZguFactory;
import com.zerog.zgu.ZguPackage;

/** The ZGU factory: creates the objects of the ZGU package's classes. */
public class ZeroGrr extends EFactoryImpl implements ZguFactory {
  /**
   * Sets nothing up; create finds the package through getZguPackage, so no package has to be
   * attached to the factory first.
   */
  public ZeroGrr() {
  }

  public EObject create(EClass eClass) {
    // Classes from any package other than the one getZguPackage returns, compared by identity, are
    // mapped to -1 and fall to the default case; for the ZGU package the id is the class's index
    // among its classifiers, so ZGUInstaller, the 24th class, gives 23 and a ZGUInstallerImpl.
    switch (eClass.getEPackage() == getZguPackage() ? eClass.getClassifierID() : -1) {
      case 0: return new PathListTypeImpl(eClass);
      case 1: return new PathElementTypeImpl(eClass);
      case 2: return new PathElementImpl(eClass);
      case 3: return new ZGUElementTypeImpl(eClass);
      case 4: return new ZGUElementImpl(eClass);
      case 5: return new FileTypeImpl(eClass);
      case 6: return new FilesSectionTypeImpl(eClass);
      case 7: return new FeatureTypeImpl(eClass);
      case 8: return new FeaturesSectionTypeImpl(eClass);
      case 9: return new PathTypeImpl(eClass);
      case 10: return new PathsTypeImpl(eClass);
      case 11: return new PathsSectionTypeImpl(eClass);
      case 12: return new ReferenceElementTypeImpl(eClass);
      case 13: return new RelationshipTypeImpl(eClass);
      case 14: return new RelationshipsSectionTypeImpl(eClass);
      case 15: return new DirectoryTypeImpl(eClass);
      case 16: return new DirectoriesSectionTypeImpl(eClass);
      case 17: return new ActionTypeImpl(eClass);
      case 18: return new ExpandZipImpl(eClass);
      case 19: return new SpeedFolderTypeImpl(eClass);
      case 20: return new SpeedFolderImpl(eClass);
      case 21: return new ActionsTypeImpl(eClass);
      case 22: return new ActionsSectionTypeImpl(eClass);
      case 23: return new ZGUInstallerImpl(eClass);
      // Reached for a foreign class or an id past 23, for example a class added to the package
      // without a case here; the message names the class.
      default: throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
  }

  /**
   * Each createX method works the same way: the package getter returns the EClass at a fixed
   * index, create picks the case with that same number, and the cast holds because that case
   * builds the matching Impl, here index 0 and PathListTypeImpl.
   */
  public PathListType createPathListType() {
    return (PathListType) create(getZguPackage().getPathListType());
  }

  public PathElementType createPathElementType() {
    return (PathElementType) create(getZguPackage().getPathElementType());
  }

  public PathElement createPathElement() {
    return (PathElement) create(getZguPackage().getPathElement());
  }

  public ZGUElementType createZGUElementType() {
    return (ZGUElementType) create(getZguPackage().getZGUElementType());
  }

  public ZGUElement createZGUElement() {
    return (ZGUElement) create(getZguPackage().getZGUElement());
  }

  /**
   * getFileType is index 5 in ZeroGrs and case 5 returns FileTypeImpl; if the two numbers drift
   * apart, this cast throws ClassCastException.
   */
  public FileType createFileType() {
    return (FileType) create(getZguPackage().getFileType());
  }

  public FilesSectionType createFilesSectionType() {
    return (FilesSectionType) create(getZguPackage().getFilesSectionType());
  }

  public FeatureType createFeatureType() {
    return (FeatureType) create(getZguPackage().getFeatureType());
  }

  public FeaturesSectionType createFeaturesSectionType() {
    return (FeaturesSectionType) create(getZguPackage().getFeaturesSectionType());
  }

  public PathType createPathType() {
    return (PathType) create(getZguPackage().getPathType());
  }

  public PathsType createPathsType() {
    return (PathsType) create(getZguPackage().getPathsType());
  }

  public PathsSectionType createPathsSectionType() {
    return (PathsSectionType) create(getZguPackage().getPathsSectionType());
  }

  public ReferenceElementType createReferenceElementType() {
    return (ReferenceElementType) create(getZguPackage().getReferenceElementType());
  }

  public RelationshipType createRelationshipType() {
    return (RelationshipType) create(getZguPackage().getRelationshipType());
  }

  public RelationshipsSectionType createRelationshipsSectionType() {
    return (RelationshipsSectionType) create(getZguPackage().getRelationshipsSectionType());
  }

  public DirectoryType createDirectoryType() {
    return (DirectoryType) create(getZguPackage().getDirectoryType());
  }

  public DirectoriesSectionType createDirectoriesSectionType() {
    return (DirectoriesSectionType) create(getZguPackage().getDirectoriesSectionType());
  }

  public ActionType createActionType() {
    return (ActionType) create(getZguPackage().getActionType());
  }

  public ExpandZip createExpandZip() {
    return (ExpandZip) create(getZguPackage().getExpandZip());
  }

  public SpeedFolderType createSpeedFolderType() {
    return (SpeedFolderType) create(getZguPackage().getSpeedFolderType());
  }

  public SpeedFolder createSpeedFolder() {
    return (SpeedFolder) create(getZguPackage().getSpeedFolder());
  }

  public ActionsType createActionsType() {
    return (ActionsType) create(getZguPackage().getActionsType());
  }

  public ActionsSectionType createActionsSectionType() {
    return (ActionsSectionType) create(getZguPackage().getActionsSectionType());
  }

  /**
   * Returns a ZGUInstallerImpl whose six section references start unset; sections are made with
   * their own create methods and set through eSet.
   */
  public ZGUInstaller createZGUInstaller() {
    return (ZGUInstaller) create(getZguPackage().getZGUInstaller());
  }

  /**
   * Returns ZguPackage.eINSTANCE on each call; create compares against this instance, so an EClass
   * from any other package instance is refused.
   */
  public ZguPackage getZguPackage() {
    return ZguPackage.eINSTANCE;
  }

  /**
   * The constructor is package-private, so code outside this package obtains these objects through
   * create, which hands in the EClass whose features give the object's value slots.
   */
  static class PathListTypeImpl extends DynamicEObjectImpl implements PathListType {
    PathListTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  /**
   * Has two slots, name and the contained pathList, as declared for PathElementType in ZeroGrs.
   */
  static class PathElementTypeImpl extends DynamicEObjectImpl implements PathElementType {
    PathElementTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  /**
   * Adds no features of its own; its EClass has PathElementType as supertype, so it carries name
   * and pathList by inheritance.
   */
  static class PathElementImpl extends DynamicEObjectImpl implements PathElement {
    PathElementImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class ZGUElementTypeImpl extends DynamicEObjectImpl implements ZGUElementType {
    ZGUElementTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  /**
   * ZGUElement adds nothing to ZGUElementType, so its only slot is the inherited id attribute.
   */
  static class ZGUElementImpl extends DynamicEObjectImpl implements ZGUElement {
    ZGUElementImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class FileTypeImpl extends DynamicEObjectImpl implements FileType {
    FileTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class FilesSectionTypeImpl extends DynamicEObjectImpl implements FilesSectionType {
    FilesSectionTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class FeatureTypeImpl extends DynamicEObjectImpl implements FeatureType {
    FeatureTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class FeaturesSectionTypeImpl extends DynamicEObjectImpl implements FeaturesSectionType {
    FeaturesSectionTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  /**
   * PathType's slots are the inherited id followed by its own name and path.
   */
  static class PathTypeImpl extends DynamicEObjectImpl implements PathType {
    PathTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class PathsTypeImpl extends DynamicEObjectImpl implements PathsType {
    PathsTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class PathsSectionTypeImpl extends DynamicEObjectImpl implements PathsSectionType {
    PathsSectionTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class ReferenceElementTypeImpl extends DynamicEObjectImpl implements ReferenceElementType {
    ReferenceElementTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  /**
   * The source and destination of a relationship are non-containment references, so setting them
   * leaves the referenced elements in the containers that already hold them.
   */
  static class RelationshipTypeImpl extends DynamicEObjectImpl implements RelationshipType {
    RelationshipTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class RelationshipsSectionTypeImpl extends DynamicEObjectImpl implements RelationshipsSectionType {
    RelationshipsSectionTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class DirectoryTypeImpl extends DynamicEObjectImpl implements DirectoryType {
    DirectoryTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class DirectoriesSectionTypeImpl extends DynamicEObjectImpl implements DirectoriesSectionType {
    DirectoriesSectionTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class ActionTypeImpl extends DynamicEObjectImpl implements ActionType {
    ActionTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  /**
   * ExpandZip adds nothing to ActionType, which itself adds nothing to ZGUElementType, so an
   * ExpandZip has only the id slot.
   */
  static class ExpandZipImpl extends DynamicEObjectImpl implements ExpandZip {
    ExpandZipImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class SpeedFolderTypeImpl extends DynamicEObjectImpl implements SpeedFolderType {
    SpeedFolderTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  /**
   * Inherits exclude, include, sourcePath and destinationPath from SpeedFolderType, together with
   * id.
   */
  static class SpeedFolderImpl extends DynamicEObjectImpl implements SpeedFolder {
    SpeedFolderImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class ActionsTypeImpl extends DynamicEObjectImpl implements ActionsType {
    ActionsTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  static class ActionsSectionTypeImpl extends DynamicEObjectImpl implements ActionsSectionType {
    ActionsSectionTypeImpl(EClass eClass) {
      super(eClass);
    }
  }

  /**
   * The installer root: the inherited id, productName, vendorName and the six contained section
   * references; objects placed in those sections have this installer as their container's
   * container.
   */
  static class ZGUInstallerImpl extends DynamicEObjectImpl implements ZGUInstaller {
    ZGUInstallerImpl(EClass eClass) {
      super(eClass);
    }
  }
}
