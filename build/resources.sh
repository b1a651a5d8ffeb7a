#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes into the build's class
# folders and compiles every AAR's res/ with src/main/res into one resources apk and the R classes
# (Debian's aapt).
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
rm -rf "$target/aars/unpacked"
mkdir -p "$target/classes" "$target/test-classes" "$target/tmp" "$target/generated-sources/r"
res=()
packages=()
for scope in main test; do
    classes=$target/classes
    [ $scope = test ] && classes=$target/test-classes
    for aar in "$target/aars/$scope"/*.aar; do
        dir=$target/aars/unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
        done
        if [ $scope = main ] && [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
        if [ $scope = main ] && [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        fi
    done
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
