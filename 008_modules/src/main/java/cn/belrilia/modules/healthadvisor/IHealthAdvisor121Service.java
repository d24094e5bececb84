package cn.belrilia.modules.healthadvisor;

/**
 *  121关联企业服务
 */
public interface IHealthAdvisor121Service {





    //开通/关闭121账户
    int processSynchUserSubscribe(Long reqSource, int type);


}
