package com.zerog.zgu;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

import unnamed.ZeroGrs;

/**
 * The ZGU Package.
 */

public interface ZguPackage extends EPackage {
    /**
     * The package name.
     */
    public static final String eNAME = "zgu";
    /**
     * The package namespace URI.
     */
    public static final String eNS_URI = "http://www.zerog.com/ZGU";
    /**
     * The package namespace name.
     */
    public static final String eNS_PREFIX = "com.zerog.zgu";
    /**
     * The package instance.
     */
    public static final ZguPackage eINSTANCE = 
        ZeroGrs.d();

    /**
     * The meta object id for the <code>path-list-type</code> Type.
     *
     * @see com.zerog.zgu.PathListType
     */
    public static final int PATH_LIST_TYPE = 0;

    /**
     * The feature id for the '<em>simple</em>' attribute of <code>path-list-type</code>.
     */
    public static final int PATH_LIST_TYPE__SIMPLE = 0;

    /**
     * The feature id for the '<em>path-ref</em>' attribute of <code>path-list-type</code>.
     */
    public static final int PATH_LIST_TYPE__PATH_REF = 1;

    /**
     * The feature id for the '<em>directory-ref</em>' attribute of <code>path-list-type</code>.
     */
    public static final int PATH_LIST_TYPE__DIRECTORY_REF = 2;

    /**
     * The number of features of the '<em>path-list-type</em>'t.
     */
    public static final int PATH_LIST_TYPE_FEATURE_COUNT = 3;

    /**
     * The meta object id for the <code>path-element-type</code> Type.
     *
     * @see com.zerog.zgu.PathElementType
     */
    public static final int PATH_ELEMENT_TYPE = 1;

    /**
     * The feature id for the '<em>name</em>' attribute of <code>path-element-type</code>.
     */
    public static final int PATH_ELEMENT_TYPE__NAME = 0;

    /**
     * The feature id for the '<em>path-list</em>' reference of <code>path-element-type</code>.
     */
    public static final int PATH_ELEMENT_TYPE__PATH_LIST = 1;

    /**
     * The number of features of the '<em>path-element-type</em>'t.
     */
    public static final int PATH_ELEMENT_TYPE_FEATURE_COUNT = 2;

    /**
     * The meta object id for the <code>path</code> Type.
     *
     * @see com.zerog.zgu.PathElement
     */
    public static final int PATH_ELEMENT = 2;

    /**
     * The feature id for the '<em>name</em>' attribute of <code>path</code>.
     */
    public static final int PATH_ELEMENT__NAME = 0;

    /**
     * The feature id for the '<em>path-list</em>' reference of <code>path</code>.
     */
    public static final int PATH_ELEMENT__PATH_LIST = 1;

    /**
     * The number of features of the '<em>path</em>'t.
     */
    public static final int PATH_ELEMENT_FEATURE_COUNT = 2;

    /**
     * The meta object id for the <code>zgu-element-type</code> Type.
     *
     * @see com.zerog.zgu.ZGUElementType
     */
    public static final int ZGU_ELEMENT_TYPE = 3;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>zgu-element-type</code>.
     */
    public static final int ZGU_ELEMENT_TYPE__ID = 0;

    /**
     * The number of features of the '<em>zgu-element-type</em>'t.
     */
    public static final int ZGU_ELEMENT_TYPE_FEATURE_COUNT = 1;

    /**
     * The meta object id for the <code>zgu-element</code> Type.
     *
     * @see com.zerog.zgu.ZGUElement
     */
    public static final int ZGU_ELEMENT = 4;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>zgu-element</code>.
     */
    public static final int ZGU_ELEMENT__ID = 0;

    /**
     * The number of features of the '<em>zgu-element</em>'t.
     */
    public static final int ZGU_ELEMENT_FEATURE_COUNT = 1;

    /**
     * The meta object id for the <code>file-type</code> Type.
     *
     * @see com.zerog.zgu.FileType
     */
    public static final int FILE_TYPE = 5;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>file-type</code>.
     */
    public static final int FILE_TYPE__ID = 0;

