#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes where javac and surefire
# see them, links the app's resources with theirs through Debian's aapt (R sources and a
# resource apk), and tells Robolectric where the apk and the manifest are.
set -e
t=$PWD/target
res=()
packages=()
for file in "$t"/aar/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar"
    unzip -qo "$file" -d "$aar"
    classes=$t/classes
    case $aar in */androidx.test.*) classes=$t/test-classes ;; esac
    mkdir -p "$classes"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$classes" -x 'META-INF/*'
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fennolor.photoeditor.armysuitephotoeditor
PROPERTIES
