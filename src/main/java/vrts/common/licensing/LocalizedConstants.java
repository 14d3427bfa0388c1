/*
 * Gathers the translated texts and image URLs of the licensing dialogs as interface fields, so
 * that implementing classes such as KeyPropertiesDialog and LKeyManager use them unqualified.
 * Every value except the GF_ names is computed by ResourceTranslator or ImageLoader when the
 * interface is initialized. Some values double as data: LKeyManager stores LB_Yes/LB_No and
 * ST_Active/ST_Inactive in KeyData and later compares them with equals, so each translated string
 * is both display text and state.
 */
package vrts.common.licensing;

import java.net.URL;

import vrts.ImageLoader;
import vrts.common.utilities.ResourceTranslator;

/**
 * The texts and images of the license key dialogs. Each text is fixed once, when the interface
 * is first initialized. The first argument of each call is a bundle key and the second is English
 * text. LBc_ labels end with a colon and a space, since the values follow them directly.
 */
public interface LocalizedConstants {

  public static final String DG_APPLICATION_TITLE = ResourceTranslator.translateDefaultBundle( "JnBlicDG0000", "License Keys" );
  /**
   * LKeyManager's title for the error shown when adding a key fails; DG_Delete_License_Key is the
   * title for a failed delete.
   */
  public static final String DG_Add_License_Key = ResourceTranslator.translateDefaultBundle( "JnBlicDG0001", "Add License Key" );
  public static final String DG_Delete_License_Key = ResourceTranslator.translateDefaultBundle( "JnBlicDG0002", "Delete License Key" );
  public static final String DG_Export_File_Name = ResourceTranslator.translateDefaultBundle( "JnBlicDG0003", "Export License Keys" );
  /**
   * Title of the single message in which getAllKeys lists every host it could not read.
   */
  public static final String DG_Problemaccessinghosts = ResourceTranslator.translateDefaultBundle( "JnBlicDG0004", "Problem Accessing Hosts" );
  public static final String DG_Warning = ResourceTranslator.translateDefaultBundle( "JnBlicDG0005", "Warning" );
  /**
   * The title of KeyPropertiesDialog.
   */
  public static final String DG_License_Key_Properties = ResourceTranslator.translateDefaultBundle( "JnBlicDG0006", "License Key Properties" );

  public static final String CH_License_Key = ResourceTranslator.translateDefaultBundle( "JnBlicCH0000", "License Key" );
  public static final String CH_Server = ResourceTranslator.translateDefaultBundle( "JnBlicCH0001", "Server" );
  public static final String CH_Date = ResourceTranslator.translateDefaultBundle( "JnBlicCH0002", "Date Added" );
  public static final String CH_Features = ResourceTranslator.translateDefaultBundle( "JnBlicCH0003", "Feature" );
  /**
   * Has its own bundle key although its English text matches CH_Features, so translations may tell
   * the two apart.
   */
  public static final String CH_Description = ResourceTranslator.translateDefaultBundle( "JnBlicCH0004", "Feature" );
  public static final String CH_Count = ResourceTranslator.translateDefaultBundle( "JnBlicCH0005", "Count" );

  /**
   * Stored in KeyData.valid when the service replies yes; getAllKeys counts features only for keys
   * whose valid equals this value, so once translated it must differ from LB_No.
   */
  public static final String LB_Yes = ResourceTranslator.translateDefaultBundle( "JnBlicLB0000", "Yes" );
  public static final String LB_No = ResourceTranslator.translateDefaultBundle( "JnBlicLB0001", "No" );
  public static final String LB_DELETE_KEY = ResourceTranslator.translateDefaultBundle( "JnBlicLB0002", "Are you sure you want to delete this license key?" );
  public static final String LB_Restart_Application = ResourceTranslator.translateDefaultBundle( "JnBlicLB0003", "The license keys have changed. Restart the application for the change to take effect." );

