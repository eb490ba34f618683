#!/usr/bin/env bash
# AAR support for a Maven build (run by exec-maven-plugin).
#
#   aar-prepare.sh classes <aar.list> <build dir> <classes dir> [skip.list]
#       unpack every AAR in the list and copy its classes.jar + libs/*.jar content into
#       <classes dir> (an "android-libs" module's target/classes, so it becomes a jar)
#   aar-prepare.sh res <aar.list> <build dir> <module dir>
#       compile <module dir>/src/main/res + every AAR's res/ with Debian's aapt (1):
#       R.java for the app and for every AAR package -> <build dir>/generated-sources/r,
#       binary resources -> <build dir>/resources.ap_, and
#       <build dir>/test-classes/com/android/tools/test_config.properties for Robolectric.
#
# <aar.list>: output of maven-dependency-plugin build-classpath with includeTypes=aar
# (':'-separated .aar paths, class-path order).
set -euo pipefail
MODE=$1
LIST=$2
OUT=$3
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
X=$OUT/aar/x
mkdir -p "$X"

readlist() { [ -f "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

# aapt 1 cannot read some things that newer (aapt2-built) AARs contain; rewrite them:
#  <id name="x"/>                                  -> <item type="id" name="x"/>
#  <attr name="android:alpha" format="float"/> (format on a framework attr) -> format dropped
#  ="@id/x" in layouts etc. (forward reference)   -> ="@+id/x"
sanitize_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]*)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{(<attr\b[^>]*?name="android:[^"]*"[^>]*>)}{ (my $t = $1) =~ s/\s+format="[^"]*"//; $t }ge;
  '
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g'
}

# unpack <aar> -> prints its folder (cached per AAR file)
unpack() {
  local key d
  key=$(dirname "$1" | sed 's|.*/repository/||; s|/|_|g')
  d=$X/$key
  if [ ! -f "$d/.done" ] || [ "$1" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"; sanitize_res "$d/res"; touch "$d/.done"
  fi
  echo "$d"
}

case "$MODE" in
classes)
  DEST=$4
  SKIP=${5:-}
  mkdir -p "$DEST"
  declare -A SKIPPED
  if [ -n "$SKIP" ]; then
    while IFS= read -r a; do SKIPPED[$a]=1; done < <(readlist "$SKIP")
  fi
  n=0
  while IFS= read -r aar; do
    [ -n "${SKIPPED[$aar]:-}" ] && continue
    d=$(unpack "$aar")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      # rc 11: an -x pattern matched nothing, fine
      unzip -qq -o "$j" -d "$DEST" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
    done
    n=$((n+1))
  done < <(readlist "$LIST")
  echo "aar-prepare: classes of $n AARs -> $DEST"
  ;;
res)
  BASE=$4
  command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }
  APP_PKG=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  RES_ARGS=(-S "$BASE/src/main/res")   # first -S wins: the app, then the AARs in class-path order
  PKGS=()
  while IFS= read -r aar; do
    d=$(unpack "$aar")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      RES_ARGS+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
    fi
  done < <(readlist "$LIST")
  EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
  ASSETS=()
  [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
  rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
  "$AAPT" package -f -m --auto-add-overlay --no-crunch -0 arsc \
    -M "$BASE/src/main/AndroidManifest.xml" \
    "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I "$FW" \
    --extra-packages "$EXTRA" \
    -J "$OUT/generated-sources/r" \
    -F "$OUT/resources.ap_"
  # aapt 1 has no `navigation` resource type: the graph is res/xml/nav_graph.xml, and the app's R
  # gets R.navigation.nav_graph as an alias of R.xml.nav_graph
  APP_R=$OUT/generated-sources/r/$(echo "$APP_PKG" | tr . /)/R.java
  if grep -q ' nav_graph=' "$APP_R"; then
    perl -0pi -e 's/\}\s*\z/    public static final class navigation {\n        public static final int nav_graph=R.xml.nav_graph;\n    }\n}\n/' "$APP_R"
  fi
  # Robolectric (binary resources) reads this from the test class path
  mkdir -p "$OUT/test-classes/com/android/tools"
  cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF
  echo "aar-prepare: aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PKG + ${#PKGS[@]} AAR packages"
  ;;
*) echo "usage: $0 classes|res ..." >&2; exit 2 ;;
esac
