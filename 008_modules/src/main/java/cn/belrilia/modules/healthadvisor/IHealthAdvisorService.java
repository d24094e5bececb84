/*
 * Health-advisor contract that covers ticket stock, ticket distribution to users, and the setup,
 * syncing and checking of advisor, doctor and user accounts. Ticket calls are keyed by a
 * TicketTypeStateEnum together with a cid or a uid.
 */
package cn.belrilia.modules.healthadvisor;

import cn.belrilia.modules.healthadvisor.enums.TicketTypeStateEnum;
import cn.belrilia.modules.healthadvisor.model.CorpHealthTicket;
import cn.belrilia.modules.healthadvisor.model.DoctorUserModel;
import cn.belrilia.modules.healthadvisor.model.HaUserCheckModel;
import cn.belrilia.modules.healthadvisor.model.HealthAdviorUserModel;
import cn.belrilia.modules.healthadvisor.model.UserTicket;
import cn.belrilia.modules.platform.toC.model.UserThirdModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IHealthAdvisorService  {


    /**
     * Returns a single CorpHealthTicket for the type and cid pair, not a list.
     */
    CorpHealthTicket getByType(TicketTypeStateEnum type, Long cid);


    Integer getNumByUid(TicketTypeStateEnum type, Long uid);

    void addHaUser(HealthAdviorUserModel model);

    void syncAddDoctorUser(DoctorUserModel doctor);

    void syncUpdateDoctorUser(DoctorUserModel doctor);

    String ticketDistribution(UserTicket userTicket);


    List<UserTicket> getDistributionLogByCid(Long cid);

    /**
     * Same lookup as the unpaged overload, but it returns one PageHelper page chosen by pageNumber
     * and pageSize.
     */
    PageInfo<UserTicket> getDistributionLogByCid(Long cid, Integer pageNumber, Integer pageSize);


    Integer processInviteUserInfo(UserThirdModel userThird, Boolean isNewUser, Long cid);


    void doctorCheck(DoctorUserModel doctor, Long cid);

    /**
     * isenable is a Byte, so the enable flag travels as a numeric code and not as a boolean.
     */
    void userCheck(Long id, Byte isenable, String mobile, String checktext, Long cid);

    void check(HaUserCheckModel haUserCheck);
}
