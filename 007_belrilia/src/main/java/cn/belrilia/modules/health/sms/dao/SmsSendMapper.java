package cn.belrilia.modules.health.sms.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.sms.entity.SmsSend;
import cn.belrilia.modules.health.sms.param.SmsSendParam;
import cn.belrilia.modules.health.sms.vo.SmsSendVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * sendId is bound as id and the keyword as keyword. The two table methods take no arguments at
 * all.
 */
@Mapper
public interface SmsSendMapper extends HSEMapper<SmsSend> {

    List<SmsSendVo> selectSmsSendListByParam(@Param("param") SmsSendParam smsSendParam);

    SmsSendVo selectSmsSendById(@Param("id") Long sendId);

    List<Long> getSendIdListByKeyword(@Param("keyword") String keyword);

    void truncateSmsSendYearNumTable();

    void insertSmsSendYearNumTable();
}
