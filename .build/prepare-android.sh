#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies, puts their classes on the
# class path, and runs Debian's aapt to make the R classes and the resource APK that Robolectric reads.
# Arguments: the project folder, the runtime AARs and the test-only AARs (class paths joined by ':').
set -euo pipefail
base=$1; runtime=${2:-}; testonly=${3:-}
target=$base/target
mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$target/merged-assets" "$target/generated-sources/r"

unpack() { # aar, folder that takes its classes
  local aar=$1 classes=$2 name dir
  name=$(basename "$aar" .aar); dir=$target/aars/$name
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' >/dev/null 2>&1
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' >/dev/null 2>&1; done
  if [ -d "$dir/res" ]; then
    # aapt v1 does not take some AAPT2 syntax: rewrite the unpacked copies only.
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/="@id\//="@+id\//g' {} +
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")/<attr \1/g' {} +
  fi
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/merged-assets/"
  return 0
}

res_args=(-S "$base/src/main/res"); packages=()
IFS=':' read -ra aars <<< "$runtime"
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  unpack "$aar" "$target/classes"
  dir=$target/aars/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
IFS=':' read -ra aars <<< "$testonly"
for aar in "${aars[@]}"; do [ -n "$aar" ] && unpack "$aar" "$target/test-classes"; done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/merged-assets/"

extra=$(IFS=':'; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
  -A "$target/merged-assets" -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.sollerio.gtmccloud
PROPS
