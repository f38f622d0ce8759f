#!/usr/bin/env bash
# Resource step of the Maven build (pom.xml runs it in generate-sources, after the AARs and the
# platform jar are copied to target/). Maven has no Android plug-in, so this script
#  1. unpacks each library AAR: its classes go to target/classes (the class path of main and
#     test code), its resources get the few rewrites that Debian's aapt (v1) needs;
#  2. pins each resource that src/main/res defines to the id that the committed R.java gives it
#     (a generated public.xml), and links all resources with aapt into target/resources.ap_,
#     writing the library R classes to target/gen (the app keeps its committed R.java);
#  3. fails when R.java and aapt disagree, or when Java code names a resource that res lacks;
#  4. tells Robolectric where the resource table, manifest and assets are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
R_JAVA=src/main/java/com/bralevik/vocabhero/R.java
rm -rf $T/aar-x $T/app-res $T/gen $T/r-txt $T/assets
mkdir -p $T/aar-x $T/gen $T/r-txt $T/assets $T/classes

libs=() pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
  done
  [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/
  [ -s "$d/R.txt" ] && [ -d "$d/res" ] || continue
  # Rewrites for aapt v1: inline @macro/x and drop <macro>; <id name> as <item type="id">;
  # no format on android: attrs in declare-styleable; % dimens as fractions.
  perl -0777 -i -pe '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;
  ' $(find "$d/res" -path '*/values*' -name '*.xml')
  macros=$(cat "$d"/res/values*/*.xml | perl -0777 -ne 'print "$1\t$2\n" while m{<macro name="([^"]+)">([^<]*)</macro>}g')
  if [ -n "$macros" ]; then
    export MACROS="$macros"
    perl -0777 -i -pe 'BEGIN { %m = map { split /\t/ } split /\n/, $ENV{MACROS} }
      s{\s*<macro name="[^"]+">[^<]*</macro>}{}g; s{\@macro/([\w.]+)}{$m{$1}}g;
    ' $(grep -rl 'macro' "$d/res" --include='*.xml')
  fi
  # Library layouts may name an id before it is defined: declare every id of the library.
  { echo '<resources>'; awk '$2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' "$d/R.txt"
    echo '</resources>'; } > "$d/res/values/zz_ids.xml"
  libs+=(-S "$d/res")
  pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
done

# Pin what src/main/res defines to R.java's ids; ids also need an <item type="id">.
cp -r src/main/res $T/app-res
defined() {  # $1 type, $2 name: does src/main/res define it?
  case $1 in
    id) grep -rqE "@\+id/$2\"|type=\"id\" name=\"$2\"" src/main/res ;;
    color|dimen|string) grep -rqE "<$1 name=\"$2\"" src/main/res/values* ;;
    style) grep -rqE "<style name=\"${2//_/[._]}\"" src/main/res/values* ;;
    *) ls src/main/res/$1*/"$2".* >/dev/null 2>&1 ;;
  esac
}
{ echo '<resources>'
  awk '/static final class/ { type = $5 } / = 0x/ { sub(";", "", $6); print type, $4, $6 }' $R_JAVA |
  while read -r type name id; do
    defined "$type" "$name" || continue
    [ "$type" = style ] && name=$(grep -rhoE "<style name=\"${name//_/[._]}\"" src/main/res/values* | cut -d'"' -f2)
    [ "$type" = id ] && echo "<item type=\"id\" name=\"$name\"/>"
    echo "<public type=\"$type\" name=\"$name\" id=\"$id\"/>"
  done
  echo '</resources>'; } > $T/app-res/values/public.xml

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I $T/platform.jar -S $T/app-res "${libs[@]}" -A $T/assets -J $T/gen \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --output-text-symbols $T/r-txt -F $T/resources.ap_
rm $T/gen/com/bralevik/vocabhero/R.java

# R.java must agree with aapt on every pinned resource, and code may use only those.
pinned=$(perl -ne 'print "$1 $2\n" if /<public type="(\w+)" name="([^"]+)" id="(\w+)"/' $T/app-res/values/public.xml)
fail=0
while read -r type name id; do
  name=${name//./_}
  got=$(awk -v t="$type" -v n="$name" '$2 == t && $3 == n { print $4 }' $T/r-txt/R.txt)
  [ "$got" = "$id" ] || { echo "R.java: $type/$name is $id, aapt gave ${got:-nothing}"; fail=1; }
done < <(perl -ne 'print "$1 $2 $3\n" if /<public type="(\w+)" name="([^"]+)" id="(\w+)"/' $T/app-res/values/public.xml)
for use in $(grep -rhoE '(^|[^.a-zA-Z])R\.[a-z]+\.[A-Za-z0-9_]+' src/main/java src/test/java 2>/dev/null |
             grep -oE 'R\.[a-z]+\.[A-Za-z0-9_]+' | sort -u); do
  IFS=. read -r _ type name <<< "$use"
  grep -qx "$type ${name}" <<< "${pinned//./_}" || { echo "$use is used but not defined in src/main/res"; fail=1; }
done
[ $fail = 0 ] || exit 1

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.bralevik.vocabhero
EOF
