/*
 * Prepares Android library dependencies for a Maven build and must run from main, which sets the
 * static out and base paths that every other method resolves against. Each listed AAR is unpacked
 * under out/aar, jetified first if needed, and its res tree is patched in place. Its classes.jar
 * and libs jars go into classes or test-classes. Main-scope libraries then feed both runAapt and
 * writeLibraryR, and that order matters because writeLibraryR reads the R.txt aapt writes. A stamp
 * file decides whether unpacking and patching are redone, while aapt has its own timestamp check.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by maven-antrun-plugin in generate-sources: unpacks the AAR dependencies (jetifying
 * those built against the old support library), patches their resources for Debian's aapt v1, puts
 * their classes on the class path, runs aapt once over the app's and the libraries' resources, and
 * writes one R class per library package plus Robolectric's test_config.properties.
 */
public class AarPrep {
    /**
     * out is the build directory and base the project directory, both assigned once at the top of
     * main before any helper runs.
     */
    static Path out, base;

    public static void main(String[] args) throws Exception {
        base = Paths.get(System.getProperty("baseDir"));
        out = Paths.get(System.getProperty("buildDir"));
        // Both lists come from path-separator strings, and paths drops every entry that doesn't
        // end in .aar.
        List<Path> aars = paths(System.getProperty("aars")), testAars = paths(System.getProperty("testAars"));
        // A changed AAR set or a changed build step (its own class file) unpacks and patches again.
        long self = new File(AarPrep.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath()
                .resolve("AarPrep.class").toFile().lastModified();
        // The stamp is both lists' toString and the class file's modification time, one per line,
        // compared as a whole string, so even reordering the AARs counts as a change.
        String stamp = String.join("\n", aars.toString(), testAars.toString(), Long.toString(self));
        Path stampFile = out.resolve("aar/.stamp");
        // fresh is true on a first run or whenever the stamp differs; the whole aar tree is then
        // wiped so files from a removed AAR or an older patch can't survive.
        boolean fresh = !Files.exists(stampFile) || !Files.readString(stampFile).equals(stamp);
        if (fresh) {
            deleteTree(out.resolve("aar"));
            Files.createDirectories(out.resolve("aar"));
        }
        List<Path> libs = new ArrayList<>();
        // unpack returns the library directory even when not fresh, so libs is always complete;
        // test AARs only add classes and never take part in resources or R generation.
        for (Path aar : aars) libs.add(unpack(aar, out.resolve("classes"), fresh));
        for (Path aar : testAars) unpack(aar, out.resolve("test-classes"), fresh);
        // Written only after every AAR unpacked, so an exception partway leaves the old stamp (or
        // none), which no longer matches and forces a fresh run next time.
        if (fresh) Files.writeString(stampFile, stamp);
        // Must come before writeLibraryR, which reads out/R.txt from aapt's --output-text-symbols.
        runAapt(libs, fresh);
        writeLibraryR(libs);
        Path cfg = out.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Robolectric reads these keys from com/android/tools/test_config.properties on the test
        // class path; the apk and assets point at what runAapt produced and pkg is the app's own
        // package.
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_merged_assets=" + out.resolve("merged-assets") + "\nandroid_resource_apk="
                + out.resolve("resources.ap_") + "\nandroid_custom_package=" + System.getProperty("pkg") + "\n");
    }

    static List<Path> paths(String s) {
        List<Path> r = new ArrayList<>();
        // A null property gives an empty list; on Unix "a.aar:b.jar" yields only a.aar.
        if (s != null) for (String p : s.split(File.pathSeparator)) if (p.endsWith(".aar")) r.add(Paths.get(p));
        return r;
    }

