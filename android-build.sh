#!/bin/bash
# Unpacks the AAR libraries into the class folders and links the Android resources with aapt
# into R sources and a resource apk that Robolectric reads.
set -e
target="$1"
base="$(cd "$(dirname "$0")" && pwd)"
gen="$target/generated-sources/r"
rm -rf "$gen" "$target/aar/x"
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for scope in main test; do
    classes="$target/classes"
    [ "$scope" = test ] && classes="$target/test-classes"
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        [ "$scope" = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
        dir="$target/aar/x/$(basename "$aar" .aar)"
        mkdir -p "$dir"
        unzip -qo "$aar" -x 'jni/*' -d "$dir" 2>/dev/null || [ $? -eq 11 ]
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null || [ $? -eq 11 ]; }
        done
        if [ "$scope" = main ]; then
            if [ -d "$dir/res" ]; then
                find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[^/>]*/>#<item type="id" name="\1"/>#g' {} +
                res_args+=(-S "$dir/res")
            fi
            packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
    -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.calnedor.fczbx
PROPS
