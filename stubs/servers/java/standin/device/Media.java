package standin.device;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stands in for the camera's SD card: media files the device makes itself (photos, panorama
 * group, normal, slow-motion, time-lapse and story videos), named with the type markers the app's
 * item rules read, plus their .THM thumbnails and .LRV previews. Photos and thumbnails are small
 * JPEGs made with javax.imageio.
 */
final class Media {

    static final class File {
        final String path;
        final byte[] data;
        final long durationMs;
        final long created;
        boolean favorite;

        File(String path, byte[] data, long durationMs) {
            this.path = path;
            this.data = data;
            this.durationMs = durationMs;
            this.created = System.currentTimeMillis();
        }
    }

    private static final String DIR = "DCIM/100MEDIA/";

    /** Files getfilelist lists, in order. */
    final Map<String, File> listed = new LinkedHashMap<>();
    /** Pieces of panoramas and stories, keyed by the item name (file name without extension). */
    final Map<String, List<File>> pieces = new LinkedHashMap<>();
    private final boolean gh4;
    private int number;
    String lastStory;

    Media(int model) {
        this.gh4 = model != 7;
        photo("SIN");
        photo("SIN");
        panorama();
        video("NORM", 5000);
        video("SLOW", 4000);
        video("LPSE", 6000);
        lastStory = story(3000);
    }

    File find(String path) {
        File f = listed.get(path);
        if (f != null) {
            return f;
        }
        for (List<File> list : pieces.values()) {
            for (File p : list) {
                if (p.path.equals(path)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The bytes served at path: a file, its .THM thumbnail or its .LRV preview; null if none. */
    byte[] bytes(String path) {
        File f = find(path);
        if (f != null) {
            return f.data;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String base = path.substring(0, dot);
        String ext = path.substring(dot + 1);
        for (String other : new String[]{"JPG", "MP4"}) {
            f = find(base + "." + other);
            if (f != null && "THM".equals(ext)) {
                return jpeg(new Color(90, 90, 160), 32, 24);
            }
            if (f != null && "LRV".equals(ext) && "MP4".equals(other)) {
                return f.data;
            }
        }
        return null;
    }

    String photo(String marker) {
        return add(DIR + name(marker) + ".JPG", jpeg(new Color(40 * (number % 5), 120, 80), 64, 48), 0);
    }

    String video(String marker, long durationMs) {
        return add(DIR + name(marker) + ".MP4", mp4(durationMs), durationMs);
    }

    /** A panorama photo and its four pieces, listed by getpanolist. */
    String panorama() {
        String name = name("PANO");
        List<File> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            list.add(new File("DCIM/PANO/" + name + "_" + i + ".JPG", jpeg(new Color(60 * i, 100, 140), 64, 48), 0));
        }
        pieces.put(name, list);
        return add(DIR + name + ".JPG", jpeg(new Color(30, 140, 200), 128, 48), 0);
    }

    /**
     * A story clip (gh4 "SHOR" + 4 digits, palm a "NORM" video) with two pieces for getshortlist,
     * kept (gh4) in a folder named after the template theme, e.g. SUMMER_0007/. Clips are 100 bytes
     * per ms, the rate the Qiniu stand-in reads durations at.
     */
    String story(long durationMs) {
        number++;
        String name = String.format(gh4 ? "BRT_SHOR%04d" : "BRT_NORM_ST%04d", number);
        String dir = gh4 ? String.format("DCIM/STORY/SUMMER_%04d/", number) : "DCIM/STORY/";
        List<File> list = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            list.add(new File(dir + name + "_" + i + ".MP4", clip(durationMs / 2), durationMs / 2));
        }
        pieces.put(name, list);
        return add("DCIM/STORY/" + name + ".MP4", clip(durationMs), durationMs);
    }

    private static byte[] clip(long durationMs) {
        return java.util.Arrays.copyOf(mp4(0), (int) Math.max(2048, durationMs * 100));
    }

    private String name(String marker) {
        return String.format("BRT_%s_%04d", marker, ++number);
    }

    private String add(String path, byte[] data, long durationMs) {
        listed.put(path, new File(path, data, durationMs));
        return path;
    }

    String info(File f) {
        return Cgi.vars("size", f.data.length, "time", f.durationMs,
                "create", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(f.created)),
                "favorite", f.favorite ? 1 : 0, "path", "/app/" + f.path);
    }

    static byte[] jpeg(Color color, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** An ftyp box followed by filler: enough bytes to download, not a playable stream. */
    private static byte[] mp4(long durationMs) {
        byte[] data = new byte[2048 + (int) (durationMs / 10)];
        byte[] ftyp = {0, 0, 0, 0x14, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, data, 0, ftyp.length);
        for (int i = ftyp.length; i < data.length; i++) {
            data[i] = (byte) i;
        }
        return data;
    }
}
