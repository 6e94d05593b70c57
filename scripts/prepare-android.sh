#!/usr/bin/env bash
# Build step called by pom.xml: unpacks the AARs that Maven copied, explodes their classes onto the
# class path and (for "main") links all resources with Debian's aapt into R and target/resources.ap_.
#   prepare-android.sh main   AARs in target/aars      -> classes into target/classes, R, .ap_
#   prepare-android.sh test   AARs in target/test-aars -> classes into target/test-classes (skips main's)
set -euo pipefail
cd "$(dirname "$0")/.."
kind=$1
if [ "$kind" = main ]; then src=target/aars; out=target/classes; else src=target/test-aars; out=target/test-classes; fi
mkdir -p "$out" target/aar
res_args=() packages=()
for aar in "$src"/*.aar; do
  name=$(basename "$aar" .aar)
  [ "$kind" = test ] && [ -e "target/aars/$name.aar" ] && continue
  dir=target/aar/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && (cd "$dir" && jar xf "../../../$aar"); fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "../../$j")
  done
  [ "$kind" = main ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
rm -rf "$out/META-INF"
[ "$kind" = main ] || exit 0
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}"):com.galrezo.base
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_args[@]}" \
  -A src/main/assets -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$extra"
