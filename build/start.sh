#!/usr/bin/env bash
# Starts the stand-in server from stubs/ by itself on this machine, then the app under Robolectric as a fresh
# install: the Application, SplashActivity and the app's own navigation. Prints the screen it reaches (activity,
# texts) and the path of a PNG screenshot.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8089}
mvn -B -q test-compile
java -cp "target/classes:$(cat target/classpath.txt)" stubs.server.StandInServer "$port" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
sleep 1
mvn -B -q surefire:test -Dtest=StartTest -Dstandin.url="http://127.0.0.1:$port/" | grep -o '\[start\].*'
