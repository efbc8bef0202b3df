#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries that Maven copied into
# target/aar, puts their classes on the class paths and makes R and the resource apk with aapt.
# Usage: bash aapt.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
out=target
mkdir -p $out/classes $out/test-classes/com/android/tools $out/generated-sources/r $out/aar-x
res_args=()
packages=()
for scope in main test; do
  classes=$out/classes
  [ $scope = test ] && classes=$out/test-classes
  [ -d $out/aar/$scope ] || continue
  while read -r aar; do
    dir=$out/aar-x/$scope/$(basename "$aar" .aar)-$(echo "$aar" | md5sum | cut -c1-6)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $classes
    for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d $classes; done
    if [ $scope = main ]; then
      [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done < <(find $out/aar/$scope -name '*.aar' | sort)
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -J $out/generated-sources/r -M src/main/AndroidManifest.xml \
  -I "$framework" -S src/main/res "${res_args[@]}" -A src/main/assets \
  --extra-packages "$extra" -F $out/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$(pwd)/$out/resources.ap_" \
  "$(pwd)/src/main/AndroidManifest.xml" > $out/test-classes/com/android/tools/test_config.properties