    /**
     * The feature id for the '<em>source-path</em>' reference of <code>file-type</code>.
     */
    public static final int FILE_TYPE__SOURCE_PATH = 1;

    /**
     * The feature id for the '<em>destination-path</em>' reference of <code>file-type</code>.
     */
    public static final int FILE_TYPE__DESTINATION_PATH = 2;

    /**
     * The number of features of the '<em>file-type</em>'t.
     */
    public static final int FILE_TYPE_FEATURE_COUNT = 3;

    /**
     * The meta object id for the <code>files-section-type</code> Type.
     *
     * @see com.zerog.zgu.FilesSectionType
     */
    public static final int FILES_SECTION_TYPE = 6;

    /**
     * The feature id for the '<em>files</em>' reference of <code>files-section-type</code>.
     */
    public static final int FILES_SECTION_TYPE__FILES = 0;

    /**
     * The number of features of the '<em>files-section-type</em>'t.
     */
    public static final int FILES_SECTION_TYPE_FEATURE_COUNT = 1;

    /**
     * The meta object id for the <code>feature-type</code> Type.
     *
     * @see com.zerog.zgu.FeatureType
     */
    public static final int FEATURE_TYPE = 7;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>feature-type</code>.
     */
    public static final int FEATURE_TYPE__ID = 0;

    /**
     * The feature id for the '<em>description</em>' attribute of <code>feature-type</code>.
     */
    public static final int FEATURE_TYPE__DESCRIPTION = 1;

    /**
     * The feature id for the '<em>name</em>' attribute of <code>feature-type</code>.
     */
    public static final int FEATURE_TYPE__NAME = 2;

    /**
     * The number of features of the '<em>feature-type</em>'t.
     */
    public static final int FEATURE_TYPE_FEATURE_COUNT = 3;

    /**
     * The meta object id for the <code>features-section-type</code> Type.
     *
     * @see com.zerog.zgu.FeaturesSectionType
     */
    public static final int FEATURES_SECTION_TYPE = 8;

    /**
     * The feature id for the '<em>features</em>' reference of <code>features-section-type</code>.
     */
    public static final int FEATURES_SECTION_TYPE__FEATURES = 0;

    /**
     * The number of features of the '<em>features-section-type</em>'t.
     */
    public static final int FEATURES_SECTION_TYPE_FEATURE_COUNT = 1;

    /**
     * The meta object id for the <code>path-type</code> Type.
     *
     * @see com.zerog.zgu.PathType
     */
    public static final int PATH_TYPE = 9;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>path-type</code>.
     */
    public static final int PATH_TYPE__ID = 0;

    /**
     * The feature id for the '<em>name</em>' attribute of <code>path-type</code>.
     */
    public static final int PATH_TYPE__NAME = 1;

    /**
     * The feature id for the '<em>path</em>' attribute of <code>path-type</code>.
     */
    public static final int PATH_TYPE__PATH = 2;

    /**
     * The number of features of the '<em>path-type</em>'t.
     */
    public static final int PATH_TYPE_FEATURE_COUNT = 3;

    /**
     * The meta object id for the <code>paths-type</code> Type.
     *
     * @see com.zerog.zgu.PathsType
     */
    public static final int PATHS_TYPE = 10;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>paths-type</code>.
     */
    public static final int PATHS_TYPE__ID = 0;

    /**
     * The feature id for the '<em>name</em>' attribute of <code>paths-type</code>.
     */
    public static final int PATHS_TYPE__NAME = 1;

    /**
     * The feature id for the '<em>path</em>' attribute of <code>paths-type</code>.
     */
    public static final int PATHS_TYPE__PATH = 2;

    /**
     * The number of features of the '<em>paths-type</em>'t.
     */
    public static final int PATHS_TYPE_FEATURE_COUNT = 3;

