#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar/{main,test} onto the class paths, then links
# src/main/res with the AARs' res/ into target/resources.ap_ (read by Robolectric) and compiles the
# libraries' R classes. The app's own R is src/main/java/org/mivalix/app/R.java, pinned by public.xml.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
for set in main test; do
  out=$t/classes; [ $set = test ] && out=$t/test-classes
  mkdir -p "$out"
  for aar in $t/aar/$set/*.aar; do
    d=$t/aar/x/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
  done
done
# aapt 10 can't read two forms found in the AARs' values.
find $t/aar/x -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' -e '/<attr name="android:lStar"/d' {} +
args=() pkgs=()
for d in $t/aar/x/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf $t/r; mkdir -p $t/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -F $t/resources.ap_ -J $t/r
rm $t/r/org/mivalix/app/R.java
javac -nowarn -d $t/classes $(find $t/r -name R.java)
