/*
 * Unpacks each AAR at most once, merges its jar classes into the compiled classes and collects its
 * non-empty res directory and manifest package, then runs aapt a single time over all of them and
 * finally writes the Robolectric properties. The packages list and resDirs are filled by the AAR
 * loop and read when the aapt command is built, so aapt can only run after every AAR has been
 * handled.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by Maven with the JDK's single-file launcher): unpacks the AARs that Maven copied to
 * target/aars (classes into target/classes, res into target/aar/NAME/res), makes their res readable by
 * Debian's aapt 10, runs aapt over our res together with theirs into R.java for every R package and a
 * resource apk, and writes the test_config.properties through which Robolectric loads that apk.
 *
 * Arguments: project dir, build dir, framework-res.apk, our extra R packages (colon-separated).
 */
public class AndroidResources {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path classes = target.resolve("classes"), unpacked = target.resolve("aar");
        Files.createDirectories(classes);
        // The extra packages come first, and each library manifest package is appended later only
        // if not already present, so aapt writes one R class per distinct package.
        List<String> packages = new ArrayList<>(Arrays.asList(args[3].split(":")));
        List<Path> resDirs = new ArrayList<>();
        Path aars = target.resolve("aars");
        List<Path> list = List.of();
        if (Files.exists(aars)) {
            try (Stream<Path> entries = Files.list(aars)) {
                // Sorting keeps the AAR order, and with it the -S and package order, the same from
                // run to run.
                list = entries.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
        }
        for (Path aar : list) {
            // For example, foo.aar is unpacked to target/aar/foo.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            // An existing directory counts as already unpacked and fixed, so a rerun skips both
            // steps; removing target/aar makes them run again.
            if (!Files.exists(dir)) {
                unzip(Files.newInputStream(aar), dir, null);
                fixResources(dir.resolve("res"));
            }
            try (Stream<Path> jars = Files.walk(dir)) {
                // The whole unpacked tree is walked, so every jar in the AAR is merged, and a
                // later AAR overwrites same-named classes of an earlier one.
                for (Path jar : jars.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
                    unzip(Files.newInputStream(jar), classes, "META-INF/");
                }
            }
            Path res = dir.resolve("res");
            // An AAR with only classes adds neither an -S directory nor a package.
            if (Files.isDirectory(res) && hasEntries(res)) {
                resDirs.add(res);
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                // Only the first package attribute counts; a manifest without one adds nothing.
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path ourRes = base.resolve("src/main/res"), assets = base.resolve("src/main/assets");
        Path rDir = target.resolve("generated-sources/r"), apk = target.resolve("resources.ap_");
        Files.createDirectories(rDir);
        // -m makes aapt put R.java in package subdirectories under rDir, -f overwrites the apk,
        // and each -0 extension is stored uncompressed.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", args[2], "-J", rDir.toString(), "-F", apk.toString(),
                "-0", "mp3", "-0", "mp4", "-0", "m4a", "-0", "aac", "-0", "wav"));
        // Our own res comes before every AAR res directory.
        if (Files.isDirectory(ourRes)) cmd.addAll(List.of("-S", ourRes.toString()));
        for (Path res : resDirs) cmd.addAll(List.of("-S", res.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        // inheritIO shows aapt's output in the build log, and a nonzero exit stops the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The package of our own manifest becomes android_custom_package.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        m.find();
        // Placed under test-classes, so it is on the test classpath as
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Properties props = new Properties();
        // Absolute paths keep the properties valid whatever the working directory of the tests is.
        props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
        // Written even when the assets directory does not exist.
        props.setProperty("android_merged_assets", assets.toAbsolutePath().toString());
        props.setProperty("android_custom_package", m.group(1));
        try (Writer w = Files.newBufferedWriter(config)) {
            props.store(w, null);
        }
    }

    /**
     * Stops at the first entry found.
     */
    private static boolean hasEntries(Path dir) throws IOException {
        try (Stream<Path> entries = Files.list(dir)) {
            return entries.findAny().isPresent();
        }
    }

    /**
     * Closing the ZipInputStream also closes in; entries whose names start with skipPrefix are not
     * written, and existing files are replaced.
     */
    static void unzip(InputStream in, Path dir, String skipPrefix) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (skipPrefix != null && e.getName().startsWith(skipPrefix)) continue;
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Copies only the current entry's bytes, since the zip stream ends at each
                    // entry's end.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** aapt 10 reads neither {@code <id name=.../>} nor a format on a redeclared android: attribute. */
    static void fixResources(Path res) throws IOException {
        // An AAR without res is left as it is.
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> files = Files.walk(res)) {
            // Only XML files directly inside a values directory, such as values or values-v21, are
            // rewritten.
            for (Path f : files.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String s = Files.readString(f);
                // For example, <id name="foo"/> becomes <item type="id" name="foo"/>, and the two
                // attr replacements drop format whether it stands before or after an android:
                // name.
                String t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                        .replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1");
                // Files are rewritten only when a replacement changed them.
                if (!t.equals(s)) Files.writeString(f, t);
            }
        }
    }
}
