/*
 * Contract for SMS send management settings stored as SmsSendManage, with lookup by a byte key, an
 * update taking maxNum as a string, and reading and saving through SmsSendManageParam.
 */
package cn.belrilia.modules.health.sms.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.sms.entity.SmsSendManage;
import cn.belrilia.modules.health.sms.param.SmsSendManageParam;
import cn.belrilia.modules.health.sms.vo.SmsSendManageVo;

public interface ISmsSendManageService extends IBaseService<SmsSendManage> {

    SmsSendManage getManage(Byte key);

    int updateManag(String maxNum);

    SmsSendManageVo getSmsSendManageByParam(SmsSendManageParam smsSendManageParam);

    void saveSmsSendManage(SmsSendManageParam smsSendManageParam);
}
