#!/bin/bash
# Which sources the build compiles (run by Maven in generate-sources, from the repo root).
#
# App code comes into the build file by file, as each is made to compile: build/compiled-sources.txt lists the
# files, one path a line, relative to src/main/java (e.g. ca/teldemex/teldemex/model/Job.kt); a line naming a
# directory takes every .kt and .java file under it; blank lines and text after '#' are ignored. Only paths under
# ca/ are accepted: the library-named files under src/main/java (androidx/, coil/, com/, io/) stay out of the build.
# The listed files are linked into target/app-src, the stand-ins under stubs/ (all but stubs/parse-server) into
# target/stubs-src; those two folders (and the generated R) are the compiled source roots. Links that are already
# right are left alone, so an unchanged file keeps its time stamp and incremental compilation stays valid.
set -eo pipefail
T=target
sync_farm() { # sync_farm DIR < "relative-path<TAB>absolute-target" lines
  local dir=$1 want=$T/$1.want
  mkdir -p $T/$dir; sort -u > $want
  while IFS=$'\t' read -r rel abs; do
    [ "$(readlink "$T/$dir/$rel" 2>/dev/null)" = "$abs" ] && continue
    mkdir -p "$(dirname "$T/$dir/$rel")"; ln -sfn "$abs" "$T/$dir/$rel"
  done < $want
  (cd $T/$dir && find . -type l -printf '%P\n') | sort > $T/$1.have
  cut -f1 $want | sort | comm -13 - $T/$1.have | while read -r rel; do rm -f "$T/$dir/$rel"; done
  find $T/$dir -mindepth 1 -type d -empty -delete
}
list=build/compiled-sources.txt
[ -f $list ] || : > $list
sed 's/#.*//; s/^[[:space:]]*//; s/[[:space:]]*$//; s#^\./##; s#/$##' $list | { grep -v '^$' || true; } | while read -r p; do
  case "$p" in ca/*) ;; *) echo "app-sources.sh: $list: '$p' is not under ca/" >&2; exit 1 ;; esac
  [ -e "src/main/java/$p" ] || { echo "app-sources.sh: $list: src/main/java/$p does not exist" >&2; exit 1; }
  find "src/main/java/$p" -type f \( -name '*.kt' -o -name '*.java' \) -printf '%P\n' | while read -r f; do
    if [ -d "src/main/java/$p" ]; then r="$p/$f"; else r="$p"; fi
    printf '%s\t%s\n' "$r" "$PWD/src/main/java/$r"
  done
done | sync_farm app-src
if [ -d stubs ]; then
  find stubs -path stubs/parse-server -prune -o -name node_modules -prune -o -type f \( -name '*.kt' -o -name '*.java' \) -printf '%P\n' |
    while read -r f; do printf '%s\t%s\n' "$f" "$PWD/stubs/$f"; done
fi | sync_farm stubs-src
