/*
 * Runs one Kettle job file per call and blocks until it ends. The name is resolved against the
 * configured job root and must be an existing regular file. Then the Kettle environment is
 * initialised, a KettleFileLoggingAdaptor is attached to the shared log store, and the job runs at
 * debug level. The listener is detached once the job finishes, and any error count the job reports
 * becomes an exception.
 */
package com.callefen.scp.pres;

import com.callefen.adaptors.KettleFileLoggingAdaptor;
import com.callefen.scp.utils.PathUtils;

import java.io.File;

import org.pentaho.di.core.KettleEnvironment;
import org.pentaho.di.core.logging.KettleLogStore;
import org.pentaho.di.core.logging.LogLevel;
import org.pentaho.di.job.Job;
import org.pentaho.di.job.JobMeta;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class KettleJobExecutor implements Invokable {

    private static final Logger log = LoggerFactory.getLogger(KettleJobExecutor.class);

    /**
     * The job root defaults to empty and is trimmed. For example, "jobs" with "a.kjb" becomes
     * "/jobs/a.kjb", loses its leading slash and resolves to jobs/a.kjb under the working
     * directory, while "/opt/jobs" stays absolute.
     */
    @Value("#{'${pres.kettle.jobPath:}'.trim()}")
    private String jobPath;

    /**
     * KJB自动化脚本执行方法
     * @param arg 自动化脚本文件名称（不带路径）
     */
    @Override
    public void doInvoke(String arg) throws Exception {

        // KJB文件绝对路径
        String absolutePath = PathUtils.getAbsolutePath(jobPath, arg);

        File file = new File(absolutePath);
        if(!file.exists()) {
            throw new IllegalArgumentException("指定的文件不存在：" + absolutePath);
        }
        if(file.isDirectory()) {
            throw new IllegalArgumentException("指定的文件为目录，不能执行：" + absolutePath);
        }

        //初始化环境和资源
        KettleEnvironment.init();
        //设置log记录器
        KettleFileLoggingAdaptor listener = new KettleFileLoggingAdaptor();
        KettleLogStore.getAppender().addLoggingEventListener(listener);

        // A null repository means the job definition is read directly from the file at
        // absolutePath.
        JobMeta jobMeta = new JobMeta(absolutePath, null);
        Job job = new Job(null, jobMeta);
        job.setLogLevel(LogLevel.DEBUG);

        log.debug("JOB文件路径：" + absolutePath);
        // 上下文变量设置repository_dir
        job.setVariable("repository_dir", PathUtils.getAbsolutePath(jobPath));

        // 启动任务执行线程
        job.start();
        // 等待任务执行完毕
        job.waitUntilFinished();
        // 任务结束后移除log记录器，避免后续任务的日志重复输出
        KettleLogStore.getAppender().removeLoggingEventListener(listener);
        // Errors counted by the job fail the run: the caller logs the exception and exits with 1.
        if( 0 < job.getErrors() ) {
            throw new IllegalStateException("执行脚本(" + arg + ")初始化失败");
        }
    }
}
