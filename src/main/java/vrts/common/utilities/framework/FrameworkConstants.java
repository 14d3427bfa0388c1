package vrts.common.utilities.framework;

/**
 * Constants shared by the framework classes.
 */
public interface FrameworkConstants {

  /** The debug mask of the framework's own messages. */
  public static final int DEBUG_LEVEL = 16;

}
