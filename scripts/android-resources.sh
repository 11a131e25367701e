#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (after maven-dependency-plugin wrote
# target/aar/{main,test}.classpath: the AAR files, in Maven's dependency order).
#  1. unzip each AAR; its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
#  2. aapt: link app res + every main AAR's res against framework-res.apk
#     -> target/generated-sources/aapt/**/R.java (app package + one per library package)
#     -> target/resources.ap_ (binary manifest + resources.arsc + compiled res)
# Robolectric finds target/resources.ap_ via src/test/resources/com/android/tools/test_config.properties
set -euo pipefail
cd "$(dirname "$0")/.."
BASE=$(pwd)
T=${1:-$BASE/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aar/exploded" "$T/generated-sources/aapt"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"

res_args=(-S "$BASE/src/main/res")
extra_packages=()

explode() {   # $1 = main|test   $2 = where the classes go
  local cp_file="$T/aar/$1.classpath" aar name dir pkg jar
  [ -s "$cp_file" ] || return 0
  for aar in $(tr ':' ' ' < "$cp_file"); do
    name=$(basename "$aar" .aar)
    dir="$T/aar/exploded/$1/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
    [ "$1" = main ] || continue
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    # a library whose R.txt is non-empty has code that references <its package>.R
    if [ -s "$dir/R.txt" ]; then
      pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      extra_packages+=("$pkg")
    fi
  done
}
explode main "$T/classes"
explode test "$T/test-classes"
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# aapt 10 (aapt1) rejects two things newer AARs ship in res/values*/*.xml; rewrite the unpacked copies:
#  - <id name="x"/>                     -> <item type="id" name="x"/>
#  - <attr format="…" name="android:y"/> -> <attr name="android:y"/>  (format on a framework attr)
find "$T/aar/exploded/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
  -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
  -e 's/<attr format="[^"]*" name="\(android:[^"]*\)"/<attr name="\1"/g' \
  -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g'

# aapt1 fails on '@id/x' used before the '@+id/x' that creates it (aapt2 allows it; material does it):
# declare every '@+id/…' of the AAR res up front as an extra, lowest-priority resource dir.
ids_dir="$T/aar/exploded/ids/res/values"
mkdir -p "$ids_dir"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z_][A-Za-z0-9_]*' "$T/aar/exploded/main" --include='*.xml' | sort -u \
    | sed 's#@+id/\(.*\)#  <item type="id" name="\1"/>#'
  echo '</resources>'
} > "$ids_dir/ids.xml"
res_args+=(-S "$T/aar/exploded/ids/res")

assets_args=()
if [ -d "$BASE/src/main/assets" ]; then assets_args=(-A "$BASE/src/main/assets"); fi

extra=$(IFS=:; echo "${extra_packages[*]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${assets_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$T/generated-sources/aapt" \
  -F "$T/resources.ap_"
{ set +x; } 2>/dev/null
