/*
 * These tests push console events to the running service and check the effect of each: a
 * credential change, a certificate swap, a report template reload and an SRS_DISABLED shutdown.
 * The service applies a push on its own time, so each test polls with Http.await instead of
 * checking right after the push. Each test puts the old value back in finally, because other tests
 * rely on ohuser/ohpass, the KY certificate and the current template.
 */
package com.obvitor.pmix.outbound.security.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvitor.pmix.outbound.Http;
import com.obvitor.pmix.outbound.OutboundApplication;
import com.obvitor.pmix.outbound.RunningService;
import com.obvitor.pmix.outbound.resolver.RxTemplateResolver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import stubs.console.ConsoleStandIn;

class ConsolePushTest {

    @Test
    void outUpdateChangesTheAcceptedCredentials() {
        Http.pushCredentials("newuser", "newpass");
        try {
            // Only the old credentials are checked: they must now get 401.
            assertEquals(401, Http.get("/actuator/srscache", "ohuser", "ohpass").statusCode());
        } finally {
            Http.pushCredentials("ohuser", "ohpass");
        }
    }

    @Test
    void updateSiteReplacesTheCertificate() {
        RxCeritificateFactoryBean certificates = Http.bean(RxCeritificateFactoryBean.class);
        pushKyCertificate("stubs/keys/IN.pem");
        try {
            // The KY slot now holds IN's certificate, whose subject is "CN=IN PMP".
            Http.await(10, () -> "CN=IN PMP".equals(certificates.getCertificate("KY").getSubjectX500Principal().getName()));
        } finally {
            pushKyCertificate("stubs/keys/KY.pem");
            // Waits until the restore is loaded, so a later test does not see IN's certificate
            // under KY.
            Http.await(10, () -> "CN=KY PMP".equals(certificates.getCertificate("KY").getSubjectX500Principal().getName()));
        }
    }

    private static void pushKyCertificate(String certFile) {
        RunningService.CONSOLE.push("update_site", Map.of("urn", "urn://KY", "certFile", certFile, "privateKeySubject", "CN=KY PMP", "payload", "PMIX2"));
    }

    @Test
    void reloadReportTemplateReplacesTheTemplate() {
        RxTemplateResolver templates = Http.bean(RxTemplateResolver.class);
        // The template is saved here so it can be pushed back when the test ends.
        String original = templates.getReportTemplate();
        RunningService.CONSOLE.push("reload_report_template", Map.of("html", "<html>pushed</html>"));
        try {
            Http.await(10, () -> "<html>pushed</html>".equals(templates.getReportTemplate()));
        } finally {
            RunningService.CONSOLE.push("reload_report_template", Map.of("html", original));
            Http.await(10, () -> original.equals(templates.getReportTemplate()));
        }
    }

    /**
     * A push reaches every connected service, so the stopped program gets a console of its own; the
     * hub and metrics address stay those of RunningService.
     */
    @Test
    void srsDisabledStopsTheProgramWithExitCode244() throws Exception {
        RunningService.CONSOLE.requests();
        // Port 0 lets the server pick a free port, which port() reads back for the child's console
        // URL.
        ConsoleStandIn console = ConsoleStandIn.start(Path.of("stubs/console/console.json"), 0);
        Path output = Files.createTempFile("outbound", ".log");
        // Starts a separate JVM with this Java and classpath, the stubs/conf config directory, a
        // free server port and the new console's address. Its stdout and stderr both go to the
        // temp file.
        Process program = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dbelretia.srs.config.dir=stubs/conf",
                OutboundApplication.class.getName(), "--server.port=0", "--rx.console.baseUrl=http://127.0.0.1:" + console.port())
                .redirectErrorStream(true).redirectOutput(output.toFile()).start();
        try {
            // The startup log line is the sign that the child is running before the first push.
            Http.await(120, () -> Files.readString(output).contains("Started OutboundApplication"));
            // pushed again until it stops, as the first scheduled round reconnects the event stream
            for (int i = 0; i < 30 && !program.waitFor(1, TimeUnit.SECONDS); i++) {
                console.push("SRS_DISABLED", Map.of());
            }
            assertTrue(program.waitFor(30, TimeUnit.SECONDS));
            // The child must exit on its own with code 244.
            assertEquals(244, program.exitValue());
        } finally {
            // Kills the child if an assertion failed first; by this point a child that exited
            // normally is already gone.
            program.destroyForcibly();
            console.stop();
            Files.delete(output);
        }
    }
}
