/*
 * Declares creation and lookup of RiskResolutionBasic records, keyed by cid, a start date and a
 * ReformGenerationSourceEnum value.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.RiskResolutionBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;

import java.util.Date;

/**
 * <p>
 * 风险隐患整改 风险生成主表 服务类
 * </p>
 *
 */
public interface IRiskResolutionBasicService extends IBaseService<RiskResolutionBasic> {

    /**
     * Takes eleven positional arguments, with several Longs in a row, so argument order matters at
     * every call.
     */
    void generateSingleRisk(Long cid, Long bussinessOrgId ,Long orgUserId, ReformGenerationSourceEnum yc,
                            Long id,String question ,String measures, Long classify, String createUserRealName
                            , Date questionTo, ReformSourceLiteEnum xd);


    /**
     * Returns the record matched by cid, nowStart and source, while existRisk below checks the
     * same key and returns only a Boolean.
     */
    RiskResolutionBasic getByCidAndGenerationSource(Long cid, Date nowStart, ReformGenerationSourceEnum yc);

    Boolean existRisk(Long cid, Date nowStart, ReformGenerationSourceEnum yc);
}
