#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after
# maven-dependency-plugin copied every AAR dependency to target/aar/.
#  1. unzips each AAR to target/aar-unpacked/<name>/ and its classes.jar (+ libs/*.jar)
#     into target/classes, where javac and surefire find them;
#  2. runs Debian's aapt over src/main/res + each AAR's res/ (+ src/main/assets), writing
#     R.java for the app and for each AAR's package (+ any package given as an argument)
#     to target/generated-sources/aapt, and the resource apk for Robolectric to target/resources.ap_
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "missing tools: apt-get install -y aapt android-framework-res unzip" >&2; exit 1
fi

rm -rf "$T/aar-unpacked" "$T/generated-sources/aapt"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/generated-sources/aapt"
res=() pkgs=("$@") assets=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar-unpacked/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/aapt" \
  -F "$T/resources.ap_"
