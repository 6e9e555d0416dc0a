#!/bin/bash
# Unpacks each AAR (classes into target/classes); aapt makes the R classes and target/res.apk.
set -e
cd "$(dirname "$0")"
mkdir -p target/r target/aar
res=(-S src/main/res)
packages=com.dorvavo.magclonerbase
for aar in $(grep '\.aar\.path=' target/deps.properties | cut -d= -f2-)
do
	dir=target/aar/$((n++))
	unzip -qo "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
	if [ -d "$dir/res" ]
	then
		res+=(-S "$dir/res")
		packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" -J target/r -F target/res.apk
