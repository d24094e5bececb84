/*
 * Declares two one-off data update operations with no arguments and no results.
 */
package cn.belrilia.modules.platform.service.update;

public interface IUpdateService {
/******************************************************
                企业应用
 ******************************************************/
    /**
     * 常新街道添加用户
     */
    void changxin_addSoftUser();

    void addSoftUser_330681000000();
}