    /**
     * The meta object id for the <code>paths-section-type</code> Type.
     *
     * @see com.zerog.zgu.PathsSectionType
     */
    public static final int PATHS_SECTION_TYPE = 11;

    /**
     * The feature id for the '<em>paths</em>' reference of <code>paths-section-type</code>.
     */
    public static final int PATHS_SECTION_TYPE__PATHS = 0;

    /**
     * The number of features of the '<em>paths-section-type</em>'t.
     */
    public static final int PATHS_SECTION_TYPE_FEATURE_COUNT = 1;

    /**
     * The meta object id for the <code>reference-element-type</code> Type.
     *
     * @see com.zerog.zgu.ReferenceElementType
     */
    public static final int REFERENCE_ELEMENT_TYPE = 12;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>reference-element-type</code>.
     */
    public static final int REFERENCE_ELEMENT_TYPE__ID = 0;

    /**
     * The feature id for the '<em>section</em>' attribute of <code>reference-element-type</code>.
     */
    public static final int REFERENCE_ELEMENT_TYPE__SECTION = 1;

    /**
     * The number of features of the '<em>reference-element-type</em>'t.
     */
    public static final int REFERENCE_ELEMENT_TYPE_FEATURE_COUNT = 2;

    /**
     * The meta object id for the <code>relationship-type</code> Type.
     *
     * @see com.zerog.zgu.RelationshipType
     */
    public static final int RELATIONSHIP_TYPE = 13;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>relationship-type</code>.
     */
    public static final int RELATIONSHIP_TYPE__ID = 0;

    /**
     * The feature id for the '<em>type</em>' attribute of <code>relationship-type</code>.
     */
    public static final int RELATIONSHIP_TYPE__TYPE = 1;

    /**
     * The feature id for the '<em>source</em>' reference of <code>relationship-type</code>.
     */
    public static final int RELATIONSHIP_TYPE__SOURCE = 2;

    /**
     * The feature id for the '<em>destination</em>' reference of <code>relationship-type</code>.
     */
    public static final int RELATIONSHIP_TYPE__DESTINATION = 3;

    /**
     * The number of features of the '<em>relationship-type</em>'t.
     */
    public static final int RELATIONSHIP_TYPE_FEATURE_COUNT = 4;

    /**
     * The meta object id for the <code>relationships-section-type</code> Type.
     *
     * @see com.zerog.zgu.RelationshipsSectionType
     */
    public static final int RELATIONSHIPS_SECTION_TYPE = 14;

    /**
     * The feature id for the '<em>relationships</em>' reference of <code>relationships-section-type</code>.
     */
    public static final int RELATIONSHIPS_SECTION_TYPE__RELATIONSHIPS = 0;

    /**
     * The number of features of the '<em>relationships-section-type</em>'t.
     */
    public static final int RELATIONSHIPS_SECTION_TYPE_FEATURE_COUNT = 1;

    /**
     * The meta object id for the <code>directory-type</code> Type.
     *
     * @see com.zerog.zgu.DirectoryType
     */
    public static final int DIRECTORY_TYPE = 15;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>directory-type</code>.
     */
    public static final int DIRECTORY_TYPE__ID = 0;

    /**
     * The feature id for the '<em>source-path</em>' reference of <code>directory-type</code>.
     */
    public static final int DIRECTORY_TYPE__SOURCE_PATH = 1;

    /**
     * The feature id for the '<em>destination-path</em>' reference of <code>directory-type</code>.
     */
    public static final int DIRECTORY_TYPE__DESTINATION_PATH = 2;

    /**
     * The number of features of the '<em>directory-type</em>'t.
     */
    public static final int DIRECTORY_TYPE_FEATURE_COUNT = 3;

    /**
     * The meta object id for the <code>directories-section-type</code> Type.
     *
     * @see com.zerog.zgu.DirectoriesSectionType
     */
    public static final int DIRECTORIES_SECTION_TYPE = 16;

