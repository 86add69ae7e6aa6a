#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to <build dir>/aar-files, puts the classes of its classes.jar
# into <build dir>/classes (Maven puts no AAR on a class path; that folder is on all of them), and
# makes R.java (for the app and every library package) and the resources file that Robolectric
# loads, with Debian's aapt, from src/main/res and the res/ of each AAR.
# Usage: tools/aapt.sh <dir of unpacked AARs> <build dir>
set -euo pipefail
aars=$1; out=$2
mkdir -p "$aars" "$out/classes"
# kotlin-parcelize-compiler is built for kotlin-compiler-embeddable; kotlin-maven-plugin runs kotlin-compiler
python3 "$(dirname "$0")/unshade.py" "$out/kotlin-plugins/kotlin-parcelize-compiler.jar" "$out/kotlin-plugins/parcelize-unshaded.jar"
for f in "$out"/aar-files/*.aar; do
  d="$aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; unzip -q -o "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$out/classes" 2>/dev/null || true; fi
  fi
done
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar-res" "$out/generated-sources/r"; mkdir -p "$out/aar-res" "$out/generated-sources/r"
# aapt v1 refuses some library resources as they come; these rewrites of the libraries' copies
# (never of src/main/res) let one run link them all.
python3 - "$aars" "$out/aar-res" <<'PY'
import os, re, shutil, sys
src, dst = sys.argv[1], sys.argv[2]
# attributes newer than the framework-res.apk that aapt links against, with their ids at runtime
NEWER = {"lStar": 0x01010647}
dropped = []
pkgs = []
for name in sorted(os.listdir(src)):
    res = os.path.join(src, name, "res")
    man = os.path.join(src, name, "AndroidManifest.xml")
    if not os.path.isdir(res) or not os.path.exists(man):
        continue
    pkgs.append(re.search(r'package="([^"]+)"', open(man).read()).group(1))
    target = os.path.join(dst, name)
    shutil.copytree(res, target)
    for root, _, files in os.walk(target):
        for f in files:
            p = os.path.join(root, f)
            if not f.endswith(".xml"):
                continue
            text = open(p, encoding="utf-8").read()
            if os.path.basename(root).startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            if os.path.basename(root).startswith("values"):
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
                # aapt cannot link these; tools/aapt.sh puts them back into R afterwards
                names = "|".join(NEWER)
                for m in re.finditer(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', text, re.S):
                    dropped += [(m.group(1), a) for a in re.findall(r'<attr name="android:(%s)"' % names, m.group(2))]
                text = re.sub(r'\s*<attr name="android:(%s)"\s*/>' % names, '', text)
                text = re.sub(r'\s*<item name="android:(%s)">[^<]*</item>' % names, '', text)
                def dedupe(m):
                    seen, lines = set(), []
                    for line in m.group(0).split("\n"):
                        key = line.strip()
                        if key.startswith("<attr ") and key.endswith("/>"):
                            if key in seen:
                                continue
                            seen.add(key)
                        lines.append(line)
                    return "\n".join(lines)
                text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)
            open(p, "w", encoding="utf-8").write(text)
open(os.path.join(dst, "packages.txt"), "w").write(":".join(sorted(set(pkgs))))
open(os.path.join(dst, "dropped.txt"), "w").write("".join("%s %s %d\n" % (s, a, NEWER[a]) for s, a in sorted(set(dropped))))
PY
args=()
for d in "$out"/aar-res/*/; do args+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A src/main/assets -I "$fw" -J "$out/generated-sources/r" \
  --extra-packages "$(cat "$out/aar-res/packages.txt")" -F "$out/app.ap_"
# Put the dropped framework attributes back into each styleable that declared them, in id order.
python3 - "$out/generated-sources/r" "$out/aar-res/dropped.txt" <<'PY'
import os, re, sys
dropped = [line.split() for line in open(sys.argv[2]) if line.strip()]
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        path = os.path.join(root, f)
        text = open(path).read()
        for styleable, attr, attr_id in dropped:
            m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, text)
            if not m:
                continue
            ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
            fields = dict(re.findall(r'public static final int %s_(\w+)=(\d+);' % styleable, text.replace(" = ", "=")))
            by_name = {name: ids[int(i)] for name, i in fields.items()}
            by_name["android_" + attr] = int(attr_id)
            ordered = sorted(set(by_name.values()))
            text = text.replace(m.group(0), "public static final int[] %s = {\n            %s\n        };" % (styleable, ", ".join("0x%08x" % i for i in ordered)))
            for name in fields:
                text = re.sub(r'public static final int %s_%s = \d+;' % (styleable, name), "public static final int %s_%s = %d;" % (styleable, name, ordered.index(by_name[name])), text)
            text = text.replace("public static final int[] %s = {" % styleable, "public static final int %s_android_%s = %d;\n        public static final int[] %s = {" % (styleable, attr, ordered.index(int(attr_id)), styleable), 1)
        open(path, "w").write(text)
PY
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_custom_package=ru.calmedor.valtalia.android
PROPS
