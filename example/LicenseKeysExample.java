/*
 * Reads the port from the first argument and every later argument as a host, hands the port, the
 * first host and a frame that is never made visible to the dialog through a UIArgumentSupplier,
 * and ends the program once setVisible returns.
 */
import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JFrame;

import vrts.common.licensing.LicenseKeyDialog;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Opens the license key dialog for the given hosts' license services.
 * Run: java -cp target/classes example/LicenseKeysExample.java PORT HOST [HOST...]
 */
public class LicenseKeysExample {

    public static void main(String[] args) {
        final int port = Integer.parseInt(args[0]);
        final String[] hosts = Arrays.copyOfRange(args, 1, args.length);
        final JFrame frame = new JFrame("License Keys");

        UIArgumentSupplier argSup = new UIArgumentSupplier() {
            public Frame getFrame() {
                return frame;
            }

            public String getServerName() {
                return hosts[0];
            }

            public int getServerPort() {
                return port;
            }
        };

        // A lone host takes the one-argument constructor; "8000 a b" gives hosts {a, b} and the
        // constructor that takes all of them.
        LicenseKeyDialog dialog = hosts.length == 1
            ? new LicenseKeyDialog(argSup)
            : new LicenseKeyDialog(argSup, hosts);
        dialog.setVisible(true);
        System.exit(0);
    }
}
