#!/usr/bin/env python3
"""Build step (generate-sources): puts the AARs' classes on the class paths and links the app's
resources with theirs by Debian's aapt2, giving the R classes and the apk that Robolectric reads."""
import glob, io, os, re, subprocess, zipfile

T = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(scope, classes):
    stamp = os.path.join(classes, ".aars")
    aars = sorted(glob.glob(f"{T}/aars/{scope}/*.aar"))
    if os.path.exists(stamp):
        return aars
    os.makedirs(classes, exist_ok=True)
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == "classes.jar" or re.match(r"libs/.*\.jar$", name):
                    with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                        jar.extractall(classes, [n for n in jar.namelist() if not n.startswith("META-INF/")])
    open(stamp, "w").close()
    return aars


def too_new(name):
    """Config folders for releases after API 29 use framework resources that it lacks."""
    m = re.search(r"-v(\d+)/", name)
    return m and int(m.group(1)) > 29


def library_resources(aar):
    """Extracts an AAR's res/ once, made linkable against API 29, and compiles it; returns
    (package, compiled zip or None, whether its classes read their own R)."""
    name = os.path.basename(aar)[:-4]
    out = f"{T}/res/{name}"
    with zipfile.ZipFile(aar) as z:
        package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
        names = z.namelist()
        reads_r = "R.txt" in names and z.getinfo("R.txt").file_size > 0
        res = [n for n in names if re.match(r"res/[^/]+/.", n) and not too_new(n)]
        flat = f"{out}.zip"
        if not res or os.path.exists(flat):
            return package, flat if res else None, reads_r
        z.extractall(out, res)
    texts = {p: open(p, encoding="utf-8").read() for p in glob.glob(f"{out}/res/*/*.xml")}
    macros = {}
    for p, text in texts.items():
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    for p, text in texts.items():
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        open(p, "w", encoding="utf-8").write(text)
    subprocess.run(["aapt2", "compile", "--dir", f"{out}/res", "-o", flat], check=True)
    return package, flat, reads_r


def main():
    main_aars = unpack("main", f"{T}/classes")
    unpack("test", f"{T}/test-classes")
    libs, packages = [], []
    for aar in main_aars:
        package, flat, reads_r = library_resources(aar)
        if flat:
            libs.append(flat)
        if reads_r:
            packages.append(package)
    # Material last, so its styles win over the ones it builds on.
    libs.sort(key=lambda p: "material" in p)
    app = f"{T}/res/app.zip"
    subprocess.run(["aapt2", "compile", "--dir", "src/main/res", "-o", app], check=True)
    gen = f"{T}/generated-sources/r"
    os.makedirs(gen, exist_ok=True)
    apk = os.path.abspath(f"{T}/app.apk")
    link = ["aapt2", "link", "-o", apk, "-I", FRAMEWORK, "--manifest", "src/main/AndroidManifest.xml",
            "--java", gen, "--extra-packages", ":".join(packages), "--auto-add-overlay"]
    if os.path.isdir("src/main/assets"):
        link += ["-A", "src/main/assets"]
    for flat in libs + [app]:
        link += ["-R", flat]
    subprocess.run(link, check=True)
    config = f"{T}/test-classes/com/android/tools"
    os.makedirs(config, exist_ok=True)
    with open(f"{config}/test_config.properties", "w") as f:
        f.write(f"android_resource_apk={apk}\n")


main()
