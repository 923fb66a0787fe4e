#!/usr/bin/env bash
# Builds the service, starts the console and hub stand-ins on loopback, then the service against
# them with the sample configuration in stubs/conf. Extra arguments go to the service
# (for example --server.port=8081 or --rx.outbound.fhirVersion=dstu3).
set -euo pipefail
cd "$(dirname "$0")/.."
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)}
export JAVA_HOME
mvn -B -q package -DskipTests
JAR=target/pmix-outbound-1.0.0.jar
standin() {
    "$JAVA_HOME/bin/java" -Dloader.main="$1" -cp "$JAR" org.springframework.boot.loader.PropertiesLauncher "${@:2}" &
}
standin stubs.console.ConsoleStandIn stubs/console/console.json 18090
standin stubs.hub.HubStandIn stubs/hub/prescriptions.json 18091
trap 'kill $(jobs -p) 2>/dev/null' EXIT
sleep 3
"$JAVA_HOME/bin/java" -Dbelretia.srs.config.dir=stubs/conf -jar "$JAR" "$@"
