#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of each AAR dependency on the class
# path, and has Debian's aapt make the R classes and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
target=target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar" "$target/generated-sources/r"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    out=$target/classes
    # Robolectric's own AAR belongs to the tests only.
    case "$name" in monitor-*) out=$target/test-classes ;; esac
    rm -rf "$target/aar/$name" && mkdir -p "$target/aar/$name"
    (cd "$target/aar/$name" && jar xf "$OLDPWD/$aar")
    (cd "$out" && jar xf "$OLDPWD/$target/aar/$name/classes.jar")
done
# Only the libraries whose code reads its own R: the slider and Glide.
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res \
    -S "$target"/aar/library-1.1.5/res -S "$target"/aar/glide-4.16.0/res --auto-add-overlay \
    --extra-packages com.daimajia.slider.library:com.bumptech.glide \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/app.ap_
android_custom_package=sa.eldarel.matajer
PROPS
