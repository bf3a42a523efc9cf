#!/usr/bin/env bash
# Puts the classes of each unpacked AAR on the class path and makes R and the resource APK with aapt.
set -euo pipefail
base=${1:-.}
target="$base/target"
res=(-S "$base/src/main/res")
pkgs=(com.eltalix.car com.lcw.library.imagepicker)
for aar in "$target"/aar/*.aar; do
  dir="${aar%.aar}"
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  if [ -d "$dir/res" ]; then
    # androidx.core repeats support-compat's resources under its own package: R only, from those.
    case "$dir" in */androidx.core.*) ;; *) res+=(-S "$dir/res");; esac
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
# The source tree holds the app's own Manifest class (its permission names); aapt's copy would clash with it.
rm -f "$target/generated-sources/r/com/gardalix/bcns/Manifest.java"
