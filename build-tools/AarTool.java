// Build helper, run by exec-maven-plugin in generate-sources (java AarTool.java TARGET MANIFEST RES FRAMEWORK_RES EXTRA_PACKAGES):
// unpacks the copied AARs onto the class path, mends the aapt2-era resource XML that aapt v1 rejects,
// and runs Debian's aapt to generate R.java and the resources.ap_ that Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarTool {
    /**
     * Arguments are positional: the target directory, the app manifest, the app res folder, the
     * framework resources given to aapt as -I, and an optional colon-separated package list. Every
     * AAR in aars/all has its classes copied. Only AARs that also have a same-named file in
     * aars/main add resources, packages and assets. aapt then runs once over all of them.
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        String manifest = args[1], appRes = args[2], frameworkRes = args[3];
        Path all = target.resolve("aars/all"), main = target.resolve("aars/main"), unpacked = target.resolve("aars/unpacked");
        Path assets = target.resolve("aars/assets");
        Files.createDirectories(assets);
        Set<String> mainAars = new HashSet<>();
        // Only file names are kept, so an AAR counts as main when aars/main holds a file of the
        // same name. Files.list throws if that directory does not exist.
        try (Stream<Path> s = Files.list(main)) { s.forEach(p -> mainAars.add(p.getFileName().toString())); }
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // args[4] may be missing or empty. The TreeSet sorts the packages and drops duplicates, so
        // a package given here and also found in an AAR manifest is passed only once.
        if (args.length > 4 && !args[4].isEmpty()) packages.addAll(Arrays.asList(args[4].split(":")));
        List<Path> aars;
        // Sorting fixes the order of unpacking, so which jar's class wins an overwrite and the
        // order of the -S flags stay the same from run to run.
        try (Stream<Path> s = Files.list(all)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            String name = aar.getFileName().toString();
            // Drops the four-character ".aar" suffix, so "foo-1.0.aar" unpacks to
            // unpacked/foo-1.0.
            Path dir = unpacked.resolve(name.substring(0, name.length() - 4));
            unzip(aar, dir);
            // Classes of main AARs go to target/classes and all others to target/test-classes.
            Path classesOut = target.resolve(mainAars.contains(name) ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            for (Path jar : jars) unzipClasses(jar, classesOut);
            if (!mainAars.contains(name)) continue;
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && hasFiles(res)) { sanitize(res); resDirs.add(res.toString()); }
            Path rtxt = dir.resolve("R.txt");
            // A non-empty R.txt marks a library that defines resources. The first package= in its
            // manifest is added so that aapt also writes an R class under that package.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
            Path a = dir.resolve("assets");
            // Assets of every main AAR are merged into one folder. When two AARs share a relative
            // path, the later one in sorted order wins.
            if (Files.isDirectory(a)) copyTree(a, assets);
        }
        Path rOut = target.resolve("generated-sources/r");
        Files.createDirectories(rOut);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest, "-I", frameworkRes, "-S", appRes));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // The app's assets folder sits beside its res folder. It is copied after the AAR assets,
        // so its files replace AAR files that have the same path.
        Path appAssets = Paths.get(appRes).getParent().resolve("assets");
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
        cmd.addAll(List.of("-A", assets.toString(), "-J", rOut.toString(), "-F", target.resolve("resources.ap_").toString()));
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // inheritIO sends aapt's output to this process's console, so errors show in the build
        // log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // A non-zero aapt exit code becomes this process's own exit code.
        if (rc != 0) { System.err.println("aapt failed: " + rc); System.exit(rc); }
    }

    static boolean hasFiles(Path dir) throws IOException {
        // Returns true at the first regular file. A tree that holds only empty folders gives
        // false, and that res folder is skipped.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // A name such as "../x" normalizes to a path outside dir, so the startsWith check
                // skips it.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Parents are created here because a zip may list files without listing their
                // folders.
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Keeps only .class entries. It skips everything under META-INF, including
                // versioned class folders, and skips module-info.class.
                if (e.isDirectory() || !n.endsWith(".class") || n.startsWith("META-INF") || n.endsWith("module-info.class")) continue;
                Path out = dir.resolve(n);
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                // Files.walk yields a folder before its contents, so folders exist before files
                // are copied into them. The root relativizes to "" and maps onto to itself.
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(out);
                else Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // aapt v1 rejects some aapt2-era forms: <id name=..>, format= on android: attrs, repeated attrs in a styleable,
    // and forward @id/ references in layouts.
    static void sanitize(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            // The parent folder name decides the fix, so qualified folders such as values-zh or
            // layout-land are included.
            String dir = f.getParent().getFileName().toString();
            String text = Files.readString(f), out = text;
            if (dir.startsWith("values")) {
                out = out.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                out = out.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Removes format= from every opening attr tag whose name is an android: attribute.
                // For example, <attr name="android:textSize" format="dimension"/> becomes <attr
                // name="android:textSize"/>.
                Matcher m = Pattern.compile("<attr\\b[^>]*name=\"android:[^\"]*\"[^>]*>").matcher(out);
                // quoteReplacement stops any $ or \ in the tag text from being read as a group
                // reference.
                StringBuffer sb = new StringBuffer();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                m.appendTail(sb);
                out = sb.toString();
                // (?s) lets .*? span lines. The lazy match treats each styleable on its own.
                Matcher ds = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>").matcher(out);
                sb = new StringBuffer();
                while (ds.find()) {
                    // seen is new for each styleable, so one attr that appears in two styleables
                    // is kept in both.
                    Set<String> seen = new HashSet<>();
                    // Only self-closing attrs whose sole attribute is name are deduplicated, so a
                    // second <attr name="a"/> is dropped. Attrs with format or with children are
                    // left as they are.
                    Matcher a = Pattern.compile("<attr\\s+name=\"([^\"]+)\"\\s*/>").matcher(ds.group());
                    StringBuffer inner = new StringBuffer();
                    while (a.find()) a.appendReplacement(inner, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
                    a.appendTail(inner);
                    ds.appendReplacement(sb, Matcher.quoteReplacement(inner.toString()));
                }
                ds.appendTail(sb);
                out = sb.toString();
            } else if (dir.startsWith("layout")) {
                // Each quoted "@id/ becomes "@+id/, which also declares the id if nothing has
                // defined it yet.
                out = out.replace("\"@id/", "\"@+id/");
            }
            // A file is written only when its text changed.
            if (!out.equals(text)) Files.writeString(f, out);
        }
    }
}
