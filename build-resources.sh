#!/usr/bin/env bash
# Run by Maven (generate-sources) after it copied the AARs to target/aar: unpacks each AAR, puts
# its classes in target/classes, and has Debian's aapt make R for the app and every library,
# and the resource package that Robolectric loads (target/resources.ap_).
set -e
mkdir -p target/classes target/generated-sources/r
cd target/aar
res=(-S ../../src/main/res)
packages=com.garnetec.hp.digit_text
for aar in *.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../$aar")
    (cd ../classes && jar xf "../aar/$dir/classes.jar")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J ../generated-sources/r -F ../resources.ap_
