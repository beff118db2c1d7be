/*
 * Starts a Spring context only when command-line arguments are given, then takes each argument in
 * order as a job file name. Names ending in "kjb" go to the kettleJobExecutor bean through the
 * Invokable interface; blank names and other extensions are skipped without running anything. The
 * first exception is logged and ends the process with status 1, so later arguments never run. If
 * every argument completes, the process exits with status 0.
 */
package com.callefen;

import com.callefen.scp.pres.Invokable;

import java.util.Arrays;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

//扫描应用程序中Spring管理的bean
//启用Spring Boot自动配置
@SpringBootApplication
public class PresMidApplication{
    private final static Logger log = LoggerFactory.getLogger(PresMidApplication.class);

    public static void main(String[] args) {

        log.info("执行脚本：" + Arrays.asList(args));

        // With no arguments no context is created and the process exits with status 0.
        if (args != null && args.length > 0) {
            //启动spring
            ConfigurableApplicationContext run = SpringApplication.run(PresMidApplication.class, args);
            for (String jobName : args) {
                if (!StringUtils.isBlank(jobName)) {
                    try {
                        log.info("执行脚本：" + jobName);
                        // 根据文件扩展名的不同，遍历执行对应的自动化脚本
                        if (FilenameUtils.isExtension(jobName, "kjb")) {
                            Invokable jobExecutor = (Invokable) run.getBean("kettleJobExecutor");
                            jobExecutor.doInvoke(jobName);
                        }
                    } catch (Exception e) {
                        log.error("调用异常：" + jobName, e);
                        System.exit(1);
                    }
                }
            }
            log.info("执行脚本结束：" + Arrays.asList(args));
            // Only reached when no argument threw, so status 0 means every kjb job finished
            // without errors.
            System.exit(0);

        } else {
            System.exit(0);
        }

    }
}
