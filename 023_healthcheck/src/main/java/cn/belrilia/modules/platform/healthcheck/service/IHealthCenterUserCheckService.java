/*
 * Links users to reports through HealthCenterUserCheck entities, which are listed, counted, added,
 * removed and marked read by user id and report id.
 */
package cn.belrilia.modules.platform.healthcheck.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterReport;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterUserCheck;

import java.util.List;

/**
 * 体检用户关联
 */
public interface IHealthCenterUserCheckService extends IBaseService<HealthCenterUserCheck> {


    public List<HealthCenterUserCheck> getListByUserId(Long id);

    public int getCheckIsTrue(Long userid, Long reportId);

    public int delCheck(Long userid, Long reportId);

    /**
     * Takes the report ids as one String, unlike delCheck, which takes a single Long report id.
     */
    public int addsByList(Long userid, String reportId);

    public int countNewUserReport(Long id);

    public HealthCenterUserCheck addUserCheckByReport(HealthCenterReport report, Long userId);

    public HealthCenterUserCheck getUserCheck(Long userId, Long reportId);

    public int updateUserReportReadState(Long id, Long userid);

}
