#!/bin/bash
# Builds the app and starts it under Robolectric with the replacement server on 127.0.0.1;
# then reads a person's actions from standard input (see README.md).
cd "$(dirname "$0")"
mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt </dev/null >&2 || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 \
  -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/cp.txt)" \
  com.syvador.doctor.start.StartSession
