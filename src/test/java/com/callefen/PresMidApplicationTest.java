/*
 * Runs the real main in a separate JVM, with this JVM's java binary and classpath, in a chosen
 * working directory, and checks the exit status and the output. run starts the child with stderr
 * merged into stdout, reads everything, then waits. Run holds the status and the log, and count
 * counts the log lines that match.
 */
package com.callefen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// 在子进程中运行真实的main，检查日志和退出状态
class PresMidApplicationTest {

    /**
     * Resolved once against the test JVM's working directory. Tests pass it, or its parent, as the
     * child's working directory.
     */
    private static final File JOBS = new File("jobs").getAbsoluteFile();

    private record Run(int status, String log) {
        long count(String... parts) {
            // A line counts only if it contains every fragment, in any order. With no fragments,
            // every line counts.
            return log.lines().filter(line -> Arrays.stream(parts).allMatch(line::contains)).count();
        }
    }

    private static Run run(File dir, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), PresMidApplication.class.getName()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so the child never stalls on a full pipe.
        String log = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Run(process.waitFor(), log);
    }

    @Test
    void runsEachJobWithItsLogInTheProgramsLog() throws Exception {
        // The same job is given twice, so two matching DEBUG lines mean each run's log reached the
        // output.
        Run run = run(JOBS.getParentFile(), "hello.kjb", "hello.kjb");
        assertEquals(0, run.status(), run.log());
        assertEquals(2, run.count(" DEBUG ", "KettleFileLoggingAdaptor", "Write to log - Hello from " + JOBS), run.log());
    }

    @Test
    void refusesAMissingJobOrADirectoryAndStops(@TempDir Path dir) throws Exception {
        Run missing = run(JOBS.getParentFile(), "missing.kjb", "hello.kjb");
        assertEquals(1, missing.status(), missing.log());
        assertEquals(1, missing.count("调用异常：missing.kjb"), missing.log());
        assertEquals(1, missing.count("指定的文件不存在"), missing.log());
        assertEquals(0, missing.count("Hello from"), missing.log());

        // An empty folder named like a job, inside a fresh jobs folder, so the run must reject a
        // directory.
        Files.createDirectories(dir.resolve("jobs/folder.kjb"));
        Run directory = run(dir.toFile(), "folder.kjb");
        assertEquals(1, directory.status(), directory.log());
        assertEquals(1, directory.count("指定的文件为目录，不能执行"), directory.log());
    }

    @Test
    void passesOverArgumentsThatAreNoJobs() throws Exception {
        // A blank argument, a non-job file and an option come before the job. Only the job's hello
        // line is expected.
        Run run = run(JOBS, " ", "notes.txt", "--pres.kettle.jobPath=.", "hello.kjb");
        assertEquals(0, run.status(), run.log());
        assertEquals(1, run.count("Write to log - Hello from " + JOBS), run.log());

        // With no arguments the run still exits with 0, and the startup line is absent.
        Run none = run(JOBS);
        assertEquals(0, none.status(), none.log());
        assertEquals(0, none.count("Started PresMidApplication"), none.log());
    }

    @Test
    void logsTheErrorsOfAJobThatCountsThemAndEndsWithOne() throws Exception {
        Run run = run(JOBS.getParentFile(), "abort.kjb", "hello.kjb");
        assertEquals(1, run.status(), run.log());
        assertEquals(1, run.count(" ERROR ", "KettleFileLoggingAdaptor", "Abort job - Aborting job. stopped on purpose"), run.log());
        assertEquals(1, run.count(" ERROR ", "调用异常：abort.kjb"), run.log());
        assertEquals(1, run.count("执行脚本(abort.kjb)初始化失败"), run.log());
        assertEquals(0, run.count("Hello from"), run.log());
    }
}
