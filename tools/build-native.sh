#!/usr/bin/env bash
# Builds the stand-in native audio libraries (stubs/native/*.c) with gcc into <target>/native:
# libaudioengine.so, libffmpeg.so, libaudiomix.so, libxiamitag.so (each with common.c).
# Usage: build-native.sh <project dir> <target dir> <java home>
set -euo pipefail
src="$1/stubs/native"
out="$2/native"
jdk="$3"
[ -f "$jdk/include/jni.h" ] || jdk="$(dirname "$jdk")"   # a JRE inside a JDK
mkdir -p "$out"
for lib in audioengine ffmpeg audiomix xiamitag; do
  so="$out/lib$lib.so"
  if [ -f "$so" ] && [ -z "$(find "$src" -newer "$so" -name '*.[ch]')" ]; then
    continue
  fi
  gcc -shared -fPIC -O2 -Wall -Wextra -Wno-unused-parameter -I"$jdk/include" -I"$jdk/include/linux" \
      -o "$so" "$src/common.c" "$src/$lib.c" -lpthread -lm
done