    /**
     * The feature id for the '<em>directories</em>' reference of <code>directories-section-type</code>.
     */
    public static final int DIRECTORIES_SECTION_TYPE__DIRECTORIES = 0;

    /**
     * The number of features of the '<em>directories-section-type</em>'t.
     */
    public static final int DIRECTORIES_SECTION_TYPE_FEATURE_COUNT = 1;

    /**
     * The meta object id for the <code>action-type</code> Type.
     *
     * @see com.zerog.zgu.ActionType
     */
    public static final int ACTION_TYPE = 17;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>action-type</code>.
     */
    public static final int ACTION_TYPE__ID = 0;

    /**
     * The number of features of the '<em>action-type</em>'t.
     */
    public static final int ACTION_TYPE_FEATURE_COUNT = 1;

    /**
     * The meta object id for the <code>expand-zip</code> Type.
     *
     * @see com.zerog.zgu.ExpandZip
     */
    public static final int EXPAND_ZIP = 18;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>expand-zip</code>.
     */
    public static final int EXPAND_ZIP__ID = 0;

    /**
     * The number of features of the '<em>expand-zip</em>'t.
     */
    public static final int EXPAND_ZIP_FEATURE_COUNT = 1;

    /**
     * The meta object id for the <code>speed-folder-type</code> Type.
     *
     * @see com.zerog.zgu.SpeedFolderType
     */
    public static final int SPEED_FOLDER_TYPE = 19;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>speed-folder-type</code>.
     */
    public static final int SPEED_FOLDER_TYPE__ID = 0;

    /**
     * The feature id for the '<em>exclude</em>' attribute of <code>speed-folder-type</code>.
     */
    public static final int SPEED_FOLDER_TYPE__EXCLUDE = 1;

    /**
     * The feature id for the '<em>include</em>' attribute of <code>speed-folder-type</code>.
     */
    public static final int SPEED_FOLDER_TYPE__INCLUDE = 2;

    /**
     * The feature id for the '<em>source-path</em>' reference of <code>speed-folder-type</code>.
     */
    public static final int SPEED_FOLDER_TYPE__SOURCE_PATH = 3;

    /**
     * The feature id for the '<em>destination-path</em>' reference of <code>speed-folder-type</code>.
     */
    public static final int SPEED_FOLDER_TYPE__DESTINATION_PATH = 4;

    /**
     * The number of features of the '<em>speed-folder-type</em>'t.
     */
    public static final int SPEED_FOLDER_TYPE_FEATURE_COUNT = 5;

    /**
     * The meta object id for the <code>speed-folder</code> Type.
     *
     * @see com.zerog.zgu.SpeedFolder
     */
    public static final int SPEED_FOLDER = 20;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>speed-folder</code>.
     */
    public static final int SPEED_FOLDER__ID = 0;

    /**
     * The feature id for the '<em>exclude</em>' attribute of <code>speed-folder</code>.
     */
    public static final int SPEED_FOLDER__EXCLUDE = 1;

    /**
     * The feature id for the '<em>include</em>' attribute of <code>speed-folder</code>.
     */
    public static final int SPEED_FOLDER__INCLUDE = 2;

    /**
     * The feature id for the '<em>source-path</em>' reference of <code>speed-folder</code>.
     */
    public static final int SPEED_FOLDER__SOURCE_PATH = 3;

    /**
     * The feature id for the '<em>destination-path</em>' reference of <code>speed-folder</code>.
     */
    public static final int SPEED_FOLDER__DESTINATION_PATH = 4;

    /**
     * The number of features of the '<em>speed-folder</em>'t.
     */
    public static final int SPEED_FOLDER_FEATURE_COUNT = 5;

    /**
     * The meta object id for the <code>actions-type</code> Type.
     *
     * @see com.zerog.zgu.ActionsType
     */
    public static final int ACTIONS_TYPE = 21;

    /**
     * The feature id for the '<em>contents</em>' reference of <code>actions-type</code>.
     */
    public static final int ACTIONS_TYPE__CONTENTS = 0;

