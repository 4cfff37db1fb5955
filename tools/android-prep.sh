#!/usr/bin/env bash
# Build step run by the pom (phase generate-sources): gathers the sources that are in the build,
# unpacks the AAR dependencies onto the class paths, and has Debian's aapt make R and the resource
# table that Robolectric loads.
set -euo pipefail
base=$1 target=$2
cd "$base"

# 1. The app's sources, less the files excluded-sources.txt leaves out of the build.
mapfile -t excluded < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' excluded-sources.txt | grep -v '^$' || true)
rm -rf "$target/app-src"
while IFS= read -r f; do
  for p in "${excluded[@]}"; do [[ $f == $p ]] && continue 2; done
  mkdir -p "$target/app-src/$(dirname "${f#src/main/java/}")"
  cp "$f" "$target/app-src/${f#src/main/java/}"
done < <(find src/main/java -type f \( -name '*.kt' -o -name '*.java' \) | sort)

# 2. AAR classes onto the class paths, once per change of the AAR set.
unpack() { if command -v unzip >/dev/null; then mkdir -p "$2" && unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi; }
stamp=$target/aar/.stamp
if [[ ! -f $stamp || -n $(find "$target"/aar-main "$target"/aar-test -newer "$stamp" -name '*.aar' 2>/dev/null) ]]; then
  rm -rf "$target/aar" "$target/aar-res"; mkdir -p "$target/aar-res"
  for set in main test; do
    classes=$target/classes; [[ $set == test ]] && classes=$target/test-classes
    mkdir -p "$classes"
    for aar in "$target/aar-$set"/*.aar; do
      [[ -e $aar ]] || continue
      d=$target/aar/$set/$(basename "$aar" .aar)
      unpack "$aar" "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [[ -f $j ]] && unpack "$j" "$classes"; done
      if [[ -d $d/res && -n $(ls -A "$d/res") ]]; then
        r=$target/aar-res/$(basename "$aar" .aar)
        cp -r "$d/res" "$r"
        # aapt 1 knows neither android:lStar nor aapt2's <id name=.../>
        find "$r" -name '*.xml' -exec sed -i -e 's/ android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"/d' \
          -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
      fi
    done
  done
  touch "$stamp"
fi

# 3. R for the app and every AAR package, and the resource table.
res=() pkgs=()
for r in "$target"/aar-res/*; do [[ -d $r ]] && res+=(-S "$r"); done
for m in "$target"/aar/*/*/AndroidManifest.xml; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1); [[ -n $p ]] && pkgs+=("$p")
done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -S src/main/res "${res[@]}" --extra-packages "$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd:)" -F "$target/resources.ap_"

# 4. Where Robolectric finds the manifest and the merged resources.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=net.lorvalor.media
PROPS
