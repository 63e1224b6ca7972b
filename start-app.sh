#!/bin/bash
# Builds the app, brings the API server replacement up on this machine (port 8765), starts the
# launcher activity under Robolectric against it and prints what its screen shows.
set -e
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" apiserver.ApiServer 8765 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q surefire:test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
