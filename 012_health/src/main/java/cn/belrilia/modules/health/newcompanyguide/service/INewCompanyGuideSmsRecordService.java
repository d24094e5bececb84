/*
 * Declares the service contract for NewCompanyGuideSmsRecord entries on top of IBaseService. Its
 * one added method takes a list of NewCompanyGuideInfoVo and a Byte sendType, and returns a
 * ResponseData<String>.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideSmsRecord;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideInfoVo;

import java.util.List;

public interface INewCompanyGuideSmsRecordService extends IBaseService<NewCompanyGuideSmsRecord> {
    /*****
     * 批量发送短信
     * @param infoList
     * @return
     */
    ResponseData<String> batchSendSms(List<NewCompanyGuideInfoVo> infoList,Byte sendType);

}
