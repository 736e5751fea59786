#!/bin/sh
# Stand-in server: writes stubs/hosts (for -Djdk.net.hosts.file), mapping to this machine every host
# name the app uses: the *.example literals in src/main, the host constants the stand-ins define,
# and the names other stand-ins list in stubs/hosts-needed.txt. Run from the project root.
set -e
cd "$(dirname "$0")/.."
{
  grep -rhoE '[a-zA-Z0-9.-]+\.example' src/main/java src/main/res 2>/dev/null || true
  printf '%s\n' api.example homework.example speak-record.example quanjie.example tiku.example \
    video.example personal.example oral.example oral-res.example account.example card.example \
    listen.example speak.example vip.example speech-review.example user.example
  [ -f stubs/hosts-needed.txt ] && grep -v '^\s*#' stubs/hosts-needed.txt | tr -d ' \t\r'
} | tr 'A-Z' 'a-z' | grep -E '^[a-z0-9.-]+$' | sort -u > stubs/hosts.tmp
{
  echo "# Stand-in server hosts file (-Djdk.net.hosts.file): every host name the app uses, mapped to this"
  echo "# machine, where stubs/server (stubserver.StubServer) answers for all of them. Written by"
  echo "# stubs/make-hosts.sh from the code's literals, the stand-ins' host constants and stubs/hosts-needed.txt."
  echo "127.0.0.1 localhost"
  sed 's/^/127.0.0.1 /' stubs/hosts.tmp
} > stubs/hosts
rm -f stubs/hosts.tmp
