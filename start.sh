#!/usr/bin/env bash
# Starts the stand-in server (stubs/server.py), then runs the app under Robolectric from the
# manifest's launcher activity to the home screen and prints what that screen shows.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile
python3 stubs/server.py > target/server.log 2>&1 &
sleep 1
server=$!
trap 'kill $server' EXIT
java -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote -Drobolectric.usePreinstrumentedJars=false \
  -Drobolectric.offline=true -Drobolectric.dependency.dir="$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2" \
  -cp "target/test-classes:target/classes:$(cat target/test.classpath)" org.junit.runner.JUnitCore com.zalvetra.judicial.StartApp
