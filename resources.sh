#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aars: their classes go to target/classes, and aapt
# makes R for this app and for each library with resources, and the resource apk that Robolectric loads.
# The classes of the tests' own aars (target/test-aars) go to target/test-classes.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
for aar in "$t"/test-aars/*.aar; do
    unzip -p "$aar" classes.jar > "$t/test.jar"
    unzip -qo "$t/test.jar" -d "$t/test-classes"
done
res=(-S src/main/res)
packages=()
for aar in "$t"/aars/*.aar; do
    d="$t/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes"; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.apk"
