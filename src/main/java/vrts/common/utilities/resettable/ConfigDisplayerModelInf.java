package vrts.common.utilities.resettable;

import java.util.BitSet;

import javax.swing.event.ChangeListener;

import vrts.common.utilities.framework.ConfigInfoInf;

/**
 * The model of a ConfigDisplayerPanelAbs: it holds the Config object, and for
 * each property its current value, its default value and whether it is
 * applicable.  Properties are numbered from 0 to getPropertyCount()-1.
 * <p>
 * Each time some of this data changes, the model fires a ChangeEvent to its
 * listeners; getChangedSpecs() then tells what changed.
 *
 * @see ConfigDisplayerPanelAbs
 */
public interface ConfigDisplayerModelInf {

    /**
     * Returns the number of properties.
     */
    public int getPropertyCount();

    /**
     * Adds a listener that is told each time the model changes.
     */
    public void addChangeListener(ChangeListener listener);

    /**
     * Returns the Config object, or null if none is set.
     */
    public ConfigInfoInf getConfigInfo();

    /**
     * Sets the Config object and the values of its arguments.
     *
     * @param configInfo the new Config object
     * @param configArgs the values of the Config arguments, or null
     */
    public void setConfigInfo(ConfigInfoInf configInfo, Object[] configArgs);

    /**
     * Returns true if the property applies to the current Config object.
     */
    public boolean isApplicable(int property);

    /**
     * Returns what changed with the last ChangeEvent: the bits of the changed
     * properties together with the spec bits of the panels (such as
     * ConfigDisplayerPanelAbs.DEFAULT_BIT), or null if the model could not
     * process the current data.
     */
    public BitSet getChangedSpecs();

    /**
     * Returns the current value of the property.
     */
    public Object getCurrentValue(int property);

    /**
     * Returns the default value of the property.
     */
    public Object getDefault(int property);

    /**
     * Returns a short string that names the property in debug output.
     */
    public String getDebugString(int property);
}
