#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the androidx aars, builds the sample database,
# makes R and target/resources.ap_ with Debian's aapt, and points Robolectric at them.
set -euo pipefail
T=target
rm -rf "$T/aar" "$T/assets" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/assets" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

unpack() { # aar, classes folder
    local dir="$T/aar/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
    done
    return 0
}
for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/test-aars/*.aar; do unpack "$aar" "$T/test-classes"; done

res_args=() packages=()
for dir in "$T"/aar/*/; do
    [ -d "$dir/res" ] || continue
    # aapt1 reads neither the shorthand <id name="x"/> nor the android:lStar attribute
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
        -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' \
        -e 's|<attr name="android:lStar"/>||g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

sqlite3 "$T/assets/zentalin-latest.sqlite" < src/main/sql/zentalin-latest.sql

aapt package -f -m --auto-add-overlay --no-version-vectors \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$T/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

# androidx.core reads ColorStateListItem_android_lStar when it inflates a colour list
find "$T/generated-sources/r" -name R.java -exec sed -i \
    's/^\(\s*\)public static final int ColorStateListItem_lStar=\([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar=\2;/' {} +

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zentalin.unlimited
EOF
