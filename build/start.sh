#!/usr/bin/env bash
# Starts the app under Robolectric (its host here) with the game-server stand-in; the app's log goes to stdout.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
    com.galdelor.demo.AppLauncher
