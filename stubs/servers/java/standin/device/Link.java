package standin.device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the device's TCP side: FMLink frames on 51515 (one reply frame per write, with the
 * request's seq, from the gimbal (8) or camera (3)), the raw firmware package on 51516 (checked
 * against the 0x03 size and CRC32), then the 0x06 progress pushes to 100 (after 0x05, or after
 * 0x06 when the app takes up an update it left).
 */
final class Link {

    private final Device device;
    private final ServerSocket link;
    private final ServerSocket upload;
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    final AtomicInteger connections = new AtomicInteger();
    private final Set<OutputStream> links = ConcurrentHashMap.newKeySet();
    private volatile boolean running = true;

    Link(Device device, String host) throws IOException {
        this.device = device;
        InetAddress address = InetAddress.getByName(host);
        link = new ServerSocket(51515, 10, address);
        try {
            upload = new ServerSocket(51516, 2, address);
        } catch (IOException e) {
            link.close();
            throw e;
        }
        thread("device-standin-51515", () -> accept(link, this::frames));
        thread("device-standin-51516", () -> accept(upload, this::upload));
    }

    void stop() {
        running = false;
        close(link);
        close(upload);
        for (Socket s : sockets) {
            close(s);
        }
    }

    private interface Session {
        void run(Socket socket) throws IOException;
    }

    private void accept(ServerSocket server, Session session) {
        while (running) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                sockets.add(s);
                if (server == link) {
                    connections.incrementAndGet();
                }
                thread("device-standin-conn", () -> {
                    try {
                        session.run(s);
                    } catch (IOException ignored) {
                        // the app closed the link
                    } finally {
                        sockets.remove(s);
                        close(s);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void frames(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        links.add(out);
        byte[] f;
        while ((f = Frames.read(in)) != null) {
            List<byte[]> replies = device.frame(f);
            for (byte[] r : replies) {
                write(out, r);
            }
            if (f.length >= 18 && (f[16] & 0xFF) == 0x10 && device.install(f[17] & 0xFF)) {
                thread("device-standin-update", () -> push(out));
            }
        }
    }

    /**
     * Pushes 0x06 for each module: progress 20, 60, 100, 0.2 s apart when the package matched the
     * 0x03 size and CRC32, else progress 0 (failed).
     */
    private void push(OutputStream out) {
        try {
            for (int type : device.updateTypes) {
                for (int p = 20; p <= 100; p += 40) {
                    Thread.sleep(200);
                    byte[] frame;
                    synchronized (device) {
                        p = device.uploadValid ? p : 100;
                        device.updateProgress = device.uploadValid ? p : 0;
                        frame = Frames.build(3, 0, 0x10, 0x06, 0, device.progress(type, device.updateProgress));
                    }
                    write(out, frame);
                }
            }
        } catch (InterruptedException | IOException ignored) {
            // link gone
        } finally {
            synchronized (device) {
                device.updateState = 0;
            }
        }
    }

    /** Sends one frame the device pushes by itself to every open 51515 link. */
    void push(byte[] frame) {
        for (OutputStream out : links) {
            try {
                write(out, frame);
            } catch (IOException e) {
                links.remove(out);
            }
        }
    }

    private static void write(OutputStream out, byte[] frame) throws IOException {
        synchronized (out) {
            out.write(frame);
            out.flush();
        }
    }

    private void upload(Socket s) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        InputStream in = s.getInputStream();
        int n;
        while ((n = in.read(buf)) > 0) {
            data.write(buf, 0, n);
        }
        byte[] bytes = data.toByteArray();
        synchronized (device) {
            device.uploadedBytes = bytes.length;
            device.uploadValid = bytes.length == device.uploadSize
                    && Frames.crc32(bytes, 0, bytes.length) == device.uploadCrc;
        }
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
