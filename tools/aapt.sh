#!/usr/bin/env bash
# Generates R.java for the app package + extra packages + all AAR library packages,
# a resource apk, the assets dir (src/main/assets + skins built from src/main/skin) and test_config.properties that Robolectric (binary resources) reads.
# usage: aapt.sh <basedir> <target-dir>
set -euo pipefail
BASE=$1; TARGET=$2
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
RSRC=$TARGET/generated-sources/r
OUT=$TARGET/aapt
TESTCFG=$TARGET/generated-test-resources/robolectric/com/android/tools
# packages whose R the app code imports besides the manifest package
APP_EXTRA=${APP_EXTRA_PACKAGES:-com.sl.wh2599ale:com.selvanix.music.common.service:com.selvanix.music.component:com.selvanix.music.uibase:com.youku.oneplayer.core:com.youku.kubus}

rm -rf "$RSRC" "$OUT"; mkdir -p "$RSRC" "$OUT" "$TESTCFG"
args=( -S "$RES" )
libpk=""
for d in "$TARGET"/aar/main/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=( -S "$d/res" )
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && libpk="$libpk:$p"
  fi
done
EXTRA="${APP_EXTRA}${libpk}"
set -x
# assets (also packed into the resource apk, where Robolectric reads them): a copy of src/main/assets
# plus the internal skin packages built from src/main/skin/<name>
ASSETS=$TARGET/generated-assets
rm -rf "$ASSETS"; mkdir -p "$ASSETS/skin"
[ -d "$BASE/src/main/assets" ] && cp -R "$BASE/src/main/assets/." "$ASSETS/"
for s in "$BASE"/src/main/skin/*/; do
  "$AAPT" package -f -M "$s/AndroidManifest.xml" -S "$s/res" -I "$FRAMEWORK" -F "$ASSETS/skin/$(basename "$s").skin"
done
"$AAPT" package -f -m --auto-add-overlay ${AAPT_NONCONST:+--non-constant-id} \
  -M "$MANIFEST" "${args[@]}" -I "$FRAMEWORK" \
  -J "$RSRC" --extra-packages "$EXTRA" \
  -A "$ASSETS" -F "$OUT/resources.ap_" --output-text-symbols "$OUT"
set +x
cat > "$TESTCFG/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
P
echo "aapt: $(find "$RSRC" -name R.java | wc -l) R.java files"
