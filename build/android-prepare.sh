#!/usr/bin/env bash
# The Android build steps Maven has no plugin for. exec-maven-plugin runs this in generate-sources,
# so a plain `mvn test` from a clean checkout does everything. Needs: unzip, aapt, gcc (Debian).
#
#  1. unpack every AAR dependency (list written by dependency:build-classpath) into target/aar/<name>/
#     and put its classes.jar (+ libs/*.jar) into target/classes, where javac, kotlinc and surefire see them
#  2. copy src/main/java (and the SDK stand-ins in stubs/sdk) minus the exclusion list to
#     target/filtered-src (the <sourceDirectory>)
#  3. aapt: app res + every AAR res -> target/resources.ap_ and R.java for the app package, the
#     library packages whose classes use their R, and APP_EXTRA_PACKAGES
#  4. target/test-classes/com/android/tools/test_config.properties for Robolectric
#  5. gcc: stubs/native/*.c -> target/native/lib<name>.so (java.library.path of the tests)
#  6. keytool: the stand-in server's https key, for every host in stubs/hosts
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${AAR_LIST:?}" "${MANIFEST:?}" "${FRAMEWORK_RES:?}" "${JAVA_HOME:?}" "${MAVEN_REPO:?}"
APP_EXTRA_PACKAGES=${APP_EXTRA_PACKAGES:-}
EXCLUDE_LIST=${EXCLUDE_LIST:-}

AAR_DIR=$TARGET/aar
CLASSES=$TARGET/classes
GEN_R=$TARGET/generated-sources/r
SRC_COPY=$TARGET/filtered-src
log() { echo "[android-prepare] $*"; }
for tool in unzip aapt; do
  command -v $tool >/dev/null || { echo "missing '$tool': apt-get install unzip aapt android-framework-res" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

# jetifier-processor (served) rewrites android.support.* to androidx.* in a jar, in place
jetify() {
  local cp_file=$TARGET/jetifier.cp
  if [ ! -s "$cp_file" ]; then
    mvn -B -q -f "$BASEDIR/build/jetifier-pom.xml" -Dmaven.repo.local="$MAVEN_REPO" \
      dependency:build-classpath -Dmdep.outputFile="$cp_file" >/dev/null
  fi
  "$JAVA_HOME/bin/java" -cp "$(cat "$cp_file")" "$BASEDIR/build/Jetify.java" "$1" "$1.jetified"
  mv "$1.jetified" "$1"
}

# ---- 1. AARs -------------------------------------------------------------------------------
mkdir -p "$AAR_DIR" "$CLASSES"
IFS=':' read -r -a aars < "$AAR_LIST" || true
res_args=()
r_packages=()
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$AAR_DIR/$name
  # unpack again when the .aar or this script (its res patches) is newer than the last unpack
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ] || [ "${BASH_SOURCE[0]}" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # rxlifecycle-components 1.0 and SmartRefreshLayout 2.x still name the old support library
    case "$name" in rxlifecycle-components-*|refresh-*) jetify "$dir/classes.jar" ;; esac
    if [ -d "$dir/res" ]; then
      # aapt2-only forms that Debian's aapt (v1) rejects:
      #   <id name="x"/>                      -> <item type="id" name="x"/>
      #   <attr format=".." name="android:x"/> (re-declares a framework attr) -> drop the format
      #   <dimen name="x">30%</dimen>         -> <item name="x" type="dimen" format="fraction">30%</item>
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
      #   resources for API 30+ (values-v31 etc.) may name framework resources that the API 29
      #   framework-res.apk lacks (@android:color/system_neutral1_1000): drop those folders
      find "$dir/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
        -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
      #   a layout may name an id that is declared further down (@id/x): aapt needs @+id/x
      find "$dir/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    # R classes this library's code refers to (AARs ship without R.class)
    if [ -f "$dir/classes.jar" ]; then
      { unzip -p "$dir/classes.jar" '*.class' 2>/dev/null || true; } \
        | { grep -aoE '[A-Za-z0-9_/]+/R\$[a-z]+' || true; } \
        | sed -E 's#/R\$.*##; s#^L##; s#/#.#g' | grep -v -E '^(android|com\.android\.internal)(\.|$)' \
        | sort -u > "$dir/.r-packages" || true   # never android.R: that is the framework's
    fi
    touch "$dir/.unpacked"
  fi
  # classes into target/classes (every build: cheap, and survives a deleted target/classes)
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$CLASSES"
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -f "$dir/.r-packages" ] && while read -r p; do r_packages+=("$p"); done < "$dir/.r-packages"
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"
log "${#aars[@]} AARs unpacked into $AAR_DIR, classes merged into $CLASSES"

