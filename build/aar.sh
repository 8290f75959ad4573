#!/usr/bin/env bash
# AAR pipeline for a Maven-built Android app whose tests run under Robolectric.
#
# Run by exec-maven-plugin at generate-sources, after maven-dependency-plugin has
# copied every AAR the build resolves (test scope included) into target/aars.
#  1. unpacks each AAR into target/aar-unpacked/<name>/
#  2. unzips its classes.jar and libs/*.jar into target/classes (javac, kotlinc and
#     surefire all see them there); files left by the previous run are removed first,
#     so no stale AAR versions pile up; META-INF/services files are merged
#  3. runs aapt over the app's manifest and res plus every AAR's res, which writes the
#     R classes (app package and every AAR's package) into target/generated-sources/r
#     and the linked resources into target/resources.ap_
#  4. writes com/android/tools/test_config.properties into target/test-classes, which is
#     how Robolectric finds the resources apk, manifest and assets (absolute paths)
#
# Usage: build/aar.sh [project-dir]   (defaults to the folder above this script)
# Environment: AAPT (default aapt), ANDROID_FRAMEWORK_RES
#   (default /usr/share/android-framework-res/framework-res.apk), APP_PACKAGE (default:
#   the package attribute of src/main/AndroidManifest.xml)
set -euo pipefail

BASE="${1:-$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)}"
BASE="$(cd "$BASE" && pwd)"
T="$BASE/target"
AARS="$T/aars"
UNP="$T/aar-unpacked"
STAGE="$T/aar-classes"
LIST="$T/aar-classes.list"
CLASSES="$T/classes"
RGEN="$T/generated-sources/r"
APK="$T/resources.ap_"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
RES="$BASE/src/main/res"
ASSETS="$BASE/src/main/assets"
AAPT="${AAPT:-aapt}"
FW="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"

die() { echo "aar.sh: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null || die "aapt not found (apt-get install aapt android-framework-res)"
command -v unzip >/dev/null || die "unzip not found (apt-get install unzip)"
[ -f "$FW" ] || die "framework resources not found: $FW (apt-get install android-framework-res)"
[ -f "$MANIFEST" ] || die "no manifest at $MANIFEST"

manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
APP_PACKAGE="${APP_PACKAGE:-$(manifest_package "$MANIFEST")}"
[ -n "$APP_PACKAGE" ] || die "no package attribute in $MANIFEST"

# --- 1. unpack -------------------------------------------------------------------
rm -rf "$UNP" "$STAGE" "$RGEN" "$LIST.tmp"
mkdir -p "$UNP" "$STAGE" "$RGEN" "$CLASSES"

# remove what the previous run put into target/classes
if [ -f "$LIST" ]; then
  (cd "$CLASSES" && tr '\n' '\0' < "$LIST" | xargs -0 rm -f --)
  rm -f "$LIST"
  find "$CLASSES" -mindepth 1 -type d -empty -delete
fi

shopt -s nullglob
aars=("$AARS"/*.aar)
res_args=()
packages=()
for aar in "${aars[@]}"; do
  name="$(basename "$aar" .aar)"
  d="$UNP/$name"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  # 2. classes: each jar into its own stage dir, then merged below
  n=0
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    n=$((n + 1))
    s="$STAGE/$name.$n"
    unzip -q -o "$jar" -d "$s"
    rm -f "$s"/META-INF/MANIFEST.MF "$s"/META-INF/*.SF "$s"/META-INF/*.RSA "$s"/META-INF/*.DSA \
      "$s"/module-info.class "$s"/META-INF/versions/*/module-info.class
  done
  # resources
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    # this aapt wants <item type="id" name="x"/>, not <id name="x"/>
    # and it knows attributes up to Android 10 only: androidx.core 1.7.0+ declares the
    # styleable attr android:lStar (Android 12); it becomes a local attr "android_lStar",
    # which keeps the R field name (R.styleable.ColorStateListItem_android_lStar)
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g; s#<id ([^>]*)>[[:space:]]*</id>#<item type="id" \1/>#g; s#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    res_args+=(-S "$d/res")
    p="$(manifest_package "$d/AndroidManifest.xml")"
    if [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ]; then packages+=("$p"); fi
  fi
done

# merge the stage dirs into target/classes; META-INF/services files are concatenated
SERV="$STAGE.services"
rm -rf "$SERV"; mkdir -p "$SERV"
for s in "$STAGE"/*; do
  [ -d "$s" ] || continue
  if [ -d "$s/META-INF/services" ]; then
    for f in "$s"/META-INF/services/*; do
      if [ -f "$f" ]; then { cat "$f"; echo; } >> "$SERV/$(basename "$f")"; fi
    done
    rm -rf "$s/META-INF/services"
  fi
  (cd "$s" && find . -type f) >> "$LIST.tmp"
  cp -R "$s"/. "$CLASSES"/
done
if [ -n "$(ls -A "$SERV")" ]; then
  mkdir -p "$CLASSES/META-INF/services"
  for f in "$SERV"/*; do
    grep -v '^[[:space:]]*$' "$f" | sort -u > "$CLASSES/META-INF/services/$(basename "$f")"
    echo "./META-INF/services/$(basename "$f")" >> "$LIST.tmp"
  done
fi
rm -rf "$SERV"
touch "$LIST.tmp"
sort -u "$LIST.tmp" > "$LIST"; rm -f "$LIST.tmp"
rm -rf "$STAGE"

# --- 3. aapt ---------------------------------------------------------------------
extra=()
if [ "${#packages[@]}" -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi
app_res=()
[ -d "$RES" ] && app_res=(-S "$RES")
asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${app_res[@]}" "${res_args[@]}" "${asset_args[@]}" \
  "${extra[@]}" \
  -I "$FW" -J "$RGEN" -F "$APK"

# --- 4. Robolectric's test config ------------------------------------------------
cfg="$T/test-classes/com/android/tools"
mkdir -p "$cfg"
{
  echo "android_resource_apk=$APK"
  echo "android_merged_manifest=$MANIFEST"
  echo "android_merged_assets=$ASSETS"
  echo "android_custom_package=$APP_PACKAGE"
} > "$cfg/test_config.properties"

echo "aar.sh: ${#aars[@]} AARs, $(wc -l < "$LIST") files into target/classes, R for $APP_PACKAGE and ${#packages[@]} library packages"
