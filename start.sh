#!/usr/bin/env bash
# Starts MiCalendario in its host here, Robolectric (see README). Robolectric's native graphics,
# which draw the screens saved as PNGs, ship for Linux x86_64, macOS and Windows only.
cd "$(dirname "$0")"
graphics=""
case "$(uname -s)-$(uname -m)" in
  Linux-x86_64|Darwin-*|MINGW*-x86_64) graphics="-Drobolectric.graphicsMode=NATIVE" ;;
esac
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false $graphics
