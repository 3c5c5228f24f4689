#!/usr/bin/env bash
# Makes every R package the code imports (all sharing one set of ids) and the resource package target/resources.ap_.
set -e
root="$1"; out="$2"
aars="$root/libs/target/aar"
pkgs="com.lanletro.baselibrary:com.lanletro.course:com.lanletro.signed:com.lanletro.usercenter:com.lanletro.evralin:com.lanletro.pointsmall:com.lanletro.ordercenter:com.lanletro.marketfission:com.lanletro.boutique_class:com.lanletro.vip:com.lanletro.campaign:com.lanletro.login:com.lanletro.discover:com.lanletro.banner.library:com.lanletro.multiplestatusview"
res=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$pkgs" -F "$out/resources.ap_"