    /**
     * The number of features of the '<em>actions-type</em>'t.
     */
    public static final int ACTIONS_TYPE_FEATURE_COUNT = 1;

    /**
     * The meta object id for the <code>actions-section-type</code> Type.
     *
     * @see com.zerog.zgu.ActionsSectionType
     */
    public static final int ACTIONS_SECTION_TYPE = 22;

    /**
     * The feature id for the '<em>actions</em>' reference of <code>actions-section-type</code>.
     */
    public static final int ACTIONS_SECTION_TYPE__ACTIONS = 0;

    /**
     * The number of features of the '<em>actions-section-type</em>'t.
     */
    public static final int ACTIONS_SECTION_TYPE_FEATURE_COUNT = 1;

    /**
     * The meta object id for the <code>ZGUInstaller</code> Type.
     *
     * @see com.zerog.zgu.ZGUInstaller
     */
    public static final int ZGU_INSTALLER = 23;

    /**
     * The feature id for the '<em>id</em>' attribute of <code>ZGUInstaller</code>.
     */
    public static final int ZGU_INSTALLER__ID = 0;

    /**
     * The feature id for the '<em>product-name</em>' attribute of <code>ZGUInstaller</code>.
     */
    public static final int ZGU_INSTALLER__PRODUCT_NAME = 1;

    /**
     * The feature id for the '<em>vendor-name</em>' attribute of <code>ZGUInstaller</code>.
     */
    public static final int ZGU_INSTALLER__VENDOR_NAME = 2;

    /**
     * The feature id for the '<em>files-section</em>' reference of <code>ZGUInstaller</code>.
     */
    public static final int ZGU_INSTALLER__FILES_SECTION = 3;

    /**
     * The feature id for the '<em>features-section</em>' reference of <code>ZGUInstaller</code>.
     */
    public static final int ZGU_INSTALLER__FEATURES_SECTION = 4;

    /**
     * The feature id for the '<em>paths-section</em>' reference of <code>ZGUInstaller</code>.
     */
    public static final int ZGU_INSTALLER__PATHS_SECTION = 5;

    /**
     * The feature id for the '<em>relationships-section</em>' reference of <code>ZGUInstaller</code>.
     */
    public static final int ZGU_INSTALLER__RELATIONSHIPS_SECTION = 6;

    /**
     * The feature id for the '<em>directories-section</em>' reference of <code>ZGUInstaller</code>.
     */
    public static final int ZGU_INSTALLER__DIRECTORIES_SECTION = 7;

    /**
     * The feature id for the '<em>actions-section</em>' reference of <code>ZGUInstaller</code>.
     */
    public static final int ZGU_INSTALLER__ACTIONS_SECTION = 8;

    /**
     * The number of features of the '<em>ZGUInstaller</em>'t.
     */
    public static final int ZGU_INSTALLER_FEATURE_COUNT = 9;

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'path-list-type'</code>t.
     */
    public EClass getPathListType();

    /**
     * Gets the meta feature instance for the <code>'simple'</code> attribute of the <code>'path-list-type'</code> Clas.
     */
    public EAttribute getPathListType_Simple();

    /**
     * Gets the meta feature instance for the <code>'path-ref'</code> attribute of the <code>'path-list-type'</code> Clas.
     */
    public EAttribute getPathListType_PathRef();

    /**
     * Gets the meta feature instance for the <code>'directory-ref'</code> attribute of the <code>'path-list-type'</code> Clas.
     */
    public EAttribute getPathListType_DirectoryRef();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'path-element-type'</code>t.
     */
    public EClass getPathElementType();

    /**
     * Gets the meta feature instance for the <code>'name'</code> attribute of the <code>'path-element-type'</code> Clas.
     */
    public EAttribute getPathElementType_Name();

    /**
     * Gets the meta feature instance for the <code>'path-list'</code> reference of the <code>'path-element-type'</code> Clas.
     */
    public EReference getPathElementType_PathList();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'path-element'</code>t.
     */
    public EClass getPathElement();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'zgu-element-type'</code>t.
     */
    public EClass getZGUElementType();

