/*
 * Lists the change-history records of SMS settings one page at a time and rewrites stored codes
 * into display text. After the paged mapper query, postSetChangeFieldShowValue picks a converter
 * by the record's field enum and replaces both the old and the new value. Recipient-type code
 * lists, SMS-type code lists and validity flags each have their own converter. Records whose field
 * is unknown or of any other kind keep their raw values.
 */
package cn.belrilia.modules.health.sms.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.sms.dao.SmsSendInfoRecordMapper;
import cn.belrilia.modules.health.sms.entity.SmsSendInfoRecord;
import cn.belrilia.modules.health.sms.enums.SmsSendFieldEnum;
import cn.belrilia.modules.health.sms.enums.SmsSendTypeEnum;
import cn.belrilia.modules.health.sms.param.SmsSendInfoRecordParam;
import cn.belrilia.modules.health.sms.vo.SmsSendInfoRecordVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@DubboService
public class SmsSendInfoRecordServiceImpl extends BaseServiceImpl<SmsSendInfoRecordMapper, SmsSendInfoRecord> implements ISmsSendInfoRecordService {

    public PageInfo<SmsSendInfoRecordVo> getSmsSendInfoRecordListByParam(JqGridParam pageParam, SmsSendInfoRecordParam param) {
        // startPage must come right before the mapper query it pages. The PageInfo reads its
        // totals from the Page, and the conversion changes the listed records in place.
        Page<SmsSendInfoRecordVo> smsRecordPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        List<SmsSendInfoRecordVo> smsRecordList = dao.selectSmsSendInfoRecordListByParam(param);
        postSetChangeFieldShowValue(smsRecordList);
        return new PageInfo<>(smsRecordPage);
    }

    private void postSetChangeFieldShowValue(List<SmsSendInfoRecordVo> smsRecordList) {
        if (CollUtil.isEmpty(smsRecordList)) {
            return;
        }
        for (SmsSendInfoRecordVo smsRecord : smsRecordList) {
            // A field code with no matching enum leaves that record unchanged.
            SmsSendFieldEnum fieldEnum = SmsSendFieldEnum.getEnum(smsRecord.getField());
            if (fieldEnum == null) {
                continue;
            }
            switch (fieldEnum) {
                case M_TO_USER_TYPE:
                    // 转换通知人员
                    smsRecord.setOldValue(convertToUserType(smsRecord.getOldValue()));
                    smsRecord.setNewValue(convertToUserType(smsRecord.getNewValue()));
                    break;

                case T_TYPE:
                    // 转换短信类型
                    smsRecord.setOldValue(convertSmsSendType(smsRecord.getOldValue()));
                    smsRecord.setNewValue(convertSmsSendType(smsRecord.getNewValue()));
                    break;
                case T_IS_VALID:
                    // 转换是否有效
                    smsRecord.setOldValue(convertIsValid(smsRecord.getOldValue()));
                    smsRecord.setNewValue(convertIsValid(smsRecord.getNewValue()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 转换通知人员（逗号分隔）
     * 1 转换为：企业负责人;
     * 2 转换为：职业卫生管理人员
     */
    private String convertToUserType(String str) {
        // Splits on commas, trims each code and maps 1 and 2 to their labels; any other code
        // becomes an empty entry. So "1, 2" gives both labels joined by a comma, and "1,3" gives
        // the first label followed by a bare comma. A null input yields an empty string.
        return str == null ? "" :
                Arrays.stream(str.split(","))
                        .map(String::trim)
                        .map(type -> {
                            String s;
                            switch (type) {
                                case "1":
                                    s = "企业负责人";
                                    break;
                                case "2":
                                    s = "职业卫生管理人员";
                                    break;
                                default:
                                    s = "";
                                    break;
                            }
                            return s;
                        })
                        .collect(Collectors.joining(","));
    }

    /**
     * 转换短信类型（逗号分隔），取短信类型枚举的显示值
     */
    private String convertSmsSendType(String str) {
        // Each code is converted to a Byte before the lookup. Only the two listed types produce
        // text, and any other code becomes an empty entry but keeps its comma.
        return str == null ? "" :
                Arrays.stream(str.split(","))
                        .map(String::trim)
                        .map(Convert::toByte)
                        .map(type -> {
                            String value;
                            // Which codes are accepted depends entirely on the enum's getEnum
                            // lookup; an unmatched code returns an empty entry at once.
                            SmsSendTypeEnum typeEnum = SmsSendTypeEnum.getEnum(type);
                            if (typeEnum == null) {
                                return "";
                            }
                            switch (typeEnum) {
                                case RISK_RESOLUTION_REMIND:
                                    value = SmsSendTypeEnum.RISK_RESOLUTION_REMIND.getValue();
                                    break;
                                case CLASS_SELF_CHECK_REMIND:
                                    value = SmsSendTypeEnum.CLASS_SELF_CHECK_REMIND.getValue();
                                    break;
                                // An enum constant other than these two ends the stream with an
                                // Error instead of producing text.
                                default:
                                    throw new IncompatibleClassChangeError();
                            }
                            return value;
                        })
                        .collect(Collectors.joining(","));
    }

    private String convertIsValid(String isValidStr) {
        // Only a value that Hutool converts to true gives the enabled label 启用. Null, false or
        // anything unconvertible falls through to the disabled label 禁用.
        Boolean isValid = Convert.toBool(isValidStr);
        if (Boolean.TRUE.equals(isValid)) {
            return "启用";
        }
        return "禁用";
    }


}
