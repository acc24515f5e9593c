#!/usr/bin/env bash
# Called by the Maven build (generate-sources). Unpacks the AAR libraries that
# maven-dependency-plugin copied to target/aars/{main,test}: their classes.jar and libs/*.jar go to
# target/aar-classes/{main,test} (META-INF/*.kotlin_module kept, or Kotlin top-level functions vanish),
# and one aapt run links the app's and the libraries' resources into target/resources.ap_ and writes
# the libraries' R classes. The app keeps its own R.java; res/values/public.xml pins its ids.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
stamp=$T/aar-classes/.done
if [ -f "$stamp" ] && [ -z "$(find pom.xml src/main/res src/main/AndroidManifest.xml -newer "$stamp" 2>/dev/null)" ]; then
    exit 0
fi
rm -rf $T/aar-classes $T/aar-res $T/generated-sources/r
mkdir -p $T/aar-classes/main $T/aar-classes/test $T/aar-res $T/generated-sources/r
unpack() { # aar, class dir
    local tmp; tmp=$(mktemp -d)
    unzip -q -o "$1" -d "$tmp"
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    echo "$tmp"
}
packages=()
resdirs=()
for aar in $T/aars/main/*.aar; do
    name=$(basename "$aar" .aar)
    tmp=$(unpack "$aar" $T/aar-classes/main)
    if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
        mkdir -p $T/aar-res/$name
        cp -r "$tmp/res" $T/aar-res/$name/
        resdirs+=(-S $T/aar-res/$name/res)
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
    rm -rf "$tmp"
done
for aar in $T/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] && continue
    tmp=$(unpack "$aar" $T/aar-classes/test)
    rm -rf "$tmp"
done
# aapt v1 reads neither <id name=".."/> nor attributes newer than the framework-res it links against.
if [ ${#resdirs[@]} -gt 0 ]; then
    find $T/aar-res -name '*.xml' -print0 | xargs -0 sed -i \
        -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g'
fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r ${extra:+--extra-packages "$extra"} -F $T/resources.ap_
rm -f $T/generated-sources/r/com/pelberen/partner/R.java
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pelberen.partner
PROPS
touch "$stamp"
