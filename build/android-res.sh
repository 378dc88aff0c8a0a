#!/bin/bash
# Android part of the Maven build (run in generate-sources from the repo root; needs Debian's aapt and
# android-framework-res).
# - Each AAR in target/aars (target/aars-test) is unpacked once into target/aar-x/NAME: its classes.jar and libs/*.jar
#   go to target/classes (target/test-classes), its res/ is rewritten for aapt v1 by build/aapt1-res.py. An AAR that
#   left the dependency list has its classes taken out again.
# - One aapt run links src/main/res with every AAR's res: R for ca.teldemex.teldemex and for each library package
#   in target/generated-sources/r (build/r-classes.py: a library's R holds only the fields its R.txt names; a file
#   that comes out the same is not touched), and target/resources.ap_. It runs again only when src/main/res, the
#   manifest or the AARs changed.
# - The manifest that aapt compiles into resources.ap_ (Robolectric reads it from there) is src/main/AndroidManifest.xml
#   with the activities that test AARs declare added (ui-test-manifest's ComponentActivity, androidx.test's).
#   target/test-classes/com/android/tools/test_config.properties points Robolectric at resources.ap_ and at it.
set -eo pipefail
T=target; FW=/usr/share/android-framework-res/framework-res.apk; APP=ca.teldemex.teldemex
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
# A changed pom.xml (dependencies) makes the next Kotlin compile a full one.
sum=$(md5sum < pom.xml); [ "$sum" = "$(cat $T/pom.md5 2>/dev/null)" ] || { rm -rf $T/kotlin-ic; echo "$sum" > $T/pom.md5; }
[ -s $T/framework-attrs.txt ] ||
  aapt dump resources $FW | sed -n 's#.*android:attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > $T/framework-attrs.txt

unpack() { # unpack AARDIR CLASSDIR
  local src=$1 out=$2 list=$T/aar-x/$(basename $1).list n d gone=
  (cd $src && ls | grep '\.aar$' || true) | sort > $list.new
  for n in $(comm -23 <(sort $list 2>/dev/null) $list.new); do   # gone from the dependency list
    d=$T/aar-x/${n%.aar}; [ -f $d.files ] && (cd $out && xargs -d '\n' rm -f < "$OLDPWD/$d.files")
    rm -rf $d $d.files $d.newer-attrs; gone=1
  done
  [ -z "$gone" ] || find $out -type d -empty -delete
  for n in $(cat $list.new); do
    d=$T/aar-x/${n%.aar}; [ -f $d/.done ] && continue
    rm -rf $d; mkdir -p $d; unzip -q -o $src/$n -d $d; : > $d.files; : > $d.newer-attrs
    for j in $d/classes.jar $d/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d $out; unzip -Z1 "$j" | grep -v '/$' >> $d.files || true
    done
    [ -d $d/res ] && python3 build/aapt1-res.py $d/res $T/framework-attrs.txt $d.newer-attrs
    touch $d/.done
  done
  mv $list.new $list
}
unpack $T/aars $T/classes
unpack $T/aars-test $T/test-classes

S=(); X=(); [ -d src/main/res ] && S+=(-S src/main/res)
for n in $(cat $T/aar-x/aars.list $T/aar-x/aars-test.list); do
  d=$T/aar-x/${n%.aar}; X+=($d)
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then S+=(-S $d/res); fi
done
mkdir -p $T/aar-x/newer-attrs/res/values
{ echo '<resources>'; cat $T/aar-x/*.newer-attrs | sort -u | sed 's#.*#  <attr name="android_&" format="float"/>#'; echo '</resources>'; } \
  > $T/aar-x/newer-attrs.xml.new
cmp -s $T/aar-x/newer-attrs.xml.new $T/aar-x/newer-attrs/res/values/attrs.xml ||
  mv $T/aar-x/newer-attrs.xml.new $T/aar-x/newer-attrs/res/values/attrs.xml
S+=(-S $T/aar-x/newer-attrs/res)

# Manifest for aapt and Robolectric: the app's, with the activities that test AARs declare.
mkdir -p $T/test-manifest $T/test-classes/com/android/tools
python3 - $T/test-manifest/AndroidManifest.xml src/main/AndroidManifest.xml $T/aar-x <<'EOF'
import re, sys, os
out, main, x = sys.argv[1:]
s = open(main, encoding='utf-8').read()
acts = []
for n in open(os.path.join(x, 'aars-test.list')).read().split():
    m = open(os.path.join(x, n[:-4], 'AndroidManifest.xml'), encoding='utf-8').read()
    pkg = re.search(r'package="([^"]*)"', m).group(1)
    for a in re.findall(r'<activity\b[^>]*?/>|<activity\b[^>]*>.*?</activity>', m, re.S):
        acts.append(re.sub(r'android:name="\.', 'android:name="%s.' % pkg, a))
add = ''.join('\n    %s' % a for a in acts)
s = re.sub(r'<application\b([^>]*?)/>', r'<application\1></application>', s, flags=re.S)
s = s.replace('</application>', add + '\n  </application>', 1)
if not os.path.exists(out) or open(out, encoding='utf-8').read() != s:
    open(out, 'w', encoding='utf-8').write(s)
EOF
# The AARs' assets (e.g. libphonenumber's metadata) in one folder, packed into resources.ap_.
rm -rf $T/assets; mkdir -p $T/assets
for d in "${X[@]}"; do [ -d $d/assets ] && cp -r $d/assets/. $T/assets/; done
stamp=$( { find src/main/res $T/assets $T/test-manifest/AndroidManifest.xml build/android-res.sh build/aapt1-res.py build/r-classes.py -printf '%p %s %T@\n' 2>/dev/null
           printf '%s\n' "${S[@]}"; cat $T/aar-x/newer-attrs/res/values/attrs.xml; } | md5sum)
if [ "$stamp" != "$(cat $T/aapt.stamp 2>/dev/null)" ] || [ ! -f $T/resources.ap_ ]; then
  rm -rf $T/r-aapt $T/r-new; mkdir -p $T/r-aapt $T/r-new
  aapt package -f -m --auto-add-overlay --no-version-vectors -M $T/test-manifest/AndroidManifest.xml "${S[@]}" \
    -I $FW -A $T/assets -J $T/r-aapt -F $T/resources.ap_
  python3 build/r-classes.py $T/r-aapt/${APP//.//}/R.java $T/r-new "${X[@]}"
  R=$T/generated-sources/r
  (cd $T/r-new && find . -type f -printf '%P\n') | while read -r f; do
    cmp -s $T/r-new/$f $R/$f || { mkdir -p "$(dirname $R/$f)"; cp $T/r-new/$f $R/$f; }
  done
  (cd $R && find . -type f -printf '%P\n') | while read -r f; do [ -f $T/r-new/$f ] || rm -f $R/$f; done
  echo "$stamp" > $T/aapt.stamp
fi

printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/$T/resources.ap_" "$PWD/$T/test-manifest/AndroidManifest.xml" $APP > $T/test-classes/com/android/tools/test_config.properties
