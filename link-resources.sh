#!/usr/bin/env bash
# Unpacks each AAR, its classes into target/classes (a test AAR's into target/test-classes); compiles src/main/res and each AAR's res with
# Debian's aapt2, links them into target/app.apk (read by Robolectric) and writes the AARs' R classes
# to target/generated-sources/r.
# Usage: link-resources.sh <folder of the AAR files, test AARs in its test/> <target folder>
set -euo pipefail
aars=$1
target=$2
cd "$(dirname "$0")"
rm -rf "$target/res" "$target/generated-sources/r"
mkdir -p "$target/res" "$target/generated-sources/r"
unpack() { # <AAR file> <folder for its classes>
    aar=${1%.aar}
    rm -rf "$aar" && mkdir -p "$aar" "$2"
    (cd "$aar" && jar xf "$1")
    if [ -f "$aar/classes.jar" ]; then (cd "$2" && jar xf "$aar/classes.jar"); fi
}
for file in "$aars"/test/*.aar; do
    unpack "$file" "$target/test-classes"
done
links=()
packages=()
for file in "$aars"/*.aar; do
    name=$(basename "$file" .aar)
    aar=$aars/$name
    unpack "$file" "$target/classes"
    if [ -n "$(find "$aar/res" -type f 2>/dev/null | head -1)" ]; then
        aapt2 compile --dir "$aar/res" -o "$target/res/$name.zip"
        links+=(-R "$target/res/$name.zip")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir src/main/res -o "$target/res/app.zip"
aapt2 link -o "$target/app.apk" -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay "${links[@]}" -R "$target/res/app.zip" \
    --java "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The first commit holds these two R classes itself.
rm -f "$target/generated-sources/r/com/example/pda/R.java" "$target/generated-sources/r/androidx/fragment/R.java"
