#!/bin/bash
# Run by exec-maven-plugin in generate-sources. Usage: prepare-android.sh BASEDIR BUILDDIR EXTRA_PACKAGES
# Unzips every AAR (classes into target/classes, test-only ones into target/test-classes) and
# compiles src/main/res with the AARs' res into target/resources.ap_ and R.java with Debian's aapt.
set -euo pipefail
BASE=$1 T=$2 EXTRA=${3:-}
GEN=$T/generated-sources/r

unpack() {
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$2"
    done
  done
  return 0
}
unpack "$T/aar" "$T/classes"
[ -d "$T/aar-test" ] && unpack "$T/aar-test" "$T/test-classes"

res_args=() pkgs=$EXTRA
for d in "$T"/aar/*/; do
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
pkgs=$(tr ':' '\n' <<<"$pkgs" | sed '/^$/d' | sort -u | paste -sd:)

rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$BASE/src/main/res" "${res_args[@]}" -A "$BASE/src/main/assets" \
  -J "$GEN" -F "$T/resources.ap_" --extra-packages "$pkgs"
# aapt writes Manifest.java for the declared <permission>; the app has its own.
find "$GEN" -name Manifest.java -delete
