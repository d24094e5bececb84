package cn.belrilia.modules.health.thirdOrganization.service.notice;

/**
 * <b>功能：消息 服务类IThirdOrgMessageProviderService<br>
 * </b>
 */
public interface IThirdOrgMessageProviderService {


    /** 监管端:消息通知 */
    void sendMessage2Admin(String oldStatus, Long userId);
}
