package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the license service that each host runs, which cannot be had here. It serves the
 * key lines of a store file on the loopback address, one request per connection, UTF-8 lines:
 * LIST answers OK and the store file's lines; DELETE key removes that key's line from the file
 * (ERROR for an unknown key); ADD always answers ERROR, since a stand-in accepts no key.
 * A store file line is: key TAB date-added TAB valid(yes/no) TAB count TAB feature TAB
 * status(active/inactive) [TAB feature TAB status ...].
 *
 * Run: java stubs.LicenseService PORT STOREFILE (port 0 picks a free port), until killed.
 */
public class LicenseService {

    private final ServerSocket serverSocket;
    private final File store;
    private final Thread thread;

    /** Binds to the port on the loopback address and serves on a daemon thread. */
    public LicenseService(int port, File store) throws IOException {
        this.store = store;
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        thread = new Thread(this::serve, "LicenseService");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                BufferedReader in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                for (String line : answer(in.readLine()))
                    out.write(line + "\n");
                out.flush();
            } catch (IOException e) {
                // A closed server socket ends the loop; a broken connection ends only itself.
            }
        }
    }

    private List<String> answer(String request) {
        List<String> reply = new ArrayList<>();
        try {
            if ("LIST".equals(request)) {
                reply.add("OK");
                reply.addAll(readKeys());
            } else if (request != null && request.startsWith("DELETE ")) {
                String key = request.substring("DELETE ".length());
                List<String> keys = readKeys();
                if (keys.removeIf(line -> line.split("\t", -1)[0].equals(key))) {
                    Files.write(store.toPath(), keys, StandardCharsets.UTF_8);
                    reply.add("OK");
                } else {
                    reply.add("ERROR No such license key: " + key);
                }
            } else if (request != null && request.startsWith("ADD ")) {
                reply.add("ERROR This stand-in license service accepts no license keys.");
            } else {
                reply.add("ERROR Unknown request: " + request);
            }
        } catch (IOException e) {
            reply.clear();
            reply.add("ERROR " + e);
        }
        return reply;
    }

    private List<String> readKeys() throws IOException {
        List<String> keys = new ArrayList<>(Files.readAllLines(store.toPath(), StandardCharsets.UTF_8));
        keys.removeIf(String::isEmpty);
        return keys;
    }

    public static void main(String[] args) throws Exception {
        LicenseService service = new LicenseService(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("License service stand-in on port " + service.getPort());
        service.thread.join();
    }
}
