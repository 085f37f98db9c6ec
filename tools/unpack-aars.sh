#!/usr/bin/env bash
# Unpacks each AAR copied to $1/aar-files: classes.jar and libs/*.jar into $1/classes (the class path other
# modules see), the whole AAR under $1/aars/<name> (res/ and manifest for aapt). Writes $1/aars/res-dirs.txt
# (one res dir a line) and $1/aars/packages.txt (the AARs' manifest packages, ':'-joined).
set -euo pipefail
out=$1
mkdir -p "$out/classes" "$out/aars"
: > "$out/aars/res-dirs.txt"
pkgs=()
for aar in "$out"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aars/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out/classes" && jar xf "$j")
    done
    rm -f "$out/classes/META-INF/MANIFEST.MF" "$out"/classes/META-INF/*.SF "$out"/classes/META-INF/*.RSA "$out"/classes/META-INF/*.DSA
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then echo "$dir/res" >> "$out/aars/res-dirs.txt"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
(IFS=:; echo "${pkgs[*]}") > "$out/aars/packages.txt"
