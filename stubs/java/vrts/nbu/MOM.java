package vrts.nbu;

/**
 * Stand-in for the main object of the console application the library runs inside, which
 * cannot be had here. Only the edition flag the license key dialog asks for is given.
 */
public class MOM {

    /** The edition flag that picks the help set; this stand-in answers false. */
    public static boolean isBS() {
        return false;
    }
}
