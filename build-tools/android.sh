#!/usr/bin/env bash
# Android build steps Maven has no plugin for, run by the pom in generate-sources:
# unpacks the AARs (classes into target/classes, test AARs into target/test-classes),
# merges the app's res/ with each AAR's res/, and runs Debian's aapt to write R.java
# for the app, its libraries and every AAR package, plus the resource package and the
# test_config.properties through which Robolectric loads them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
SRC=$T/build-src
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/classes $T/test-classes $SRC
res_args=()
packages=com.tallavia.initialscreens:cz.mitalor.oriflameappsuite
unpack() { # $1 aar, $2 where its classes go
  local name d pkg
  name=$(basename "$1" .aar)
  d=$T/aar-x/$name
  mkdir -p "$d"
  unzip -q -o "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$2" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$2" -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # framework-res.apk is API 29: it has no android:lStar (API 31), which androidx.core declares
    { grep -rl 'android:lStar' "$d/res" || true; } | xargs -r sed -i '/<attr name="android:lStar"\/>/d'
    # layouts that need ConstraintLayout (material's time picker), which the app doesn't ship
    { grep -rl 'app:layout_constraint' "$d"/res/layout* 2>/dev/null || true; } | xargs -r rm
    # aapt1 links an id only after its declaration: make forward references declare it
    find "$d"/res -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
    # aapt reads ids only in their older form, <item type="id">
    { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g'
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
}
for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-classes; done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I $FRAMEWORK -J $SRC --extra-packages "$packages" -F $T/resources.ap_
# androidx.core's colour-list inflater asks for android:lStar, dropped above: its index is app:lStar's
find $SRC -name R.java -print0 | xargs -0 -r sed -i \
  's#^\( *public static final int ColorStateListItem_\)lStar = \([0-9]*\);#&\n\1android_lStar = \2;#'
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.tallavia.skinexpert
PROPS
