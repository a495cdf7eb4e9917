#!/bin/bash
# Generate R.java for the app package and for every library package (from the AARs' manifests),
# plus a resource apk for Robolectric. Inputs come from prepare-aars.py.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/generated-sources/r; mkdir -p "$OUT" target
# old aapt (Debian) does not know the aapt2 shorthand <id name="x"/>: rewrite it in our unpacked copies
grep -rlE '<id name=' target/aar-unpacked --include='*.xml' | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' || true
RES_ARGS=(-S src/main/res)
for d in target/aar-unpacked/*/; do [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res"); done
EXTRA=$(paste -sd: target/aar-packages.txt)
# Debian's framework-res.apk is older than API 35: styleable references to newer android:* attrs
# (e.g. android:lStar) are dropped from the unpacked library copies, one retry per missing attr.
for i in $(seq 1 30); do
  if aapt package -f -m --auto-add-overlay --no-version-vectors \
      -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" \
      -I /usr/share/android-framework-res/framework-res.apk \
      --extra-packages "$EXTRA" -J "$OUT" -F target/resources.ap_ 2>target/aapt.log; then break; fi
  A=$(grep -oE 'unable to find attribute android:[A-Za-z_]+' target/aapt.log | head -1 | sed 's/.*android://')
  [ -n "$A" ] || { grep -v libpng target/aapt.log | tail -30; exit 1; }
  echo "aapt: dropping android:$A from library styleables"
  grep -rl "android:$A\"" target/aar-unpacked --include='*.xml' | xargs -r sed -i -E "s#<attr name=\"android:$A\"\s*/>##g" || true
done
echo "aapt: $(find "$OUT" -name R.java | wc -l) R.java files"
