#!/usr/bin/env bash
# Run by the build in target/: unpacks each aar and puts its classes beside the project's own (the
# test-only ones beside the tests), then makes R and the resource apk that Robolectric loads with
# Debian's aapt, from src/main/res and the aars' res/.
set -e
res="" packages=""
for file in aar/*.aar aar-test/*.aar; do
    [ -f "$file" ] || continue
    aar=${file%.aar}
    rm -rf $aar && unzip -q $file -d $aar
    case $aar in aar/*) classes=classes ;; *) classes=test-classes ;; esac
    mkdir -p $classes
    [ -f $aar/classes.jar ] && (cd $classes && jar xf ../$aar/classes.jar)
    [ $classes = classes ] || continue
    if [ -d $aar/res ]; then
        # This aapt rejects the <id name="..."/> tag that newer aars write.
        grep -rlZ '<id name=' $aar/res | xargs -0r sed -i 's/<id name=/<item type="id" name=/g'
        res="$res -S $aar/res"
    fi
    [ -s $aar/R.txt ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $aar/AndroidManifest.xml)"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "${packages#:}" -F resources.ap_
