package vrts.common.utilities.resettable;

/**
 * A panel in which the user changes the property values of a Config object.
 *
 * @see ConfigChangerPanelAbs
 */
public interface ConfigChangerInf extends ConfigDisplayerInf {

    /**
     * Returns the value entered for the property.
     *
     * @param property property whose value is required
     */
    public Object getInput(int property);

    /**
     * Returns true if the object is acceptable input for the property.
     */
    public boolean isValidInput(Object obj, int property);

    /**
     * Gives the input focus to the control of the property.
     */
    public void requestFocus(int property);

    /**
     * Selects the text of the control of the property.
     */
    public void selectAllText(int property);
}
