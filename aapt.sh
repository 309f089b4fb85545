#!/bin/sh
# Unpacks the AARs that Maven copied into target/aars, puts their classes into target/classes
# and makes R for the app and for each AAR with Debian's aapt (AARs ship no R classes).
set -e
t=$1
g=$t/generated-sources/r
mkdir -p "$t/classes" "$g"
res=""
packages=""
for f in "$t"/aars/*.aar; do
    d=${f%.aar}
    [ -d "$d" ] || unzip -qo "$f" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$t/classes"
    [ ! -d "$d/res" ] || res="$res -S $d/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -J "$g" -F "$t/resources.ap_" \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res --extra-packages "${packages#:}"
