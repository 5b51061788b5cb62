#!/usr/bin/env bash
# Android build step for Maven (no Android SDK here): puts the AARs' classes on the class path,
# links the resources with Debian's aapt and writes R for the app and for each library package,
# and tells Robolectric where the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar-x

# 1. Each AAR once: classes.jar (and libs/*.jar) into the class path, res and R.txt kept aside.
unpack() { # aar dest
  local name; name=$(basename "$1" .aar); local x=$T/aar-x/$name
  [ -e "$x/.done" ] && return 0
  rm -rf "$x"; mkdir -p "$x"; unzip -qo "$1" -d "$x"
  for j in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$j" ] || continue
    mkdir -p "$x/cls"; unzip -qo "$j" -d "$x/cls" -x 'META-INF/MANIFEST.MF'
  done
  if [ -d "$x/cls" ]; then
    for m in "$x"/cls/META-INF/*.kotlin_module; do [ -f "$m" ] && mv "$m" "$x/cls/META-INF/$name.kotlin_module"; done
    if [ -d "$x/cls/META-INF/services" ]; then
      mkdir -p "$2/META-INF/services"
      for s in "$x"/cls/META-INF/services/*; do cat "$s" >> "$2/META-INF/services/$(basename "$s")"; done
      rm -rf "$x/cls/META-INF/services"
    fi
    cp -r "$x"/cls/. "$2"/
  fi
  touch "$x/.done"
}
for a in $T/aar/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar/test/*.aar; do # test-only AARs, not another version of a main one
  ls $T/aar/main | grep -q "^$(basename "$a" | sed -E 's/-[0-9][^-]*\.aar$//')-[0-9]" || unpack "$a" $T/test-classes
done

# 2. The sources in the build: src/main/java less the files that build/excluded.txt names.
rm -rf $T/src; mkdir -p $T/src
(cd src/main/java && find . -type f | sed 's#^\./##' | sort) | { grep -vxFf <(grep -v '^#' build/excluded.txt) || true; } |
  while read -r f; do mkdir -p "$T/src/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/src/$f"; done

# 3. Library resources, mended where aapt v1 rejects their syntax (copies, not the AARs).
RES_ARGS=()
for a in $T/aar/main/*.aar; do
  name=$(basename "$a" .aar); r=$T/aar-x/$name/res
  [ -d "$r" ] && [ -n "$(ls -A "$r")" ] || continue
  m=$T/aar-res/$name
  if [ ! -e "$m/.done" ]; then
    rm -rf "$m"; mkdir -p "$m"; cp -r "$r" "$m/res"
    find "$m/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$m/res" -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    touch "$m/.done"
  fi
  RES_ARGS+=(-S "$m/res")
done

# 4. Link: the app's res first, then the libraries' as overlays.
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f --auto-add-overlay --no-version-vectors -m -J "$GEN" \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FW" -F $T/resources.ap_ --output-text-symbols $T --custom-package com.lordatec.torqapp

# 5. R for each library package, with the app's final ids.
python3 build/library_r.py $T/R.txt "$GEN" $T/aar-x

# 6. Where Robolectric finds the manifest and the linked resources.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.lordatec.torqapp
P
