#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied the AAR dependencies into target/aar/main (compile/runtime scope) and
# target/aar/test (test scope only).
#  1. unpacks each AAR and puts its classes.jar (and libs/*.jar) into target/classes or
#     target/test-classes, so they are on the compile and test class paths;
#  2. links src/main/res with every AAR's res/ folder (Debian's aapt2, from the package aapt),
#     writing R.java for the app and for each library package to target/generated-sources/r
#     and the resource APK to target/resources.ap_;
#  3. writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
# The manifest's package (com.alvoro) names R; the merged manifest in target/ takes the
# application id (BuildConfig.APPLICATION_ID) as its package, as Gradle's merge would.
# usage: android-res.sh <basedir> <target dir> <application id>
set -euo pipefail
base=$1
target=$2
appid=$3
framework=/usr/share/android-framework-res/framework-res.apk
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -n 1)
manifest=$target/AndroidManifest.xml
mkdir -p "$target"
sed "s/package=\"$package\"/package=\"$appid\"/" "$base/src/main/AndroidManifest.xml" > "$manifest"
gen=$target/generated-sources/r

# 1. unpack
for scope in main test; do
  out=$target/classes
  [ $scope = test ] && out=$target/test-classes
  mkdir -p "$out"
  for aar in "$target"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    # the test copy holds every AAR: keep only those that are not already main ones
    if [ $scope = test ] && [ -e "$target/aar/main/${aar##*/}" ]; then continue; fi
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qq -o "$jar" -d "$out" -x 'META-INF/*'
      # Kotlin finds top-level functions (navigation's extensions) through these module files
      unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true
    done
  done
done

# 2. link resources
libres=()      # res/ folders of the AARs
packages=()    # packages whose code uses an R class: those with a non-empty R.txt
for dir in "$target"/aar/main/*/; do
  [ -d "$dir/res" ] && libres+=("${dir%/}/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$gen" && mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
flat=$target/aapt2
rm -rf "$flat" && mkdir -p "$flat"
overlays=()
for res in "${libres[@]}"; do
  name=$(basename "$(dirname "$res")")
  "$aapt2" compile --dir "$res" -o "$flat/$name.zip"
  overlays+=(-R "$flat/$name.zip")
done
"$aapt2" compile --dir "$base/src/main/res" -o "$flat/app.zip"
# later -R overlays win: libraries first, the app's own resources last
"$aapt2" link -I "$framework" --manifest "$manifest" --auto-add-overlay \
  "${overlays[@]}" -R "$flat/app.zip" "${assets[@]}" \
  --java "$gen" --custom-package "$package" --extra-packages "$extra" -o "$target/resources.ap_"

# 3. Robolectric: read from the test class path by RobolectricTestRunner
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$package
EOF
