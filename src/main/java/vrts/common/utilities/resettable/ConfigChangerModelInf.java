package vrts.common.utilities.resettable;

import vrts.common.utilities.framework.ConfigInfoInf;

/**
 * The model of a ConfigChangerPanelAbs.  Besides what a displayer model holds,
 * it tells for each property whether it provides choices and which, whether
 * it is enabled and editable, and its range; and it applies the values that
 * the user entered.
 *
 * @see ConfigChangerPanelAbs
 */
public interface ConfigChangerModelInf extends ConfigDisplayerModelInf {

    /**
     * Applies the values entered in the panel to the Config object.
     *
     * @param configInfo the Config object to change
     * @param changer the panel that holds the entered values
     * @return true if successful
     */
    public boolean applyCurrentValues(ConfigInfoInf configInfo, ConfigChangerInf changer);

    /**
     * Sets the order of the properties.
     *
     * @param properties the property indices, in order
     */
    public void setOrderedProperties(int[] properties);

    /**
     * Returns true if the model provides the choices of the property.
     */
    public boolean isChoiceProvider(int property);

    /**
     * Returns the choices of the property.
     */
    public Object[] getChoices(int property);

    /**
     * Returns true if the control of the property is enabled.
     */
    public boolean isEnabled(int property);

    /**
     * Returns true if the user may change the value of the property.
     */
    public boolean isEditable(int property);

    /**
     * Returns the maximum value of a numeric property.
     */
    public Number getMaxValue(int property);

    /**
     * Returns the minimum value of a numeric property.
     */
    public Integer getMinValue(int property);
}