    static Path unpack(Path aar, Path classesDir, boolean fresh) throws Exception {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = out.resolve("aar").resolve(name);
        if (!fresh) return dir;
        Path src = aar;
        // The original file is never changed: the processor writes a rewritten copy named
        // <name>-jetified.aar, and that copy is what gets unpacked.
        if (needsJetifier(aar)) {
            src = out.resolve("aar").resolve(name + "-jetified.aar");
            var processor = com.android.tools.build.jetifier.processor.Processor.Companion.createProcessor3(
                    com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null);
            processor.transform2(Set.of(new com.android.tools.build.jetifier.processor.FileMapping(aar.toFile(), src.toFile())), true, false);
        }
        unzip(src, dir);
        Path res = dir.resolve("res");
        // Patching happens here, before aapt ever reads these resources.
        if (Files.isDirectory(res)) patchRes(res);
        Files.createDirectories(classesDir);
        if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classesDir);
        Path libsDir = dir.resolve("libs");
        if (Files.isDirectory(libsDir)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(libsDir, "*.jar")) {
            for (Path j : ds) unzip(j, classesDir);
        }
        return dir;
    }

    /**
     * True only when some class in classes.jar mentions android/support/ but no entry lives under
     * android/support/, so a library that ships the support classes itself is left alone; no
     * classes.jar means false.
     */
    static boolean needsJetifier(Path aar) throws IOException {
        try (ZipFile z = new ZipFile(aar.toFile())) {
            ZipEntry e = z.getEntry("classes.jar");
            if (e == null) return false;
            try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
                boolean refs = false, defines = false;
                for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                    if (c.getName().startsWith("android/support/")) defines = true;
                    // ISO-8859-1 maps each byte to one char, so the ASCII package path is found by
                    // a plain substring search over the class bytes; readAllBytes reads only the
                    // current entry.
                    if (c.getName().endsWith(".class") && new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("android/support/")) refs = true;
                }
                return refs && !defines;
            }
        }
    }

    /**
     * Visits each top-level res directory once and writes a file back only when a substitution
     * changed its text.
     */
    static void patchRes(Path res) throws IOException {
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            for (Path d : dirs) {
                // Any directory with a -v30 to -v99 qualifier, optionally followed by more
                // qualifiers (layout-v30, for example), is deleted whole instead of patched.
                if (d.getFileName().toString().matches(".*-v([3-9][0-9])(-.*)?")) { deleteTree(d); continue; }
                boolean values = d.getFileName().toString().startsWith("values");
                try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
                    for (Path f : files) {
                        String s = Files.readString(f), t = s;
                        if (values) {
                            // In values files, <id name="x"/> becomes <item type="id" name="x"/>,
                            // and android: attrs lose their format attribute in either attribute
                            // order. A dimen whose body is a bare number or a percentage such as
                            // 50%p becomes a fraction item.
                            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                            t = t.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                            t = t.replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
                            t = t.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                        } else {
                            // Everywhere else @id/ references become @+id/, so the id is declared
                            // where it is used instead of having to exist already.
                            t = t.replace("\"@id/", "\"@+id/");
                        }
                        if (!t.equals(s)) Files.writeString(f, t);
                    }
                }
            }
        }
    }

    static void runAapt(List<Path> libs, boolean fresh) throws Exception {
        Path ap = out.resolve("resources.ap_");
        Path assets = out.resolve("merged-assets");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // Library resources are not checked here because they change only together with a fresh
        // unpack.
        long newest = Math.max(newest(base.resolve("src/main/res")), Math.max(newest(base.resolve("src/main/assets")), newest(manifest)));
        // Skipped when nothing is fresh and resources.ap_ is at least as new as the newest file
        // among the app's res, assets and manifest.
        if (!fresh && Files.exists(ap) && Files.getLastModifiedTime(ap).toMillis() >= newest) return;
        // Assets merge into a clean directory, the app's first and then libraries in libs order.
        // Because copyMissing never overwrites, the first source of a path wins.
        deleteTree(assets);
        Files.createDirectories(assets);
        List<Path> assetDirs = new ArrayList<>();
        assetDirs.add(base.resolve("src/main/assets"));
        for (Path l : libs) assetDirs.add(l.resolve("assets"));
        for (Path a : assetDirs) copyMissing(a, assets);
        // -m with -J writes the app package's R.java under generated-sources/r; --auto-add-overlay
        // lets library -S directories add resources the app's res lacks; -I is the framework jar
        // from fwRes.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", System.getProperty("fwRes"), "-S", base.resolve("src/main/res").toString()));
        for (Path l : libs) if (Files.isDirectory(l.resolve("res"))) { cmd.add("-S"); cmd.add(l.resolve("res").toString()); }
        Path r = out.resolve("generated-sources/r");
        Files.createDirectories(r);
        cmd.addAll(List.of("-A", assets.toString(), "-J", r.toString(), "-F", ap.toString(), "--output-text-symbols", out.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failed run deletes the package so the timestamp check above can't treat a stale one as
        // current next time.
        if (p.waitFor() != 0) { Files.deleteIfExists(ap); throw new IllegalStateException("aapt failed"); }
    }

    /** One R class per library package, holding that library's symbols with the final table's values. */
    static void writeLibraryR(List<Path> libs) throws IOException {
        // R.txt lines are "<java type> <type> <name> <value>"; splitting into at most four parts
        // keeps a brace-enclosed array value with its spaces intact, keyed here as "type/name".
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + "/" + f[2], f[3]);
        }
        // TreeMap and TreeSet keep packages, types and symbols sorted, so the generated text is
        // identical between runs and the compare before writing can skip unchanged files.
        Map<String, Set<String>> packages = new TreeMap<>();
        for (Path l : libs) {
            Path rtxt = l.resolve("R.txt"), manifest = l.resolve("AndroidManifest.xml");
            // A library gets an R class only with both its own R.txt and a manifest package
            // attribute; two AARs with one package merge into one symbol set.
            if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find()) continue;
            Set<String> syms = packages.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                // Only java type, resource type and name are kept; values always come from the
                // final table.
                if (f.length == 4) syms.add(f[0] + " " + f[1] + " " + f[2]);
            }
        }
        // Packages that the code names but no AAR brings: "pkg=type/name,type/name;...", or "pkg=@otherpkg"
        String extra = System.getProperty("extraR", "");
        // Entries are handled in order, so "a.b=string/x;c.d=@a.b" gives c.d the symbol int
        // string/x only because a.b came first.
        for (String entry : extra.split(";")) {
            if (entry.isBlank()) continue;
            // Symbols listed after = always become int fields, never int[].
            String[] kv = entry.trim().split("=");
            Set<String> syms = packages.computeIfAbsent(kv[0], k -> new TreeSet<>());
            if (kv[1].startsWith("@")) syms.addAll(packages.get(kv[1].substring(1))); // a package sharing another's symbols
            else for (String s : kv[1].split(",")) syms.add("int " + s.replace("/", " "));
        }
        // The app's own package is dropped because aapt already writes its R through -J.
        packages.remove(System.getProperty("pkg"));
        for (Map.Entry<String, Set<String>> e : packages.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String sym : e.getValue()) {
                String[] f = sym.split(" ");
                String v = values.get(f[1] + "/" + f[2]);
                // A symbol missing from the final table gets 0, or an empty array for int[].
                if (v == null) v = f[0].equals("int[]") ? "{ }" : "0";
                // Fields are grouped by resource type into nested classes such as R.string; an
                // int[] value gets "new int[] " before its braces.
                types.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static final ").append(f[0]).append(' ')
                        .append(f[2]).append(" = ").append(f[0].equals("int[]") ? "new int[] " : "").append(v).append(";\n");
            }
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            sb.append("}\n");
            Path f = out.resolve("generated-sources/r").resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            // Unchanged R files are not rewritten, so they keep their modification times.
            if (!Files.exists(f) || !Files.readString(f).equals(sb.toString())) Files.writeString(f, sb.toString());
        }
    }

    /**
     * Newest modification time in milliseconds of p or anything under it; a missing path gives 0,
     * so absent assets never force a rerun.
     */
    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (var s = Files.walk(p)) {
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    /**
     * Copies the tree keeping relative paths; existing target files are never replaced and a
     * missing source directory does nothing.
     */
    static void copyMissing(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (var s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else if (!Files.exists(t)) Files.copy(f, t);
            }
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path t = dir.resolve(e.getName()).normalize();
                // Entries whose normalized target lies outside dir are skipped. So are META-INF
                // entries, except META-INF/services, which keeps service-loader registrations
                // while dropping manifests and signatures.
                if (!t.startsWith(dir) || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services")) continue;
                if (e.isDirectory()) { Files.createDirectories(t); continue; }
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is already empty
            // when it is deleted; a missing path does nothing and File.delete's result isn't
            // checked.
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
