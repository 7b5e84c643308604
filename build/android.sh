#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied to target/aar, puts their classes on the class paths and links the
# app's manifest and resources with Debian's aapt into R classes and a resource APK for Robolectric.
# Called by the pom (generate-sources); arguments: the project's base directory and its build directory.
set -euo pipefail
base=$1; t=${2:-$base/target}; x=$t/aar-unpacked
mkdir -p "$x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=(); packages=()
for scope in main test; do
  for aar in "$t"/aar/$scope/*/*.aar; do
    [[ -e $aar ]] || continue
    name=$(basename "$aar" .aar); d=$x/$name
    if [[ $scope == test && -d $d ]]; then continue; fi
    out=$t/classes; [[ $scope == test ]] && out=$t/test-classes
    if [[ ! -f $d/.unpacked ]]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    if [[ $name == arouter-api-* ]]; then
      cp "$t/arouter-remapped.jar" "$d/classes.jar"   # support-library references remapped to androidx by the pom
    fi
    [[ -f $d/classes.jar ]] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    for lib in "$d"/libs/*.jar; do [[ -e $lib ]] && unzip -qo "$lib" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
    touch "$d/.unpacked"
    fi
    if [[ $scope == main && -d $d/res ]] && [[ -n $(ls -A "$d/res") ]]; then
      # aapt 1 does not read aapt2's <id name="x"/> form
      { grep -rlZ '<id name=' "$d/res" || true; } | xargs -0r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
      res_args+=(-S "$d/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
# library modules of the app's own whose R the code imports
packages+=(com.library.chawloo com.library.dordano)
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [[ -d $base/src/main/assets ]] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.alvatec.platform
PROPS
