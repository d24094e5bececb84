/*
 * Declares the contract for a corp's health-advisor software: opening it for a corp, adding,
 * binding and deleting corp-soft users, fetching a corp's health ticket by ticket type,
 * distributing a user ticket and paging the distribution log. A corp is identified by a Long id
 * across these methods.
 */
package cn.belrilia.modules.platform.service.corp.soft;

import cn.belrilia.modules.healthadvisor.enums.TicketTypeStateEnum;
import cn.belrilia.modules.healthadvisor.model.CorpHealthTicket;
import cn.belrilia.modules.healthadvisor.model.UserTicket;
import cn.belrilia.modules.platform.entity.corp.CorpInfo;
import cn.belrilia.modules.platform.entity.corp.CorpSoft;
import cn.belrilia.modules.platform.entity.corp.CorpSoftUser;
import cn.belrilia.modules.platform.entity.corp.CorpSoftUserBindAdminResult;
import cn.belrilia.modules.platform.entity.uc.User;
import cn.belrilia.modules.platform.model.corp.CorpSoftUserModel;
import cn.belrilia.modules.platform.model.corp.CorpSoftUserSeachModel;

import com.github.pagehelper.PageInfo;

/**
 * 健康通知增删改
 */
public interface IHealthAdvisorSoftCUService {
    CorpSoft processOpenHealthAdvisor(CorpSoft corpSoft, Long cid);
    void syncHealthAdvisorAddUser(String userName,User user,Long cid, String mobile);
    CorpHealthTicket getByType(TicketTypeStateEnum ticketType, Long corpId);
    String ticketDistribution(UserTicket userTicket);
    /**
     * Page number and row count are passed as separate Integers, and the result is a PageHelper
     * PageInfo holding the UserTicket rows for one corp id.
     */
    PageInfo<UserTicket> getDistributionLogByCid(Long cid, Integer page, Integer rows);
    /**
     * Binding by email returns a CorpSoftUserBindAdminResult, while addCorpSoftUserBySoft below
     * takes an already resolved User and returns a CorpSoftUser.
     */
    CorpSoftUserBindAdminResult bindCorpSoft(Long softId, String bindEmail, Boolean isManager, CorpInfo corpInfo, String invitedUserName);
    CorpSoftUser addCorpSoftUserBySoft(User user, Long SoftId, Boolean isManager, CorpSoft corpSoft, String invitedUserName);

    void delUser(CorpSoftUser corpSoftUser);

    PageInfo<CorpSoftUserModel> getCorpSoftUserListByCorpSoftId(CorpSoftUserSeachModel searchModel);
}
