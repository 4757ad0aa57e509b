package com.zerog.zgu;

import org.eclipse.emf.ecore.EFactory;

import unnamed.ZeroGrr;

/**
 * Factory for creating instances of the ZGU model.
 */

public interface ZguFactory extends EFactory {
    /**
     * The Singleton instance of the factory.
     */
    public static final ZguFactory eINSTANCE = new ZeroGrr();

    /**
     * Created a new instance of <code>path-list-type</code>.
     */
    public PathListType createPathListType();

    /**
     * Created a new instance of <code>path-element-type</code>.
     */
    public PathElementType createPathElementType();

    /**
     * Create a new instance of <code>path</code>.
     */
    public PathElement createPathElement();

    /**
     * Create a new instance of <code>zgu-element-type</code>.
     */
    public ZGUElementType createZGUElementType();

    /**
     * Create a new instance of <code>zgu-element</code>.
     */
    public ZGUElement createZGUElement();

    /**
     * Create a new instance of <code>file-type</code>.
     */
    public FileType createFileType();

    /**
     * Create a new instance of <code>files-section-type</code>.
     */
    public FilesSectionType createFilesSectionType();

    /**
     * Create a new instance of <code>feature-type</code>.
     */
    public FeatureType createFeatureType();

    /**
     * Create a new instance of <code>features-section-type</code>.
     */
    public FeaturesSectionType createFeaturesSectionType();

    /**
     * Create a new instance of <code>path-type</code>.
     */
    public PathType createPathType();

    /**
     * Create a new instance of <code>paths-type</code>.
     */
    public PathsType createPathsType();

    /**
     * Create a new instance of <code>paths-section-type</code>.
     */
    public PathsSectionType createPathsSectionType();

    /**
     * Create a new instance of <code>reference-element-type</code>.
     */
    public ReferenceElementType createReferenceElementType();

    /**
     * Create a new instance of <code>relationship-type</code>.
     */
    public RelationshipType createRelationshipType();

    /**
     * Create a new instance of <code>relationships-section-type</code>.
     */
    public RelationshipsSectionType createRelationshipsSectionType();

    /**
     * Create a new instance of <code>directory-type</code>.
     */
    public DirectoryType createDirectoryType();

    /**
     * Create a new instance of <code>directories-section-type</code>.
     */
    public DirectoriesSectionType createDirectoriesSectionType();

    /**
     * Create a new instance of <code>action-type</code>.
     */
    public ActionType createActionType();

    /**
     * Create a new instance of <code>expand-zip</code>.
     */
    public ExpandZip createExpandZip();

    /**
     * Create a new instance of <code>speed-folder-type</code>.
     */
    public SpeedFolderType createSpeedFolderType();

    /**
     * Create a new instance of <code>speed-folder</code>.
     */
    public SpeedFolder createSpeedFolder();

    /**
     * Create a new instance of <code>actions-type</code>.
     */
    public ActionsType createActionsType();

    /**
     * Create a new instance of <code>actions-section-type</code>.
     */
    public ActionsSectionType createActionsSectionType();

    /**
     * Create a new instance of <code>ZGUInstaller</code>.
     */
    public ZGUInstaller createZGUInstaller();

    /**
     * Get an accessor for the package that this factory creates.
     */
    public ZguPackage getZguPackage();

}