# ---- 2. sources minus the exclusion list ------------------------------------------------------
rm -rf "$SRC_COPY"; mkdir -p "$SRC_COPY"
cp -a "$BASEDIR/src/main/java/." "$SRC_COPY/"
# stand-ins for SDKs that no registry serves (README): built with the app's own code
[ -d "$BASEDIR/stubs/sdk" ] && cp -a "$BASEDIR/stubs/sdk/." "$SRC_COPY/"
excluded=0
if [ -n "$EXCLUDE_LIST" ] && [ -f "$EXCLUDE_LIST" ]; then
  shopt -s globstar nullglob
  while IFS= read -r line || [ -n "$line" ]; do
    line=${line%%#*}; line=$(echo "$line" | xargs)   # strip comments and blanks
    [ -n "$line" ] || continue
    # "com.foo.bar" (no slash, no .java/.kt) means the package directory com/foo/bar/
    if [[ $line != */* && $line != *.java && $line != *.kt ]]; then line=${line//.//}/; fi
    for p in $SRC_COPY/$line; do
      [ -e "$p" ] || continue   # already left out with its folder
      n=$(find "$p" -type f \( -name '*.java' -o -name '*.kt' \) | wc -l)
      excluded=$((excluded + n)); rm -rf -- "$p"
    done
  done < "$EXCLUDE_LIST"
  shopt -u globstar nullglob
fi
log "sources: $(find "$SRC_COPY" -name '*.java' | wc -l) .java, $(find "$SRC_COPY" -name '*.kt' | wc -l) .kt; $excluded left out by $(basename "${EXCLUDE_LIST:-none}")"

# ---- 3. aapt ---------------------------------------------------------------------------------
app_package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$MANIFEST" | head -1)
#   every app package whose sources (also those left out) use a bare R (no import of another package's R), except those
#   with a hand-written R class
own_r=$(cd "$BASEDIR/src/main/java" && find . -name R.java | sed -E 's#^\./##; s#/R\.java$##; s#/#.#g')
app_r=$(cd "$BASEDIR/src/main/java" && grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' --include='*.java' --include='*.kt' . \
  | while read -r f; do grep -qE '^import [a-z.A-Z0-9_]+\.R;?$' "$f" || dirname "$f"; done \
  | sed -E 's#^\./##; s#/#.#g' | sort -u | grep -v -x -F "${own_r:-none}" || true)
#   and the R of app packages that have no sources of their own but are imported (com.x.R)
app_r="$app_r $(cd "$BASEDIR/src/main/java" && grep -rhoE '^import com\.dralatro(\.[a-zA-Z0-9_]+)*\.R;?' . | sed -E 's/^import //; s/\.R;?$//' | sort -u | grep -v -x -F "${own_r:-none}" || true)"
extra=$(printf '%s\n' "${r_packages[@]}" ${APP_EXTRA_PACKAGES//:/ } $app_r | grep -E '^[a-z][a-z0-9_]*(\.[A-Za-z0-9_]+)+$' \
  | grep -v -x "$app_package" | sort -u | paste -sd: -)
rm -rf "$GEN_R"; mkdir -p "$GEN_R"
app_res_args=(); asset_args=()
[ -d "$BASEDIR/src/main/res" ] && app_res_args=(-S "$BASEDIR/src/main/res")
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")
#   and the libraries' own assets (jlatexmath-android's TeX settings and fonts)
for a in "$AAR_DIR"/*/assets; do
  [ -n "$(find "$a" -type f -print -quit)" ] && asset_args+=(-A "$a")
done
aapt_cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
  -M "$MANIFEST" -I "$FRAMEWORK_RES"
  "${app_res_args[@]}" "${res_args[@]}" "${asset_args[@]}"
  -J "$GEN_R" --extra-packages "$extra" --output-text-symbols "$TARGET"
  -F "$TARGET/resources.ap_")
echo "${aapt_cmd[*]}" > "$TARGET/aapt-command.txt"
"${aapt_cmd[@]}"
log "aapt: $TARGET/resources.ap_ and R.java for $app_package + $(echo "$extra" | tr ':' '\n' | wc -l) extra packages (command in $TARGET/aapt-command.txt)"

# ---- 4. Robolectric build-system API -------------------------------------------------------------
cfg=$TARGET/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$app_package
EOF

# ---- 5. JNI stand-ins ---------------------------------------------------------------------------
jdk=$JAVA_HOME; [ -d "$jdk/include" ] || jdk=$(dirname "$JAVA_HOME")
mkdir -p "$TARGET/native"
for c in "$BASEDIR"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
      -o "$TARGET/native/lib$(basename "$c" .c).so" "$c"
  log "gcc: $TARGET/native/lib$(basename "$c" .c).so"
done

# ---- 6. the stand-in server's https key ----------------------------------------------------------
if [ -n "${STUB_KEYSTORE:-}" ] && [ -f "$BASEDIR/stubs/hosts" ] \
   && { [ ! -f "$STUB_KEYSTORE" ] || [ "$BASEDIR/stubs/hosts" -nt "$STUB_KEYSTORE" ]; }; then
  san=$(grep -v '^#' "$BASEDIR/stubs/hosts" | awk '{for (i = 2; i <= NF; i++) print "dns:" $i}' | sort -u | paste -sd, -)
  rm -f "$STUB_KEYSTORE"
  "$JAVA_HOME/bin/keytool" -genkeypair -keystore "$STUB_KEYSTORE" -storetype PKCS12 -storepass stubserver \
      -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub server" -ext "SAN=$san" >/dev/null 2>&1
  log "keytool: $STUB_KEYSTORE"
fi
