/*
 * Supplies the user-visible text for the framework's error dialog and its export feature as
 * interface constants. Each value is looked up once, when the interface is initialized, through
 * ResourceTranslator.translateDefaultBundle from a resource key and an English fallback text. Code
 * that implements or references the interface reads the fields directly. Because the fields are
 * static final, a later change of language settings does not alter strings that have already been
 * resolved.
 */
package vrts.common.utilities.framework;

import vrts.common.utilities.ResourceTranslator;

public interface LocalizedConstants {

  /**
   * These two are generic error dialog strings: a title, and a fallback message to use when no
   * more specific text is available.
   */
  public static final String DG_Error_Message = ResourceTranslator.translateDefaultBundle( "JnBfraDG0000", "Error Message" );
  public static final String ERRORMSG_DEFAULT = ResourceTranslator.translateDefaultBundle( "JnBfraER0000", "Miscellaneous failure." );
  
  /**
   * The export strings come in a list set and a table set, each with a title, an "all" choice and
   * a "selected" choice.
   */
  public static final String EXP_LIST_FILTER_EDITOR_TITLE           = ResourceTranslator.translateDefaultBundle( "JcMfraEXP000", "Items to Export" );
  public static final String EXP_LIST_ALL_ITEMS_BUTTON              = ResourceTranslator.translateDefaultBundle( "JcMfraEXP001", "All items" );
  public static final String EXP_LIST_SELECTED_ITEMS_BUTTON         = ResourceTranslator.translateDefaultBundle( "JcMfraEXP002", "Selected items" );
  public static final String EXP_TABLE_FILTER_EDITOR_TITLE          = ResourceTranslator.translateDefaultBundle( "JcMfraEXP003", "Rows to Export" );
  public static final String EXP_TABLE_ALL_ITEMS_BUTTON             = ResourceTranslator.translateDefaultBundle( "JcMfraEXP004", "All rows" );
  public static final String EXP_TABLE_SELECTED_ITEMS_BUTTON        = ResourceTranslator.translateDefaultBundle( "JcMfraEXP005", "Selected rows" );
  /**
   * Strings ending in _FMT hold a {0} slot for the caller to fill, such as a path or a number.
   * EXP_UNABLE_TO_CREATE_DIR_ERR and EXP_IO_EXCEPTION_ERR also contain {0}, even though their
   * names lack the suffix.
   */
  public static final String EXP_DEFAULT_PATH_FMT                   = ResourceTranslator.translateDefaultBundle( "JcMfraEXP006", "Export{0}.txt" );
  public static final String EXP_PATH_IS_DIR_ERR_FMT                = ResourceTranslator.translateDefaultBundle( "JcMfraEXP010", "The path you specified, {0}, is the name of a directory and may not be used." );
  public static final String EXP_NOT_A_FULL_PATHNAME_ERR            = ResourceTranslator.translateDefaultBundle( "JcMfraEXP011", "You must specify a full path name." );
  public static final String EXP_CANT_WRITE_ERR_FMT                 = ResourceTranslator.translateDefaultBundle( "JcMfraEXP012", "Error saving file: {0}" );
  /**
   * This string and the next are worded as yes/no questions, so they suit a confirmation prompt.
   */
  public static final String EXP_DIR_DOESNT_EXIST_ERR_FMT           = ResourceTranslator.translateDefaultBundle( "JcMfraEXP013", "The directory you specified, {0}, does not exist. Would you like to create it?" );
  public static final String EXP_PATH_ALREADY_EXISTS_ERR_FMT        = ResourceTranslator.translateDefaultBundle( "JcMfraEXP014", "The file you specified, {0}, already exists. Do you want to replace it?" );
  public static final String EXP_UNABLE_TO_CREATE_DIR_ERR           = ResourceTranslator.translateDefaultBundle( "JcMfraEXP015", "An error occurred while creating the directory {0}." );
  /**
   * The embedded \n puts the file name on its own line.
   */
  public static final String EXP_IO_EXCEPTION_ERR                   = ResourceTranslator.translateDefaultBundle( "JcMfraEXP016", 
      "An IOException occurred while attempting to save the file:\n{0}" );
  public static final String EXP_UNSUPPORTED_FLAVOR_ERR             = ResourceTranslator.translateDefaultBundle( "JcMfraEXP017", 
      "Programming Logig Error: An UnsupportedFlavorException occurred while attempting to save the file." );

}
