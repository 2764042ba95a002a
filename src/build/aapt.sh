#!/bin/sh
# Unpacks the AARs that Maven copied (main ones in $1, all of them in $1-test), puts their classes on
# the class paths, and links their resources with the app's into R.java and resources.ap_ with aapt.
# Usage: aapt.sh AAR_DIR FRAMEWORK_RES_APK TARGET_DIR
set -e
aars=$1 framework=$2 target=$3
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res="" packages=""
for aar in "$aars"-test/*.aar; do
    name=$(basename "$aar" .aar)
    out="$target/classes"
    [ -f "$aars/$name.aar" ] || out="$target/test-classes"
    unzip -q -o "$aar" -d "$aars/$name"
    for jar in "$aars/$name/classes.jar" "$aars/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
    done
    [ "$out" = "$target/classes" ] || continue
    # aapt 10 doesn't know the <id name="x"/> shorthand.
    find "$aars/$name/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} + 2>/dev/null || true
    [ -d "$aars/$name/res" ] && res="$res -S $aars/$name/res"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aars/$name/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$package"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res $res \
    --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"
# Robolectric's binary resources read this file.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.Raldarix.VideoPlayer
END
