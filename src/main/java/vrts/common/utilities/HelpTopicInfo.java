package vrts.common.utilities;

/**
 * Names a help topic: its help set, the topic and whether the table of contents is hidden.
 */
public class HelpTopicInfo {

    public int helpSet;
    public String helpTopic;
    public boolean hideContent;

    public HelpTopicInfo(int helpSet, String helpTopic, boolean hideContent) {
        this.helpSet = helpSet;
        this.helpTopic = helpTopic;
        this.hideContent = hideContent;
    }
}
