#!/usr/bin/env bash
# Run by the build (exec-maven-plugin, generate-sources): unpacks the Android archives that Maven copied into
# target/aars, puts their classes on the compile and test class paths (target/classes, target/test-classes),
# and compiles the app's resources together with theirs with Debian's aapt into R classes, a resources apk and
# the test_config.properties that Robolectric reads.
set -euo pipefail  # pipefail: an aapt failure fails the build, whatever the filter prints
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/unpacked" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=() packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/unpacked/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  # androidx.test comes with Robolectric and serves the tests alone.
  case "$name" in androidx.test.*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    stamp="$dir/.$(basename "$out")-$(basename "$jar" .jar)"
    [ -f "$stamp" ] && [ "$stamp" -nt "$jar" ] && continue
    unzip -qo "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]
    touch "$stamp"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# The player library in src/main/java (com.talvivia.player) reads the ids through its own R.
packages+=(com.talvivia.player)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" 2>&1 \
  | { grep -vE "has no default translation|nothing matches overlay file|^\s*$" || true; }
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=free.music.offline.music.apps.audio.songs
PROPS
