package vrts.common.licensing;

/**
 * One license key as a host's license service reports it.
 */
public class KeyData {
    public String key;
    /** The host the key is registered on. */
    public String server;
    public String date_added;
    /** LB_Yes or LB_No. */
    public String valid;
    public String count;
    /** One {name, status} pair per feature; the status is ST_Active or ST_Inactive. */
    public String[][] feature;
}