    /**
     * Gets the meta feature instance for the <code>'id'</code> attribute of the <code>'zgu-element-type'</code> Clas.
     */
    public EAttribute getZGUElementType_ID();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'zgu-element'</code>t.
     */
    public EClass getZGUElement();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'file-type'</code>t.
     */
    public EClass getFileType();

    /**
     * Gets the meta feature instance for the <code>'source-path'</code> reference of the <code>'file-type'</code> Clas.
     */
    public EReference getFileType_SourcePath();

    /**
     * Gets the meta feature instance for the <code>'destination-path'</code> reference of the <code>'file-type'</code> Clas.
     */
    public EReference getFileType_DestinationPath();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'files-section-type'</code>t.
     */
    public EClass getFilesSectionType();

    /**
     * Gets the meta feature instance for the <code>'files'</code> reference of the <code>'files-section-type'</code> Clas.
     */
    public EReference getFilesSectionType_Files();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'feature-type'</code>t.
     */
    public EClass getFeatureType();

    /**
     * Gets the meta feature instance for the <code>'description'</code> attribute of the <code>'feature-type'</code> Clas.
     */
    public EAttribute getFeatureType_Description();

    /**
     * Gets the meta feature instance for the <code>'name'</code> attribute of the <code>'feature-type'</code> Clas.
     */
    public EAttribute getFeatureType_Name();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'features-section-type'</code>t.
     */
    public EClass getFeaturesSectionType();

    /**
     * Gets the meta feature instance for the <code>'features'</code> reference of the <code>'features-section-type'</code> Clas.
     */
    public EReference getFeaturesSectionType_Features();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'path-type'</code>t.
     */
    public EClass getPathType();

    /**
     * Gets the meta feature instance for the <code>'name'</code> attribute of the <code>'path-type'</code> Clas.
     */
    public EAttribute getPathType_Name();

    /**
     * Gets the meta feature instance for the <code>'path'</code> attribute of the <code>'path-type'</code> Clas.
     */
    public EAttribute getPathType_Path();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'paths-type'</code>t.
     */
    public EClass getPathsType();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'paths-section-type'</code>t.
     */
    public EClass getPathsSectionType();

    /**
     * Gets the meta feature instance for the <code>'paths'</code> reference of the <code>'paths-section-type'</code> Clas.
     */
    public EReference getPathsSectionType_Paths();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'reference-element-type'</code>t.
     */
    public EClass getReferenceElementType();

    /**
     * Gets the meta feature instance for the <code>'section'</code> attribute of the <code>'reference-element-type'</code> Clas.
     */
    public EAttribute getReferenceElementType_Section();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'relationship-type'</code>t.
     */
    public EClass getRelationshipType();

    /**
     * Gets the meta feature instance for the <code>'type'</code> attribute of the <code>'relationship-type'</code> Clas.
     */
    public EAttribute getRelationshipType_Type();

    /**
     * Gets the meta feature instance for the <code>'source'</code> reference of the <code>'relationship-type'</code> Clas.
     */
    public EReference getRelationshipType_Source();

    /**
     * Gets the meta feature instance for the <code>'destination'</code> reference of the <code>'relationship-type'</code> Clas.
     */
    public EReference getRelationshipType_Destination();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'relationships-section-type'</code>t.
     */
    public EClass getRelationshipsSectionType();

    /**
     * Gets the meta feature instance for the <code>'relationships'</code> reference of the <code>'relationships-section-type'</code> Clas.
     */
    public EReference getRelationshipsSectionType_Relationships();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'directory-type'</code>t.
     */
    public EClass getDirectoryType();

    /**
     * Gets the meta feature instance for the <code>'source-path'</code> reference of the <code>'directory-type'</code> Clas.
     */
    public EReference getDirectoryType_SourcePath();

