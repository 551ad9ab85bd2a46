#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied to target/aar: their classes go to target/classes,
# their resources are linked with the app's by aapt, which writes R for the app and for each library
# (and ButterKnife's R2 for com.priletor.imgroupchat, a copy of its R).
set -e
cd "$(dirname "$0")/../.."
res=(-S src/main/res) pkgs=com.priletor.microshop:com.priletor.imgroupchat:com.priletor.basebusiness
for a in target/aar/*.aar; do
  d=${a%.aar}
  unzip -qqo "$a" -d "$d" -x "jni/*" "*.so" || [ $? = 11 ]
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes -x "META-INF/*"; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
unzip -qo target/test-aar/monitor.aar classes.jar -d target/test-aar
mkdir -p target/test-classes target/generated-sources/r
unzip -qo target/test-aar/classes.jar -d target/test-classes
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F target/resources.ap_
r=target/generated-sources/r/com/priletor/imgroupchat
sed 's/\bclass R\b/class R2/' "$r/R.java" > "$r/R2.java"
