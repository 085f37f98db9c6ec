#!/usr/bin/env bash
# Makes R.java for every R package the code imports (same ids in each) and the resource package
# Robolectric reads: aapt 1, app res first, then each AAR's res, linked against Debian's framework-res.
# Usage: aapt.sh <app dir> <build dir> <deps build dir>
set -euo pipefail
app=$1; out=$2; deps=$3
main="$app/../src/main"
mkdir -p "$out/generated-sources/r" "$main/assets"
args=(-S "$main/res")
while read -r d; do [ -n "$d" ] && args+=(-S "$d"); done < "$deps/aars/res-dirs.txt"
code_pkgs=com.talronor.clm.mobileapp.core:com.talronor.clm.mobileapp.member:com.talronor.clm.mobileapp.transaction
code_pkgs+=:com.talronor.clm.mobileapp.location:com.talronor.clm.mobileapp.enroll:com.talronor.clm.mobileapp.walkthrough
code_pkgs+=:com.talronor.clm.mobileapp.media:com.talronor.clm.mobileapp.communication:com.talronor.clm.mobileapp.login
code_pkgs+=:com.talronor.clm.mobileapp.fulfillment:com.talronor.clm.mobileapp.telmedex:com.example.sebo.social_google
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$code_pkgs:$(cat "$deps/aars/packages.txt")" \
  -A "$main/assets" -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(realpath "$main/AndroidManifest.xml")
android_merged_assets=$(realpath "$main/assets")
android_resource_apk=$(realpath "$out/resources.ap_")
android_custom_package=com.talronor.clm.mobile.telmedex
PROPS
