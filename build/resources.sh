#!/usr/bin/env bash
# Resource step of the Maven build (Maven cannot open .aar itself): unpacks every AAR that
# maven-dependency-plugin copied to target/aar, puts their classes into target/classes, runs
# Debian's aapt once over the app's and the libraries' res/, and writes the R classes (the app's
# and each library's, with the final ids) and target/resources.ap_ that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
U=$T/aar-unpacked
GEN=$T/generated-sources/r
rm -rf "$U" "$GEN" "$T/r-txt"
mkdir -p "$U" "$GEN" "$T/classes" "$T/r-txt"

resdirs=()
for aar in "$T"/aar/*.aar; do
  d=$U/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -d "$d/res" ]; then resdirs+=(-S "$d/res"); fi
done

# aapt v1 reads some library XML written for aapt2 only after these edits of the unpacked copies.
find "$U" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
  -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g'
find "$U" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --min-sdk-version 21 --target-sdk-version 34 \
  -J "$GEN" --output-text-symbols "$T/r-txt" -F "$T/resources.ap_"

# Each library's R: its own R.txt symbols with the final ids from the app's R.txt, as AGP does.
for d in "$U"/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] || continue
  out=$GEN/${pkg//.//}
  mkdir -p "$out"
  awk -v pkg="$pkg" '
    NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    ($2 " " $3) in val && !seen[$2 " " $3]++ {
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in body) print "  public static final class " t " {\n" body[t] "  }"
      print "}"
    }' "$T/r-txt/R.txt" "$d/R.txt" > "$out/R.java"
done
