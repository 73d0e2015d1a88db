#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes, res beside them) and makes R with Debian's aapt
set -e
t=target/aar; mkdir -p target/classes target/generated-sources/r target/generated-test-resources/com/android/tools
res=(); pk=()
for a in $t/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d
  unzip -qo "$a" classes.jar AndroidManifest.xml 'res/*' -d $d 2>/dev/null || true
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null
  if [ -d $d/res ]; then
    # aapt 1 knows <item type="id">, not the short <id> tag, and no format on android: attrs
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    res+=(-S $d/res)
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pk+=($p)
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages $(IFS=:; echo "${pk[*]}") -F target/resources.ap_
cat > target/generated-test-resources/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.evvolin.prirozo2
P
