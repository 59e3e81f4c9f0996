#!/usr/bin/env bash
# Unpacks the support library AARs that Maven copied to target/aars, puts their classes on the class
# path (Robolectric's test-only AARs in target/test-aar-classes, which surefire adds), and runs aapt to write R for the app and every library package, and the resource table
# (target/resources.ap_) that Robolectric reads through com/android/tools/test_config.properties.
set -eu
cd "$(dirname "$0")"
base=$PWD
t=$base/target
jar=${JAVA_HOME:+$JAVA_HOME/bin/}jar
rm -rf "$t/aar" "$t/test-aar-classes" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
shopt -s nullglob
res=() pkgs=()
for aar in "$t"/aars/*/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && "$jar" xf "$aar")
  case "$aar" in
    */aars/test/*) into=$t/test-aar-classes ;;
    *) into=$t/classes
       [ -d "$d/res" ] && res+=(-S "$d/res")
       pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)") ;;
  esac
  [ -f "$d/classes.jar" ] && (cd "$into" && "$jar" xf "$d/classes.jar")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
