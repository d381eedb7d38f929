#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests from a clean checkout: installs what Maven doesn't bring
# (Debian's aapt, its framework resources, unzip) when missing, then `mvn -B test`. Extra arguments go to Maven.
set -euo pipefail
cd "$(dirname "$0")"
need=()
command -v aapt >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  sudo=; [ "$(id -u)" -eq 0 ] || sudo=sudo
  $sudo apt-get update -q
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -q --no-install-recommends "${need[@]}"
fi
exec mvn -B test "$@"
