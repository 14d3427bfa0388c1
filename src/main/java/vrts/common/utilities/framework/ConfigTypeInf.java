package vrts.common.utilities.framework;

/**
 * An object that can be shown to the user by name, either by its simple
 * display name or by its full display name.
 */
public interface ConfigTypeInf {

    /**
     * Returns the name under which this object is shown.
     */
    public String getDisplayName();

    /**
     * Returns the full name under which this object is shown.
     */
    public String getFullDisplayName();
}
