#!/usr/bin/env bash
# Unpacks every AAR, puts its classes on the class path (target/classes) and links the app's
# resources with theirs through Debian's aapt: R classes for each package, and the resource apk
# that Robolectric loads through com/android/tools/test_config.properties.
set -e
t=$1
root=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
gen=$t/generated-sources/r
mkdir -p "$gen" "$t/classes" "$t/test-classes/com/android/tools"
res=()
pkgs=com.welbevia.lib_base
for f in "$t"/aars/*.aar; do
  a=${f%.aar}/
  if [ ! -f "$a.unpacked" ]; then
    rm -rf "$a" && mkdir -p "$a" && (cd "$a" && unzip -qo "$f")
    for j in "$a"classes.jar "$a"libs/*.jar; do
      if [ -f "$j" ]; then (cd "$t/classes" && unzip -qo "$j"); fi
    done
    touch "$a.unpacked"
  fi
  if [ -d "${a}res" ] && [ -n "$(ls -A "${a}res")" ]; then
    res+=(-S "${a}res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${a}AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  "${res[@]}" -I "$fw" -J "$gen" --extra-packages "$pkgs" -F "$t/resources.ap_"
# The checked-in com.velvalia.firecontrol.Manifest is the one that stays.
rm -f "$gen/com/velvalia/firecontrol/Manifest.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.velvalia.firecontrol
PROPS
