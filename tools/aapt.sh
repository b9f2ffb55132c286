#!/usr/bin/env bash
# Links the resources with Debian's aapt. It unpacks the AARs that Maven copied (the app's into
# target/classes, those Robolectric brings into target/test-classes), writes R.java for the app
# and for each AAR's package, the resource apk with the assets inside, and the
# test_config.properties by which Robolectric finds the manifest and that apk.
set -euo pipefail
t=$1
base=$(cd "$(dirname "$0")/.." && pwd)
res=() pkgs=()
for kind in main test; do
  classes=$t/classes; [ $kind = main ] || classes=$t/test-classes
  mkdir -p "$classes"
  for aar in "$t"/aar-$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$classes"
    if [ $kind = main ] && [ -d "$d/res" ]; then
      # aapt 1 knows ids only in their long form.
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/app.ap_"
mkdir -p "$t/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.solvoza.textourdu\n' \
  "$base/src/main/AndroidManifest.xml" "$t/app.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
