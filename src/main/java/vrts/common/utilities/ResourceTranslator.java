package vrts.common.utilities;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up localized texts in the default resource bundle.
 */
public class ResourceTranslator {

    /** The base name of the bundle searched by translateDefaultBundle. */
    public static final String DEFAULT_BUNDLE = "vrts.resources.DefaultBundle";

    /**
     * Returns the key's text from the default bundle when one is on the class path and holds the
     * key, else defaultText.
     */
    public static String translateDefaultBundle(String key, String defaultText) {
        try {
            return ResourceBundle.getBundle(DEFAULT_BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return defaultText;
        }
    }
}
