#!/usr/bin/env bash
# Maven step (generate-sources): unpacks the AARs Maven resolved (it never puts them on a class path),
# makes R for the app and every library package with Debian's aapt, and writes Robolectric's
# test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
tr ':' '\n' < $T/aar-main.txt | grep . > $T/aar-main.list || true
tr ':' '\n' < $T/aar-test.txt | grep . | grep -vxFf $T/aar-main.list > $T/aar-test.list || true
stamp=$(cat src/main/AndroidManifest.xml $T/aar-main.list $T/aar-test.list | md5sum | cut -d' ' -f1)
if [ -f $T/aar/stamp ] && [ "$(cat $T/aar/stamp)" = "$stamp" ] && [ -f $T/resources.ap_ ] \
   && [ -z "$(find src/main/res -newer $T/resources.ap_ | head -1)" ]; then
  exit 0
fi

if [ "$(cat $T/aar/stamp 2>/dev/null)" != "$stamp" ]; then
  rm -rf $T/aar $T/classes $T/test-classes
fi
mkdir -p $T/aar $T/classes $T/test-classes
unpack() { # $1 aar, $2 class folder
  local d=$T/aar/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$2" && unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true
    done
    if [ -d "$d/res" ]; then
      # aapt v1 reads API-29 resources: drop folders for newer platforms, rewrite aapt2-only syntax.
      find "$d/res" -maxdepth 1 -type d -name '*-v3[0-9]' -exec rm -rf {} +
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"\s*/>#<attr name="\1"/>#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
  fi
}
res_args=(-S src/main/res)
pkgs=()
while read -r a; do
  unpack "$a" $T/classes
  d=$T/aar/$(basename "$a" .aar)
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -f "src/main/java/${p//.//}/R.java" ] || pkgs+=("$p")
  fi
done < $T/aar-main.list
while read -r a; do unpack "$a" $T/test-classes; done < $T/aar-test.list

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  "${res_args[@]}" --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_

mkdir -p $T/generated-test-resources/com/android/tools
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.belvetec.ang
EOF
echo "$stamp" > $T/aar/stamp
