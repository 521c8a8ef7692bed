#!/bin/sh
# Unpacks each AAR that Maven resolved, puts its jars' classes into the class folder and makes R
# (the app's and one per AAR package) and the resource APK that Robolectric loads, with Debian's aapt.
# Usage: aapt.sh CLASSES_DIR GEN_DIR APK AAR...
set -e
classes=$1 gen=$2 apk=$3
shift 3
res="" pkgs=""
for aar in "$@"; do
    d=target/aar/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; fi
    done
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    -J "$gen" -F "$apk" --extra-packages "${pkgs#:}"
# Manifest.java in src/main already holds the app's permission names.
rm -f "$gen/com/valraria/carswallpapers2/Manifest.java"
