package vrts;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Loads the library's images, which live under vrts/images/ on the class path.
 */
public class ImageLoader {

    /** The URL of vrts/images/name, or null when there is no such image. */
    public static URL getURL(String name) {
        return ImageLoader.class.getClassLoader().getResource("vrts/images/" + name);
    }

    /** The image vrts/images/name, fully loaded, or null when there is no such image. */
    public Image getImage(String name, Component observer) {
        URL url = getURL(name);
        if (url == null)
            return null;
        Image image = Toolkit.getDefaultToolkit().getImage(url);
        MediaTracker tracker = new MediaTracker(observer);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return image;
    }
}
