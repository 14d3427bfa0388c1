package vrts.common.utilities.framework;

/**
 * A Config object: the set of property values that a property panel displays or changes.
 * Properties are identified by their index.
 */
public interface ConfigInfoInf {

    /**
     * Returns the value of the given property.
     *
     * @param property index of the property whose value is required
     */
    public Object getPropertyValue(int property);
}
