/*
 * Contract for storing SmsSendInfoRecord through IBaseService, adding one paged query.
 */
package cn.belrilia.modules.health.sms.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.sms.entity.SmsSendInfoRecord;
import cn.belrilia.modules.health.sms.param.SmsSendInfoRecordParam;
import cn.belrilia.modules.health.sms.vo.SmsSendInfoRecordVo;

import com.github.pagehelper.PageInfo;

public interface ISmsSendInfoRecordService extends IBaseService<SmsSendInfoRecord> {

    /**
     * Filters come from SmsSendInfoRecordParam and paging from JqGridParam, and the result is a
     * PageHelper PageInfo of view objects.
     */
    PageInfo<SmsSendInfoRecordVo> getSmsSendInfoRecordListByParam(JqGridParam jqGridParam, SmsSendInfoRecordParam smsSendInfoRecordParam);

}