    /**
     * Gets the meta feature instance for the <code>'destination-path'</code> reference of the <code>'directory-type'</code> Clas.
     */
    public EReference getDirectoryType_DestinationPath();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'directories-section-type'</code>t.
     */
    public EClass getDirectoriesSectionType();

    /**
     * Gets the meta feature instance for the <code>'directories'</code> reference of the <code>'directories-section-type'</code> Clas.
     */
    public EReference getDirectoriesSectionType_Directories();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'action-type'</code>t.
     */
    public EClass getActionType();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'expand-zip'</code>t.
     */
    public EClass getExpandZip();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'speed-folder-type'</code>t.
     */
    public EClass getSpeedFolderType();

    /**
     * Gets the meta feature instance for the <code>'exclude'</code> attribute of the <code>'speed-folder-type'</code> Clas.
     */
    public EAttribute getSpeedFolderType_Exclude();

    /**
     * Gets the meta feature instance for the <code>'include'</code> attribute of the <code>'speed-folder-type'</code> Clas.
     */
    public EAttribute getSpeedFolderType_Include();

    /**
     * Gets the meta feature instance for the <code>'source-path'</code> reference of the <code>'speed-folder-type'</code> Clas.
     */
    public EReference getSpeedFolderType_SourcePath();

    /**
     * Gets the meta feature instance for the <code>'destination-path'</code> reference of the <code>'speed-folder-type'</code> Clas.
     */
    public EReference getSpeedFolderType_DestinationPath();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'speed-folder'</code>t.
     */
    public EClass getSpeedFolder();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'actions-type'</code>t.
     */
    public EClass getActionsType();

    /**
     * Gets the meta feature instance for the <code>'contents'</code> reference of the <code>'actions-type'</code> Clas.
     */
    public EReference getActionsType_Contents();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'actions-section-type'</code>t.
     */
    public EClass getActionsSectionType();

    /**
     * Gets the meta feature instance for the <code>'actions'</code> reference of the <code>'actions-section-type'</code> Clas.
     */
    public EReference getActionsSectionType_Actions();

    /**
     * Gets the meta <code>EClass</code> instance for the <code>'ZGUInstaller'</code>t.
     */
    public EClass getZGUInstaller();

    /**
     * Gets the meta feature instance for the <code>'product-name'</code> attribute of the <code>'ZGUInstaller'</code> Clas.
     */
    public EAttribute getZGUInstaller_ProductName();

    /**
     * Gets the meta feature instance for the <code>'vendor-name'</code> attribute of the <code>'ZGUInstaller'</code> Clas.
     */
    public EAttribute getZGUInstaller_VendorName();

    /**
     * Gets the meta feature instance for the <code>'files-section'</code> reference of the <code>'ZGUInstaller'</code> Clas.
     */
    public EReference getZGUInstaller_FilesSection();

    /**
     * Gets the meta feature instance for the <code>'features-section'</code> reference of the <code>'ZGUInstaller'</code> Clas.
     */
    public EReference getZGUInstaller_FeaturesSection();

    /**
     * Gets the meta feature instance for the <code>'paths-section'</code> reference of the <code>'ZGUInstaller'</code> Clas.
     */
    public EReference getZGUInstaller_PathsSection();

    /**
     * Gets the meta feature instance for the <code>'relationships-section'</code> reference of the <code>'ZGUInstaller'</code> Clas.
     */
    public EReference getZGUInstaller_RelationshipsSection();

    /**
     * Gets the meta feature instance for the <code>'directories-section'</code> reference of the <code>'ZGUInstaller'</code> Clas.
     */
    public EReference getZGUInstaller_DirectoriesSection();

    /**
     * Gets the meta feature instance for the <code>'actions-section'</code> reference of the <code>'ZGUInstaller'</code> Clas.
     */
    public EReference getZGUInstaller_ActionsSection();

    /**
     * Gets the factory for creating instances of the model elements
     * of this package.
     */
    public ZguFactory getZguFactory();

}
