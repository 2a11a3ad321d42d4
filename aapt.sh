#!/usr/bin/env bash
# Unpacks the androidx AARs that Maven copied to target/aar (classes into the class folders,
# resources for aapt) and runs Debian's aapt: R for the app, the stub libraries and each AAR
# package, and the resource apk and test_config.properties that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=(-S src/main/res -S stubs/res)
pkgs=jp.co.ralsafen.nsdev.nsdevStdAdLibrary2:jp.co.ralsafen.nsdev.nsdevSettingListLibrary
for f in $T/aar/test/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar-x/$n
  unzip -qo "$f" -d "$d"
  out=$T/test-classes; [ -f "$T/aar/main/$n.aar" ] && out=$T/classes
  unzip -qo "$d/classes.jar" -d "$out"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  if [ -d "$d/res" ]; then
    # aapt v1 knows neither aapt2's <id/> nor android:lStar (framework-res is API 29).
    [ -f "$d/res/values/values.xml" ] && sed -i -e 's/<id name=/<item type="id" name=/' \
      -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#' "$d/res/values/values.xml"
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$pkgs" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
P
