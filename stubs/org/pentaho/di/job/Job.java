// Stand-in for Kettle; see README.md.
package org.pentaho.di.job;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pentaho.di.core.logging.KettleLogStore;
import org.pentaho.di.core.logging.LogLevel;
import org.pentaho.di.core.logging.LogMessage;
import org.w3c.dom.Element;

/** Runs the job's entries in file order on a thread of its own. */
public class Job extends Thread {

    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]*)}");

    private final JobMeta jobMeta;
    private final Map<String, String> variables = new HashMap<>();
    private LogLevel logLevel = LogLevel.DEBUG;
    private int errors;

    /**
     * The repository is ignored here.
     */
    public Job(Object repository, JobMeta jobMeta) {
        this.jobMeta = jobMeta;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setVariable(String name, String value) {
        variables.put(name, value);
    }

    @Override
    public void run() {
        log(jobMeta.name, "Start of job execution", logLevel);
        // Entries run in file order, and only ABORT and WRITE_TO_LOG act. Kettle follows the hops
        // from the start entry and runs every entry type.
        for (Element entry : jobMeta.entries) {
            String name = JobMeta.text(entry, "name");
            String type = JobMeta.text(entry, "type");
            if ("ABORT".equals(type)) {
                errors++;
                log(name, "Aborting job. " + substitute(JobMeta.text(entry, "message")), LogLevel.ERROR);
                break;
            }
            log(name, "WRITE_TO_LOG".equals(type) ? substitute(JobMeta.text(entry, "logmessage")) : "Starting entry", logLevel);
        }
        log(jobMeta.name, "Job execution finished", logLevel);
    }

    public void waitUntilFinished() throws InterruptedException {
        join();
    }

    public int getErrors() {
        return errors;
    }

    private String substitute(String text) {
        Matcher matcher = VARIABLE.matcher(text);
        return matcher.replaceAll(m -> Matcher.quoteReplacement(variables.getOrDefault(m.group(1), m.group())));
    }

    private static void log(String subject, String message, LogLevel level) {
        KettleLogStore.getAppender().addLogMessage(new LogMessage(subject, message, level));
    }
}
