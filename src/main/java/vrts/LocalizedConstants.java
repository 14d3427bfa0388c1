package vrts;

import vrts.common.utilities.ResourceTranslator;

/**
 * The button texts shared by the whole library. Each value is fixed once, when the interface is
 * first initialized. The first argument of each call is a bundle key and the second is English text.
 */
public interface LocalizedConstants {

  public static final String BT_OK = ResourceTranslator.translateDefaultBundle( "JnBvrtBT0000", "OK" );
  public static final String BT_Cancel = ResourceTranslator.translateDefaultBundle( "JnBvrtBT0001", "Cancel" );
  public static final String BT_Apply = ResourceTranslator.translateDefaultBundle( "JnBvrtBT0002", "Apply" );
  public static final String BT_Help = ResourceTranslator.translateDefaultBundle( "JnBvrtBT0003", "Help" );
  public static final String BT_Close = ResourceTranslator.translateDefaultBundle( "JnBvrtBT0004", "Close" );
  public static final String BT_Yes = ResourceTranslator.translateDefaultBundle( "JnBvrtBT0005", "Yes" );
  public static final String BT_No = ResourceTranslator.translateDefaultBundle( "JnBvrtBT0006", "No" );
  public static final String BT_Reset_to_Default = ResourceTranslator.translateDefaultBundle( "JnBvrtBT0007", "Reset to Default" );

  /** Buttons that open another dialog; the text ends with "...". */
  public static final String BTe_New = ResourceTranslator.translateDefaultBundle( "JnBvrtBT0100", "New..." );
  public static final String BTe_Delete = ResourceTranslator.translateDefaultBundle( "JnBvrtBT0101", "Delete..." );
  public static final String BTe_Properties = ResourceTranslator.translateDefaultBundle( "JnBvrtBT0102", "Properties..." );

}
