#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes where javac and the
# tests see them, and runs Debian's aapt once for the R classes of the app and of each AAR with
# resources, and for the resource table (target/app.ap_) that Robolectric loads.
# Usage: tools/android-resources.sh <project dir>
set -euo pipefail
cd "$1"
out=target
rm -rf "$out/aar" "$out/generated-sources/aapt"
mkdir -p "$out/aar" "$out/generated-sources/aapt" "$out/classes" "$out/test-classes"

unpack() { # $1 = folder of AARs, $2 = where their classes go
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$out/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    fi
  done
}
unpack "$out/aars" "$out/classes"
unpack "$out/test-aars" "$out/test-classes"

resources=()
packages=()
for dir in "$out"/aar/*/; do
  case "$dir" in *androidx.test*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resources+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -J "$out/generated-sources/aapt" -F "$out/app.ap_"
