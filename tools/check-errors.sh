#!/usr/bin/env bash
# Build step (process-classes): the Eclipse compiler goes on past errors (-proceedOnError). This
# fails the build when a compile error stands in a file that tools/files-with-errors.txt does not
# list, and prints the listed files that now compile clean so they can come off the list.
set -uo pipefail
cd "$(dirname "$0")/.."
log=target/ecj.log
list=tools/files-with-errors.txt
[ -f "$log" ] || { echo "check-errors: no $log"; exit 1; }
sed -n "s|^[0-9]*\. ERROR in $PWD/\(.*\) (at line [0-9]*)\$|\1|p" "$log" | sort -u > target/ecj-error-files.txt
new=$(comm -23 target/ecj-error-files.txt <(sort -u "$list"))
clean=$(comm -13 target/ecj-error-files.txt <(sort -u "$list"))
[ -n "$clean" ] && printf 'check-errors: these listed files compile clean now, take them off %s:\n%s\n' "$list" "$clean"
if [ -n "$new" ]; then
    printf 'check-errors: compile errors in files not on %s:\n%s\n' "$list" "$new"
    exit 1
fi
echo "check-errors: $(wc -l < target/ecj-error-files.txt) files with compile errors, all on the list"
