#!/usr/bin/env bash
# Unzips each AAR into target/aar/NAME and its classes (classes.jar, libs/*.jar) into target/classes.
set -e
t="$1"
rm -rf "$t/aar"; mkdir -p "$t/aar" "$t/classes"
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  unzip -q -o "$f" -d "$t/aar/$n"
  for j in "$t/aar/$n"/classes.jar "$t/aar/$n"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -d "$t/classes" -x "META-INF/MANIFEST.MF" "META-INF/*.SF" "META-INF/*.RSA" "META-INF/*.DSA" || true; }
  done
done
exit 0
