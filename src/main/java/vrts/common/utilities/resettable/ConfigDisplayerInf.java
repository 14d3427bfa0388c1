package vrts.common.utilities.resettable;

import vrts.common.utilities.framework.ConfigInfoInf;

/**
 * A panel that displays the property values of a Config object.
 *
 * @see ConfigDisplayerPanelAbs
 */
public interface ConfigDisplayerInf {

    /**
     * Gets the Config object associated with this panel.
     */
    public ConfigInfoInf getConfigInfo();

    /**
     * Gets the model associated with this panel.
     */
    public ConfigDisplayerModelInf getModel();

    /**
     * Gets the value of the property from the Config object.
     *
     * @param property property whose value is required
     */
    public Object getPropertyValue(int property);

    /**
     * Sets the Config object whose values are displayed.
     */
    public void setConfigInfo(ConfigInfoInf configInfo);

    /**
     * Sets the Config object whose values are displayed, and the values of its arguments.
     */
    public void setConfigInfo(ConfigInfoInf configInfo, Object[] configArgs);
}
