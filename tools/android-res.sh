#!/usr/bin/env bash
# Android resource step of the Maven build (exec-maven-plugin runs it at generate-sources).
#
#  1. unzips every AAR that maven-dependency-plugin:copy-dependencies put in target/aar-files/
#     into target/aar/<group.artifact-version>/ (res/, AndroidManifest.xml, assets/, classes.jar),
#     and each AAR's classes.jar (+ libs/*.jar) into target/classes, which is on javac's and
#     surefire's class path (Maven itself puts no .aar on a class path);
#  2. rewrites the few aapt2-only constructs of those res/ folders into their aapt 1 form
#     (aapt1_compat below);
#  3. runs Debian's aapt (aapt 1) over the app's src/main/res plus every AAR's res/, against
#     Debian's API 29 framework-res.apk, and writes
#       - target/generated-sources/r: R.java of the app package (ids from res/values/public.xml
#         stay as pinned) and a small R for every AAR package (and $ANDROID_EXTRA_R_PACKAGES),
#       - target/android/resources.ap_: compiled resources + binary manifest + assets,
#       - target/android/R.txt;
#  4. writes target/android-test-resources/com/android/tools/test_config.properties, which
#     Robolectric reads (android_merged_manifest, android_resource_apk, android_custom_package).
#
# usage: android-res.sh BASEDIR BUILD_DIR
# needs: aapt and android-framework-res (Debian), unzip, perl, sed, find
set -euo pipefail

BASE=$(cd "$1" && pwd)
BUILD=$2
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

AAR_FILES=$BUILD/aar-files           # filled by dependency:copy-dependencies -DincludeTypes=aar
AAR_DIR=$BUILD/aar                   # one folder per AAR
CLASSES=$BUILD/classes               # project.build.outputDirectory: on javac's and surefire's class path
GEN=$BUILD/generated-sources/r       # R.java files (added as a source root by the pom)
OUT=$BUILD/android                   # resources.ap_, R.txt, merged assets
TEST_RES=$BUILD/android-test-resources

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$AAR_DIR" "$GEN" "$OUT" "$TEST_RES"
mkdir -p "$AAR_DIR" "$CLASSES" "$GEN" "$OUT/assets" "$TEST_RES/com/android/tools"

# quiet unzip that tolerates "nothing matched" (exit 11)
uz() {
  local out rc=0
  out=$(unzip -qq -o "$@" 2>&1) || rc=$?
  if [ $rc -ne 0 ] && [ $rc -ne 11 ]; then echo "$out" >&2; return $rc; fi
}

# aapt 1 cannot read some things that AARs built with aapt2 contain. Rewrite each into the form
# aapt 1 reads, which means the same thing:
#  - <id name="x"/>                         -> <item type="id" name="x"/>
#  - <attr format="f" name="android:x"/> in a <declare-styleable>: drop format (the framework owns it)
#  - <dimen name="x">30%</dimen>            -> <item name="x" type="dimen">30%</item>
#  - "@id/x" naming an id declared later or in another file -> "@+id/x" (declare-or-reference)
#  - <macro name="m">v</macro> (Material >= 1.9): aapt2 inlines @macro/m at build time; so do we
#  - android:lStar (API 31, unknown to the API 29 framework-res.apk): in colour selectors it becomes
#    app:lStar, which androidx.core's ColorStateListInflaterCompat reads on every API level, and
#    the <attr name="android:lStar"/> in <declare-styleable name="ColorStateListItem"> is dropped;
#    R.styleable.ColorStateListItem_android_lStar is then aliased to ..._lStar after aapt (below).
aapt1_compat() {
  local res=$1
  find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[A-Za-z0-9_]+)"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>##g' \
    -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
  find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  if grep -rqs '<macro ' "$res"; then
    find "$res" -name '*.xml' -print0 | xargs -0 perl -e '
      my %m; my @f = @ARGV;
      for my $f (grep { m{/values[^/]*/[^/]+\.xml$} } @f) {
        open my $h, "<", $f or die; local $/; my $s = <$h>;
        while ($s =~ m{<macro name="([^"]+)">(.*?)</macro>}gs) { $m{$1} = $2 }
      }
      for my $f (@f) {
        open my $h, "<", $f or die; local $/; my $s = <$h>; close $h; my $o = $s;
        $s =~ s{[ \t]*<macro name="[^"]+">.*?</macro>\n?}{}gs;
        for (1..3) { $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge }
        if ($s ne $o) { open $h, ">", $f or die; print $h $s; close $h }
      }'
  fi
  { grep -rls --include='*.xml' 'android:lStar=' "$res" || true; } | { grep -v '/values' || true; } | while read -r f; do
    perl -0777 -i -pe 's/android:lStar=/app:lStar=/g;
      s{(<(?![?!])[A-Za-z][\w:.-]*)}{$1 xmlns:app="http://schemas.android.com/apk/res-auto"} unless /xmlns:app=/' "$f"
  done
}

