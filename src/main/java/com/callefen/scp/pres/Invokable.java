package com.callefen.scp.pres;

/**
 * 抽象方法接口
 */
public interface Invokable {

    /**
     * 自动化脚本执行方法
     */
    void doInvoke(String arg) throws Exception;
}
