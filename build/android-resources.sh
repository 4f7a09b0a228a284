#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and links the Android resources with Debian's aapt,
# so that Robolectric (default modes) finds R, the manifest and the resource table.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null; then
  SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq && $SUDO apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

STAMP=$T/android/.done
INPUTS=$(find src/main/res src/main/AndroidManifest.xml build/android-resources.sh pom.xml -newer "$STAMP" 2>/dev/null | head -1 || true)
if [ -f "$STAMP" ] && [ -z "$INPUTS" ] && [ -d $T/classes/androidx ]; then exit 0; fi

rm -rf $T/android && mkdir -p $T/android/res $T/android/r $T/classes $T/test-classes
packages=()
resdirs=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aar/$scope/*.aar; do
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -f $T/aar/main/$name.aar ] && continue
    dir=$T/android/aar/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d $out -x 'META-INF/MANIFEST.MF' || [ $? = 11 ]; }
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && { unzip -qo "$jar" -d $out -x 'META-INF/MANIFEST.MF' || [ $? = 11 ]; }; done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      for f in "$dir"/res/values*/*.xml; do
        [ -f "$f" ] || continue
        sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g; s|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g; s|android:lStar|android_lStar|g' "$f"
      done
      resdirs+=(-S "$dir/res")
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done

extra=$(printf '%s\n' "${packages[@]}" | grep -vx com.example | sort -u | paste -sd: -)
# aapt and Robolectric read this manifest: the app's, with the test AARs' activities (ui-test-manifest).
sed 's|</application>|<activity android:name="androidx.activity.ComponentActivity" android:exported="true"/></application>|' \
  src/main/AndroidManifest.xml > $T/android/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$FRAMEWORK" \
  -M $T/android/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -J $T/android/r -F $T/android/resources.ap_ --extra-packages "$extra"
javac -nowarn -d $T/classes $(find $T/android/r -name '*.java')

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(realpath $T)/android/resources.ap_
android_merged_manifest=$(realpath $T)/android/AndroidManifest.xml
android_custom_package=com.example
PROPS
touch "$STAMP"