res_args=()
packages=()
shopt -s nullglob
for aar in "$AAR_FILES"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$AAR_DIR/$name
  uz "$aar" -d "$dir"
  # library classes next to the app's classes (keep META-INF/services, drop manifests/signatures)
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && uz "$jar" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'
  done
  if [ -d "$dir/res" ]; then
    aapt1_compat "$dir/res"
    res_args+=(-S "$dir/res")
  fi
  [ -d "$dir/assets" ] && cp -R "$dir/assets/." "$OUT/assets/"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
[ -d "$APP_ASSETS" ] && cp -R "$APP_ASSETS/." "$OUT/assets/"

app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n 1)
# R classes the code names without owning an AAR (e.g. an R imported from another package)
extra=${ANDROID_EXTRA_R_PACKAGES:-}
extra_packages=$(printf '%s\n' "${packages[@]}" ${extra//:/ } | grep -v -x -F "$app_package" | sort -u | paste -s -d: -)

app_res=()
[ -d "$APP_RES" ] && app_res=(-S "$APP_RES")

# -S order = priority (first wins): the app's res/, then the AARs'.
# --max-res-version 29: skip res/*-v30+ folders (e.g. Material's -v31 dynamic colours name
# API 31 framework resources that the API 29 framework-res.apk lacks); the lower ones apply.
aapt package -f -m --auto-add-overlay --max-res-version 29 \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${app_res[@]}" "${res_args[@]}" \
  -A "$OUT/assets" \
  -J "$GEN" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# R classes for the libraries. aapt's --extra-packages would write a full copy of the app's R
# (2 MB of source each, ~100 MB for 48 AARs). Instead each library gets a small R whose nested
# classes extend the app's (made non-final): the JVM resolves a static field through the
# superclass, so library bytecode (getstatic androidx/appcompat/R$styleable.X) and source
# (androidx.appcompat.R.id.x, still a compile-time constant) both see the app's merged ids.
app_r=$GEN/${app_package//.//}/R.java
sed -i 's/public static final class /public static class /' "$app_r"
# see aapt1_compat: android:lStar was dropped from ColorStateListItem, app:lStar stands in for it
if grep -q 'int ColorStateListItem_lStar *=' "$app_r" && ! grep -q 'int ColorStateListItem_android_lStar *=' "$app_r"; then
  sed -i 's/^\( *\)public static final int ColorStateListItem_lStar *=.*$/&\n\1public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;/' "$app_r"
fi
nested=$(sed -n 's/^    public static class \([A-Za-z_]*\) {.*/\1/p' "$app_r")
for pkg in ${extra_packages//:/ }; do
  d=$GEN/${pkg//.//}
  mkdir -p "$d"
  {
    echo "/* generated by tools/android-res.sh: library R that delegates to $app_package.R */"
    echo "package $pkg;"
    echo "public final class R {"
    echo "    private R() {}"
    for n in $nested; do echo "    public static class $n extends $app_package.R.$n {}"; done
    echo "}"
  } > "$d/R.java"
done

cat > "$TEST_RES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$app_package
EOF
echo "android-res.sh: ${#packages[@]} AARs, R for $app_package + $(echo "$extra_packages" | tr ':' '\n' | wc -l) library packages, $(du -h "$OUT/resources.ap_" | cut -f1) resource package"
