package cn.belrilia.modules.health.dao.base.ms;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 职业安全健康-事故管理-预防计划
 */
public interface MsPohopMapper extends HSEMapper<MsPohop> {

    /**
     * 根据companyId获取预防计划记录
     *
     * @param cid 公司id
     * @return 该公司的预防计划记录
     */
    List<MsPohop> selectMsPohopListByCid(Long cid);

    /**
     * 根据companyId和关键词在预防计划记录中进行搜索
     *
     * @param cid     公司id
     * @param keyword 关键词
     * @return :
     */
    List<MsPohop> selectMsPohopListByCidAndKeyWord(@Param("cid") Long cid,
                                                   @Param("keyword") String keyword);

    /**
     * 根据对象id以及更新年份查询档案信息
     *
     * @param search :
     * @return :
     */
    List<MsPohop> getLiteArchiveData(MsPohop search);
}
