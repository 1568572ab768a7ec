#!/usr/bin/env bash
# usage: aapt.sh <manifest> <res-dir> <assets-dir> <aars-dir> <r-java-out> <resources-apk-out> <test-config-dir>
# Compiles the app's res/ together with every unpacked AAR's res/ (aars.txt order: app first, then dependents
# before dependencies; with several -S the first match wins and --auto-add-overlay lets later dirs add new names),
# writes R.java for the app package AND every library package (--extra-packages) so library code finds its R
# fields with the ids of this one resource table, packages resources.arsc+binary manifest+res into an .apk for
# Robolectric, and writes com/android/tools/test_config.properties pointing Robolectric at it.
set -euo pipefail
manifest=$1; res=$2; assets=$3; aars=$4; gen=$5; apk=$6; cfgdir=$7
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "aapt.sh: need Debian packages: apt-get install aapt android-framework-res" >&2; exit 1; }

S=(-S "$res"); pkgs=()
while read -r dir pkg || [ -n "$dir" ]; do
  [ -n "$dir" ] || continue
  if [ -d "$aars/$dir/res" ]; then S+=(-S "$aars/$dir/res"); fi
  pkgs+=("$pkg")
done < "$aars/aars.txt"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
A=(); if [ -d "$assets" ]; then A=(-A "$assets"); fi

rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")" "$cfgdir/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${S[@]}" "${A[@]}" \
  -I "$fw" \
  -J "$gen" --extra-packages "$extra" \
  -F "$apk"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
cat > "$cfgdir/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(realpath "$manifest")
android_resource_apk=$(realpath "$apk")
android_merged_assets=$(realpath -m "$assets")
android_custom_package=$pkg
PROPS
echo "aapt.sh: $(find "$gen" -name R.java | wc -l) R.java files, apk $(stat -c %s "$apk") bytes"
