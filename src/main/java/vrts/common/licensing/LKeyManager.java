package vrts.common.licensing;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Talks to the license service of each host, at the port argSup.getServerPort(). Each request
 * goes on its own connection as one UTF-8 line: LIST, ADD key or DELETE key. The reply's first
 * line is OK or "ERROR message"; after OK to LIST comes one line per key:
 * key TAB date added TAB valid (yes/no) TAB count, then feature TAB status (active/inactive)
 * for each feature.
 */
public class LKeyManager implements LocalizedConstants {

    /** Connect and read timeout in milliseconds, so an unreachable host does not hang. */
    private static final int TIMEOUT = 10000;

    private UIArgumentSupplier argSup;
    private Component parent;
    private Vector goodHosts;
    private int totalFeaturesCount;
    private int activeKeysCount;

    public LKeyManager(UIArgumentSupplier argSup) {
	this.argSup = argSup;
	parent = argSup.getFrame();
    }

    /** Error messages appear over this component. */
    public void setParent(Component parent) {
	this.parent = parent;
    }

    /**
     * Lists the keys of every host. Returns the KeyData under server + "." + key. The hosts that
     * answered become getGoodHosts(); the others are named, with the reason, in one message.
     */
    public Hashtable getAllKeys(String[] hosts) {
	Hashtable keys = new Hashtable();
	goodHosts = new Vector();
	String errors = "";

	for (int i = 0; i < hosts.length; i++) {
	    try {
		Vector reply = request(hosts[i], "LIST");
		for (int j = 1; j < reply.size(); j++) {
		    KeyData keyData = toKeyData((String)reply.elementAt(j), hosts[i]);
		    keys.put(keyData.server + "." + keyData.key, keyData);
		}
		goodHosts.addElement(hosts[i]);
	    } catch (IOException e) {
		errors += "\n" + hosts[i] + ": " + e.getMessage();
	    }
	}

	// Counted from the table itself, so the counts match the rows built from it.
	totalFeaturesCount = 0;
	activeKeysCount = 0;
	Enumeration elements = keys.elements();
	while (elements.hasMoreElements()) {
	    KeyData keyData = (KeyData)elements.nextElement();
	    totalFeaturesCount += keyData.feature.length;
	    if (keyData.valid.equals(LB_Yes)) {
		for (int j = 0; j < keyData.feature.length; j++) {
		    if (keyData.feature[j][1].equals(ST_Active))
			activeKeysCount++;
		}
	    }
	}

	if (errors.length() > 0)
	    showError(ERROR_Hosts_Not_Read + errors, DG_Problemaccessinghosts);
	return keys;
    }

    /** The hosts that answered the last getAllKeys. */
    public Vector getGoodHosts() {
	return goodHosts;
    }

    /** The features of all keys read by the last getAllKeys. */
    public int getTotalFeaturesCount() {
	return totalFeaturesCount;
    }

    /** The active features of the valid keys read by the last getAllKeys. */
    public int getActiveKeysCount() {
	return activeKeysCount;
    }

    /** Returns 0 when the host's service adds the key, else shows why and returns -1. */
    public int addKey(String key, String host) {
	return send("ADD " + key, host, DG_Add_License_Key);
    }

    /** Returns 0 when the host's service deletes the key, else shows why and returns -1. */
    public int deleteKey(String key, String host) {
	return send("DELETE " + key, host, DG_Delete_License_Key);
    }

    private int send(String command, String host, String title) {
	try {
	    request(host, command);
	    return 0;
	} catch (IOException e) {
	    showError(host + ": " + e.getMessage(), title);
	    return -1;
	}
    }

    /**
     * Sends the request and returns the reply's lines. A host that cannot be reached, or that
     * does not answer OK, throws an IOException carrying the reason.
     */
    private Vector request(String host, String command) throws IOException {
	Vector lines = new Vector();
	Socket socket = new Socket();
	try {
	    socket.connect(new InetSocketAddress(host, argSup.getServerPort()), TIMEOUT);
	    socket.setSoTimeout(TIMEOUT);
	    Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
	    out.write(command + "\n");
	    out.flush();
	    BufferedReader in = new BufferedReader(
		new InputStreamReader(socket.getInputStream(), "UTF-8"));
	    String line;
	    while ((line = in.readLine()) != null)
		lines.addElement(line);
	} catch (IOException e) {
	    throw new IOException(e.toString(), e);
	} finally {
	    socket.close();
	}

	String status = lines.isEmpty() ? "" : (String)lines.elementAt(0);
	if (!status.equals("OK"))
	    throw new IOException(status.startsWith("ERROR ") ? status.substring(6) : status);
	return lines;
    }

    private KeyData toKeyData(String line, String host) {
	String[] fields = line.split("\t", -1);
	KeyData keyData = new KeyData();
	keyData.key = fields[0];
	keyData.server = host;
	keyData.date_added = fields[1];
	keyData.valid = fields[2].equals("yes") ? LB_Yes : LB_No;
	keyData.count = fields[3];
	keyData.feature = new String[(fields.length - 4) / 2][2];
	for (int i = 0; i < keyData.feature.length; i++) {
	    keyData.feature[i][0] = fields[4 + 2 * i];
	    keyData.feature[i][1] = fields[5 + 2 * i].equals("active") ? ST_Active : ST_Inactive;
	}
	return keyData;
    }

    private void showError(String message, String title) {
	AttentionDialog.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }
}
