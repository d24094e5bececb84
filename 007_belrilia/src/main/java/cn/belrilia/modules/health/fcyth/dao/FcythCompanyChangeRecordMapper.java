package cn.belrilia.modules.health.fcyth.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythCompanyChangeRecord;
import cn.belrilia.modules.health.fcyth.model.FcythCompanyChangeRecordModel;
import cn.belrilia.modules.health.fcyth.vo.FcythCompanyChangePrevCurrVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for company change records.
 */
public interface FcythCompanyChangeRecordMapper extends HSEMapper<FcythCompanyChangeRecord> {
    /**
     * The argument is bound as changeParam, so the mapper XML must address its fields as
     * changeParam.x.
     */
    List<FcythCompanyChangePrevCurrVo> getChangeRecordList(@Param("changeParam") FcythCompanyChangeRecordModel changeParam);

    /**
     * The single unnamed argument exposes its properties directly by name.
     */
    List<FcythCompanyChangeRecordModel> getCompanyRecordList(FcythCompanyChangeRecordModel searchParams);
}