  /**
   * getExportData joins each LBc_ label straight to its value, for example "Host: " followed by
   * the server name.
   */
  public static final String LBc_License_Key = ResourceTranslator.translateDefaultBundle( "JnBlicLB0100", "License key: " );
  public static final String LBc_Host = ResourceTranslator.translateDefaultBundle( "JnBlicLB0101", "Host: " );
  public static final String LBc_Date_Added = ResourceTranslator.translateDefaultBundle( "JnBlicLB0102", "Date added: " );
  public static final String LBc_Valid = ResourceTranslator.translateDefaultBundle( "JnBlicLB0103", "Valid: " );
  public static final String LBc_Count = ResourceTranslator.translateDefaultBundle( "JnBlicLB0104", "Count: " );
  public static final String LBc_Feature = ResourceTranslator.translateDefaultBundle( "JnBlicLB0105", "Feature: " );
  public static final String LBc_New_License_Key = ResourceTranslator.translateDefaultBundle( "JnBlicLB0106", "New license key: " );
  public static final String LBc_ExportFileName = ResourceTranslator.translateDefaultBundle( "JnBlicLB0107", "Export file name: " );

  /**
   * Stored as a feature's status when the service replies active; getAllKeys adds one to the
   * active count for each feature of a valid key whose status equals this value.
   */
  public static final String ST_Active = ResourceTranslator.translateDefaultBundle( "JnBlicST0000", "Active" );
  public static final String ST_Inactive = ResourceTranslator.translateDefaultBundle( "JnBlicST0001", "Inactive" );
  public static final String ST_Summary_Of_Active_Licensed_Features = ResourceTranslator.translateDefaultBundle( "JnBlicST0002", "Summary of active licensed features" );
  public static final String ST_All_Registered_License_Keys_Details = ResourceTranslator.translateDefaultBundle( "JnBlicST0003", "Details of all registered license keys" );
  public static final String ST_Current_Licenses = ResourceTranslator.translateDefaultBundle( "JnBlicST0004", "Current Licenses" );

  public static final String TT_New = ResourceTranslator.translateDefaultBundle( "JnBlicTT0000", "New..." );
  public static final String TT_Delete = ResourceTranslator.translateDefaultBundle( "JnBlicTT0001", "Delete..." );
  public static final String TT_Properties = ResourceTranslator.translateDefaultBundle( "JnBlicTT0002", "Properties..." );
  public static final String TT_Export = ResourceTranslator.translateDefaultBundle( "JnBlicTT0003", "Export..." );

  /**
   * Kept here rather than with the shared BTe_ buttons in vrts.LocalizedConstants, but it follows
   * the same trailing "..." convention.
   */
  public static final String BTe_Export = ResourceTranslator.translateDefaultBundle( "JnBlicBT0000", "Export..." );

  public static final String ERROR_Noneoftheselectedhostscouldbecontacted = ResourceTranslator.translateDefaultBundle( "JnBlicER0000", "None of the selected hosts could be contacted." );
  public static final String ERROR_Invalid_Input = ResourceTranslator.translateDefaultBundle( "JnBlicER0001", "The value may not be empty." );
  public static final String ERROR_Export_Failed = ResourceTranslator.translateDefaultBundle( "JnBlicER0002", "The license keys could not be exported." );
  /** Followed by one line per host that could not be read, naming the host and the reason. */
  public static final String ERROR_Hosts_Not_Read = ResourceTranslator.translateDefaultBundle( "JnBlicER0003", "The license keys of these hosts could not be read:" );

  /** Image names under vrts/images/. */
  public static final String GF_LicenseKeyActive = "LicenseKeyActive.png";
  /**
   * These are string literals and so compile-time constants, which means reading only GF_ fields
   * does not initialize the interface or run any translation.
   */
  public static final String GF_LicenseKeyInactive = "LicenseKeyInactive.png";

  /**
   * Each URL is looked up once at initialization and stays null when the image is absent from the
   * class path, for example when vrts/images/LicenseKey.png is missing.
   */
  public static final URL URL_GF_key = ImageLoader.getURL( "LicenseKey.png" );
  public static final URL URL_GF_new = ImageLoader.getURL( "New.png" );
  public static final URL URL_GF_del = ImageLoader.getURL( "Delete.png" );
  public static final URL URL_GF_properties = ImageLoader.getURL( "Properties.png" );
  public static final URL URL_GF_Export = ImageLoader.getURL( "Export.png" );

}
